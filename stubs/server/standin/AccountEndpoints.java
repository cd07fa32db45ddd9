package standin;

/** Stand-in server endpoints of one part of the app (see StandInServer). */
final class AccountEndpoints {
    static void register(StandInServer server) {
    }
}
