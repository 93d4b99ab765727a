/*
 * Plain bean of four text fields, each with a getter and setter and no checks. A field the reply
 * does not fill stays null, so callers must test it before use, for instance before showing a
 * class number.
 */
package com.lanrolix.happyschoolparent.app.model;

/**
 * One row of the school, grade or class lists used by registration.
 */
public class School {
    private String SCHNUM;
    private String SCHNAM;
    private String GRADNM;
    private String CLASSNO;

    public String getSCHNUM() {
        return SCHNUM;
    }

    public void setSCHNUM(String SCHNUM) {
        this.SCHNUM = SCHNUM;
    }

    public String getSCHNAM() {
        return SCHNAM;
    }

    public void setSCHNAM(String SCHNAM) {
        this.SCHNAM = SCHNAM;
    }

    public String getGRADNM() {
        return GRADNM;
    }

    public void setGRADNM(String GRADNM) {
        this.GRADNM = GRADNM;
    }

    public String getCLASSNO() {
        return CLASSNO;
    }

    public void setCLASSNO(String CLASSNO) {
        this.CLASSNO = CLASSNO;
    }
}
