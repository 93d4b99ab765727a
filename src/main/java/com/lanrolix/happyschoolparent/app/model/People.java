/*
 * Holds one person record as a mutable bean of twenty fields. Each field is exposed through a
 * getter and setter that store and return the reference as given, without validation. ID and
 * SCHNUM are ints starting at 0; the other eighteen are Strings starting at null, so reading one
 * before its setter runs gives null.
 */
package com.lanrolix.happyschoolparent.app.model;

/**个人
 * @ClassName:People
 */
public class People {

    /**
     * Only the implicit no-argument constructor exists, so an instance starts empty and is filled
     * in by setters.
     */
    private int ID;
    private int SCHNUM;
    private String USNAM;
    private String PERSON;
    private String PHONE;
    private String PASWRD;
    /**
     * ROLEID is a String, although ID and SCHNUM are ints. Comparing it with a number needs an
     * explicit parse such as Integer.parseInt, which throws NumberFormatException on non-numeric
     * or null text.
     */
    private String ROLEID;
    private String USTYPE;
    private String MAIL;
    private String STATUS;
    private String LGSTATUS;
    private String LASTTIME;
    private String CREWHO;
    private String CRETIM;
    private String UPDWHO;
    private String UPDTIM;
    /**
     * DELETED and DELETEDTIME are independent Strings. No method here updates one when the other
     * changes.
     */
    private String DELETED;
    private String DELETEDTIME;
    private String TORKEN;
    private String HEADPIC;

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

    public String getUSNAM() {
        return USNAM;
    }

    /**
     * Bean introspection keeps names such as USNAM unchanged, because their first two letters are
     * uppercase.
     */
    public void setUSNAM(String USNAM) {
        this.USNAM = USNAM;
    }

    public String getPERSON() {
        return PERSON;
    }

    public void setPERSON(String PERSON) {
        this.PERSON = PERSON;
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

    public String getROLEID() {
        return ROLEID;
    }

    public void setROLEID(String ROLEID) {
        this.ROLEID = ROLEID;
    }

    public String getUSTYPE() {
        return USTYPE;
    }

    public void setUSTYPE(String USTYPE) {
        this.USTYPE = USTYPE;
    }

    public String getMAIL() {
        return MAIL;
    }

    public void setMAIL(String MAIL) {
        this.MAIL = MAIL;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getLGSTATUS() {
        return LGSTATUS;
    }

    public void setLGSTATUS(String LGSTATUS) {
        this.LGSTATUS = LGSTATUS;
    }

    public String getLASTTIME() {
        return LASTTIME;
    }

    public void setLASTTIME(String LASTTIME) {
        this.LASTTIME = LASTTIME;
    }

    public String getCREWHO() {
        return CREWHO;
    }

    public void setCREWHO(String CREWHO) {
        this.CREWHO = CREWHO;
    }

    public String getCRETIM() {
        return CRETIM;
    }

    public void setCRETIM(String CRETIM) {
        this.CRETIM = CRETIM;
    }

    public String getUPDWHO() {
        return UPDWHO;
    }

    public void setUPDWHO(String UPDWHO) {
        this.UPDWHO = UPDWHO;
    }

    public String getUPDTIM() {
        return UPDTIM;
    }

    public void setUPDTIM(String UPDTIM) {
        this.UPDTIM = UPDTIM;
    }

    public String getDELETED() {
        return DELETED;
    }

    public void setDELETED(String DELETED) {
        this.DELETED = DELETED;
    }

    public String getDELETEDTIME() {
        return DELETEDTIME;
    }

    public void setDELETEDTIME(String DELETEDTIME) {
        this.DELETEDTIME = DELETEDTIME;
    }

    public String getTORKEN() {
        return TORKEN;
    }

    public void setTORKEN(String TORKEN) {
        this.TORKEN = TORKEN;
    }

    public String getHEADPIC() {
        return HEADPIC;
    }

    /**
     * setHEADPIC accepts any String, including null or empty, and getHEADPIC returns that same
     * reference.
     */
    public void setHEADPIC(String HEADPIC) {
        this.HEADPIC = HEADPIC;
    }
}
