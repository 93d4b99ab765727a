/*
 * Plain bean for one contact row: four text fields with a getter and setter each and no checks. ID
 * is held as text here, unlike the int ID of User, so comparing the two needs a conversion.
 */
package com.lanrolix.happyschoolparent.app.model;

/**
 * 老师（通讯录，JZUSER_CONTACT 的 result2）
 */
public class Teacher {
    private String ID;
    private String NAME;
    private String USNAM;
    private String HEADPIC;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getUSNAM() {
        return USNAM;
    }

    public void setUSNAM(String USNAM) {
        this.USNAM = USNAM;
    }

    public String getHEADPIC() {
        return HEADPIC;
    }

    public void setHEADPIC(String HEADPIC) {
        this.HEADPIC = HEADPIC;
    }
}
