package standin;

/** Stand-in server endpoints of one part of the app (see StandInServer). */
final class ResellerEndpoints {
    static void register(StandInServer server) {
    }
}
