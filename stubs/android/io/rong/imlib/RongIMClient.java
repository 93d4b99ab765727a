// Stand-in for the RongCloud chat SDK, which can't be had: callback and error types.
package io.rong.imlib;

public final class RongIMClient {

    private RongIMClient() {
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    /** onSuccess receives the connected user's id. */
    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    /** toString() gives the name, e.g. "PARAMETER_ERROR". */
    public enum ErrorCode {
        PARAMETER_ERROR, NOT_CONNECTED, UNKNOWN
    }
}
