// Stand-in for the app's backend server, which can't be had: messages, news, notices and contacts.
package standin;

public final class NewsActions {

    public static void register(StandInServer s) {
    }
}
