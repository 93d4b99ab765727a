// Stand-in for the app's backend server, which can't be had: schedule, documents, online books and the watch's GPS.
package standin;

public final class LearnActions {

    public static void register(StandInServer s) {
    }
}
