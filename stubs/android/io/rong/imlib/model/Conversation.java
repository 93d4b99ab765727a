// Stand-in for the RongCloud chat SDK, which can't be had: conversation types.
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {

    public enum ConversationType {
        PRIVATE, GROUP, SYSTEM;

        /** Lower-case name, used as a query key in conversation list Uris. */
        public String getName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
