/*
 * Holds one homework record as a mutable bean of thirteen fields, each read and written only
 * through its own getter and setter, with no validation and no derived values. Setters are grouped
 * before getters, but each pair touches just one field, so the calls may come in any order. String
 * fields start null, and the ints SCHNUM, HMWID and rows start at 0 until set.
 */
package com.lanrolix.happyschoolparent.app.model;

/**作业
 * @ClassName:HomoWork
 */
public class HomoWork {

    private String MEMO;
    private String HMWDAT;
    private String GREAD;
    /**
     * CLASS is a legal field name because Java is case-sensitive and the keyword is lowercase.
     * getCLASS yields bean property CLASS and is a separate method from getClass, which is
     * inherited from Object.
     */
    private String CLASS;
    private String CREWHO;
    private String UPDWHO;
    private String CRETIM;
    private int SCHNUM;
    private String STATUS;
    private String UPDTIM;
    private int HMWID;
    private String TITLE;
    private int rows;

    public void setMEMO(String MEMO) {
        this.MEMO = MEMO;
    }

    public void setHMWDAT(String HMWDAT) {
        this.HMWDAT = HMWDAT;
    }

    public void setGREAD(String GREAD) {
        this.GREAD = GREAD;
    }

    public void setCLASS(String CLASS) {
        this.CLASS = CLASS;
    }

    public void setCREWHO(String CREWHO) {
        this.CREWHO = CREWHO;
    }

    public void setUPDWHO(String UPDWHO) {
        this.UPDWHO = UPDWHO;
    }

    public void setCRETIM(String CRETIM) {
        this.CRETIM = CRETIM;
    }

    public void setSCHNUM(int SCHNUM) {
        this.SCHNUM = SCHNUM;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public void setUPDTIM(String UPDTIM) {
        this.UPDTIM = UPDTIM;
    }

    public void setHMWID(int HMWID) {
        this.HMWID = HMWID;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    /**
     * setRows and getRows map to bean property rows. All-caps accessors such as getHMWID keep the
     * name HMWID, because introspection lowercases the first letter only when the second letter is
     * not uppercase.
     */
    public void setRows(int rows) {
        this.rows = rows;
    }

    public String getMEMO() {
        return MEMO;
    }

    public String getHMWDAT() {
        return HMWDAT;
    }

    public String getGREAD() {
        return GREAD;
    }

    public String getCLASS() {
        return CLASS;
    }

    public String getCREWHO() {
        return CREWHO;
    }

    public String getUPDWHO() {
        return UPDWHO;
    }

    public String getCRETIM() {
        return CRETIM;
    }

    public int getSCHNUM() {
        return SCHNUM;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public String getUPDTIM() {
        return UPDTIM;
    }

    public int getHMWID() {
        return HMWID;
    }

    public String getTITLE() {
        return TITLE;
    }

    public int getRows() {
        return rows;
    }
}
