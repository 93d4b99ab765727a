/*
 * Holds one news record as a mutable, serializable bean with twelve fields and matching getters
 * and setters that store and return values unchecked. ATTMENT is declared below its accessors,
 * which Java allows because field order inside a class does not limit where a field can be used.
 */
package com.lanrolix.happyschoolparent.app.model;

import java.io.Serializable;

/**
 * Implements Serializable without a serialVersionUID, so the runtime derives one from the class
 * structure. Any change to a field or method alters it.
 */
public class News  implements Serializable {

    private String MEMO;
    private String CRETIM;
    private String CREWHO;
    private int SCHNUM;
    private String STATUS;
    private int ID;
    private String TITLE;
    private int rows;

    /**
     * getATTMENT returns null until setATTMENT has been called, since ATTMENT has no initializer.
     */
    public String getATTMENT() {
        return ATTMENT;
    }

    public void setATTMENT(String ATTMENT) {
        this.ATTMENT = ATTMENT;
    }

    private String ATTMENT;


    private String NAME;
    private String PICTH;
    /**
     * TYPEID, SCHNUM, ID and rows are ints, so an unset value reads as 0 and cannot be told apart
     * from a stored 0.
     */
    private int TYPEID;

    public void setMEMO(String MEMO) {
        this.MEMO = MEMO;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public void setCREWHO(String CREWHO) {
        this.CREWHO = CREWHO;
    }

    public void setID(int ID) {
        this.ID = ID;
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

    public void setPICTH(String PICTH) {
        this.PICTH = PICTH;
    }

    public void setTYPEID(int TYPEID) {
        this.TYPEID = TYPEID;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public String getMEMO() {
        return MEMO;
    }

    public String getNAME() {
        return NAME;
    }

    public String getCREWHO() {
        return CREWHO;
    }

    public int getID() {
        return ID;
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

    public String getPICTH() {
        return PICTH;
    }

    public int getTYPEID() {
        return TYPEID;
    }

    public String getTITLE() {
        return TITLE;
    }

    public int getRows() {
        return rows;
    }
}
