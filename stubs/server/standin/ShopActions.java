// Stand-in for the app's backend server, which can't be had: flea market, shop, favourites, addresses, orders and comments.
package standin;

public final class ShopActions {

    public static void register(StandInServer s) {
    }
}
