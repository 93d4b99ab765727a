// Stand-in for the RongCloud chat SDK, which can't be had: a plain singleton handle.
package io.rong.imkit;

public class RongContext {
    private static final RongContext INSTANCE = new RongContext();

    private RongContext() {
    }

    public static RongContext getInstance() {
        return INSTANCE;
    }
}
