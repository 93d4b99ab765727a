// Replacement for the Pgyer feedback SDK's string table (com.pgyersdk.conf.Strings, not served):
// texts looked up by numeric id; only the ids the SDK's files here use, with our own texts.
package com.pgyersdk.conf;

import java.util.HashMap;
import java.util.Map;

public class Strings {

    private static final Map<Integer, String> TABLE = new HashMap<Integer, String>();

    static {
        // the tip under the recording popup (PgyerRecordPopup)
        TABLE.put(1076, "松开手指，结束录音");
    }

    /** The text with this id, or null for an id the table doesn't have. */
    public static String get(int id) {
        return TABLE.get(id);
    }
}
