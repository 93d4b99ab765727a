// Stand-in for the app's backend server, which can't be had: votes and the charity fund.
package standin;

public final class VoteActions {

    public static void register(StandInServer s) {
    }
}
