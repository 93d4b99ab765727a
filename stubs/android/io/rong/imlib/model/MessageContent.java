// Stand-in for the RongCloud chat SDK, which can't be had: base of message bodies.
package io.rong.imlib.model;

public abstract class MessageContent {

    /** One-line text shown in the conversation list and chat screen; subclasses may override. */
    public String getSummary() {
        return "[" + getClass().getSimpleName() + "]";
    }
}
