/*
 * Pairs two ints, InfoID and Type, both 0 until set. Bean introspection exposes them as infoID and
 * type, because only their first letter is uppercase.
 */
package com.lanrolix.happyschoolparent.app.model;

public class NewsExtra {

    private int InfoID;

    public int getInfoID() {
        return InfoID;
    }

    public void setInfoID(int infoID) {
        InfoID = infoID;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    private int Type;
}
