/*
 * Bean for the parent account that MyApplication keeps after login and BaseActivity hands to every
 * screen through getUserInfo. It has only fields with getters and setters and no validation. Being
 * Serializable, a whole User can be put into an Intent or Bundle.
 */
package com.lanrolix.happyschoolparent.app.model;

import java.io.Serializable;

/**
 * A parent account as the server returns it at login; AMOUNT is the balance as text, code the
 * session code sent with every request.
 */
public class User implements Serializable {
    /**
     * An int, so an unset ID reads as 0 rather than null, unlike the text fields.
     */
    private int ID;
    /**
     * Held as an int here, while School keeps a field of the same name as a String, so moving a
     * value between the two needs Integer.parseInt or String.valueOf.
     */
    private int SCHNUM;
    private String SCHNAM;
    private String PHONE;
    private String PASWRD;
    private String NAME;
    private String STUNAM;
    private String GRADNO;
    private String CLASS;
    private String MAIL;
    private String ADRESS;
    private String CARDID;
    private String BANK;
    private String IMEI;
    /**
     * Any arithmetic needs parsing first, and a null value stays null until the server fills it,
     * so callers must guard both cases.
     */
    private String AMOUNT;
    /**
     * userImg and code are lower case, unlike the upper-case fields around them; renaming any
     * field changes the name that Java serialization and name-based JSON mapping rely on, so
     * stored or sent copies would no longer match.
     */
    private String userImg;
    private String code;
    private String CHKCODE;
    private String HEADER;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getSCHNUM() {
        return SCHNUM;
    }

    public void setSCHNUM(int SCHNUM) {
        this.SCHNUM = SCHNUM;
    }

    public String getSCHNAM() {
        return SCHNAM;
    }

    public void setSCHNAM(String SCHNAM) {
        this.SCHNAM = SCHNAM;
    }

    public String getPHONE() {
        return PHONE;
    }

    public void setPHONE(String PHONE) {
        this.PHONE = PHONE;
    }

    public String getPASWRD() {
        return PASWRD;
    }

    public void setPASWRD(String PASWRD) {
        this.PASWRD = PASWRD;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getSTUNAM() {
        return STUNAM;
    }

    public void setSTUNAM(String STUNAM) {
        this.STUNAM = STUNAM;
    }

    public String getGRADNO() {
        return GRADNO;
    }

    public void setGRADNO(String GRADNO) {
        this.GRADNO = GRADNO;
    }

    public String getCLASS() {
        return CLASS;
    }

    public void setCLASS(String CLASS) {
        this.CLASS = CLASS;
    }

    public String getMAIL() {
        return MAIL;
    }

    public void setMAIL(String MAIL) {
        this.MAIL = MAIL;
    }

    public String getADRESS() {
        return ADRESS;
    }

    public void setADRESS(String ADRESS) {
        this.ADRESS = ADRESS;
    }

    public String getCARDID() {
        return CARDID;
    }

    public void setCARDID(String CARDID) {
        this.CARDID = CARDID;
    }

    public String getBANK() {
        return BANK;
    }

    public void setBANK(String BANK) {
        this.BANK = BANK;
    }

    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String IMEI) {
        this.IMEI = IMEI;
    }

    public String getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(String AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCHKCODE() {
        return CHKCODE;
    }

    public void setCHKCODE(String CHKCODE) {
        this.CHKCODE = CHKCODE;
    }

    public String getHEADER() {
        return HEADER;
    }

    public void setHEADER(String HEADER) {
        this.HEADER = HEADER;
    }
}
