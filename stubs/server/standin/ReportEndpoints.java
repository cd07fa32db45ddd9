package standin;

/** Stand-in server endpoints of one part of the app (see StandInServer). */
final class ReportEndpoints {
    static void register(StandInServer server) {
    }
}
