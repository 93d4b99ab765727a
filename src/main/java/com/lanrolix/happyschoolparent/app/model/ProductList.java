/*
 * Holds one product list entry as a mutable, serializable bean whose fields parallel Product, plus
 * rows. Each getter and setter reads or writes a single field without checks. Strings start null
 * and numbers start at 0.
 */
package com.lanrolix.happyschoolparent.app.model;

import java.io.Serializable;

/**产品列表
 * @ClassName:ProductList
 */
public class ProductList implements Serializable {

    /**
     * Without a declared serialVersionUID, the serialization identifier is computed from the
     * class, so adding or retyping fields changes it.
     */
    private String MEMO;
    private String PTYPE;
    private int PROID;
    /**
     * PRICE1 and PRICE2 are ints here, unlike the doubles in Product, so copying a Product price
     * such as 12.9 needs a cast and yields 12.
     */
    private int PRICE1;
    private int SJID;
    private int PRICE2;
    private String CREWHO;
    private String CRETIM;
    private String PRODUCT;
    private String PICTH2;
    private String PICTH;
    private String TYPE;
    /**
     * rows holds whatever setRows last stored, starting at 0, and nothing here relates it to the
     * other fields.
     */
    private int rows;

    /**
     * AMOUNT, like PRICE1, is an int, so it holds only whole values.
     */
    private int AMOUNT;

    public int getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(int AMOUNT) {
        this.AMOUNT = AMOUNT;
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

    public void setPRICE1(int PRICE1) {
        this.PRICE1 = PRICE1;
    }

    public void setSJID(int SJID) {
        this.SJID = SJID;
    }

    public void setPRICE2(int PRICE2) {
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

    public void setRows(int rows) {
        this.rows = rows;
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

    public int getPRICE1() {
        return PRICE1;
    }

    public int getSJID() {
        return SJID;
    }

    public int getPRICE2() {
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

    public int getRows() {
        return rows;
    }
}
