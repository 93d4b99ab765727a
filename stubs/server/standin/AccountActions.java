// Stand-in for the app's backend server, which can't be had: profile, password and the parent's account.
package standin;

public final class AccountActions {

    public static void register(StandInServer s) {
    }
}
