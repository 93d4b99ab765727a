/*
 * Holds one group record as a mutable, serializable bean: five fields, each with a plain getter
 * and setter that store and return values without checks. The Strings start null and GROUPID
 * starts at 0 until set.
 */
package com.lanrolix.happyschoolparent.app.model;

import java.io.Serializable;

/**群组
 * @ClassName:Group
 */
public class Group implements Serializable {

    /**
     * No serialVersionUID is declared, so Java computes one from the class structure, and adding,
     * removing or retyping these fields changes it.
     */
    private String USNAM;
    private int GROUPID;
    private String GROUPNM;
    private String DESCRIPTION;
    private String TITLE;

    public String getUSNAM() {
        return USNAM;
    }

    public void setUSNAM(String USNAM) {
        this.USNAM = USNAM;
    }

    public int getGROUPID() {
        return GROUPID;
    }

    public void setGROUPID(int GROUPID) {
        this.GROUPID = GROUPID;
    }

    public String getGROUPNM() {
        return GROUPNM;
    }

    public void setGROUPNM(String GROUPNM) {
        this.GROUPNM = GROUPNM;
    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public void setDESCRIPTION(String DESCRIPTION) {
        this.DESCRIPTION = DESCRIPTION;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }
}
