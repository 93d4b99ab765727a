/*
 * Holds one product record as a mutable, serializable bean. PRICE1, PRICE2 and submoney are
 * doubles, PROID, SJID, total and AMOUNT are ints, and the rest are Strings. Every accessor stores
 * or returns one field with no validation, and no method here computes submoney, total or AMOUNT
 * from the prices or from each other.
 */
package com.lanrolix.happyschoolparent.app.model;

import java.io.Serializable;

/**
 * Implements Serializable without a serialVersionUID, so Java derives the identifier from the
 * class structure. Adding or changing fields alters it and stops older serialized instances from
 * reading back.
 */
public class Product  implements Serializable {

    private String MEMO;
    private String PTYPE;
    private int PROID;
    private double PRICE1;
    private int SJID;
    private double PRICE2;
    private String CREWHO;
    private String CRETIM;
    private String PRODUCT;
    private String PICTH2;
    private String PICTH;
    private String TYPE;
    private String FAVORITE;
    private int total;
    /**
     * AMOUNT is an int here but a double in Order, so moving a value from Order needs an explicit
     * cast that truncates; for example, (int) 2.5 gives 2.
     */
    private int AMOUNT;


    public int getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(int AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    private double submoney;

    /**
     * getSubmoney maps to bean property submoney and getTotal to total, whereas getPRICE1 keeps
     * PRICE1 because its second letter is uppercase.
     */
    public double getSubmoney() {
        return submoney;
    }

    public void setSubmoney(double submoney) {
        this.submoney = submoney;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }



    public void setMEMO(String MEMO) {
        this.MEMO = MEMO;
    }

    public void setPTYPE(String PTYPE) {
        this.PTYPE = PTYPE;
    }

    public void setPROID(int PROID) {
        this.PROID = PROID;
    }

    public void setPRICE1(double PRICE1) {
        this.PRICE1 = PRICE1;
    }

    public void setSJID(int SJID) {
        this.SJID = SJID;
    }

    public void setPRICE2(double PRICE2) {
        this.PRICE2 = PRICE2;
    }

    public void setCREWHO(String CREWHO) {
        this.CREWHO = CREWHO;
    }

    public void setCRETIM(String CRETIM) {
        this.CRETIM = CRETIM;
    }

    public void setPRODUCT(String PRODUCT) {
        this.PRODUCT = PRODUCT;
    }

    public void setPICTH2(String PICTH2) {
        this.PICTH2 = PICTH2;
    }

    public void setPICTH(String PICTH) {
        this.PICTH = PICTH;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public void setFAVORITE(String FAVORITE) {
        this.FAVORITE = FAVORITE;
    }

    public String getMEMO() {
        return MEMO;
    }

    public String getPTYPE() {
        return PTYPE;
    }

    public int getPROID() {
        return PROID;
    }

    public double getPRICE1() {
        return PRICE1;
    }

    public String getFAVORITE() {
        return FAVORITE;
    }

    public int getSJID() {
        return SJID;
    }

    public double getPRICE2() {
        return PRICE2;
    }

    public String getCREWHO() {
        return CREWHO;
    }

    public String getCRETIM() {
        return CRETIM;
    }

    public String getPRODUCT() {
        return PRODUCT;
    }

    public String getPICTH2() {
        return PICTH2;
    }

    public String getPICTH() {
        return PICTH;
    }

    public String getTYPE() {
        return TYPE;
    }
}
