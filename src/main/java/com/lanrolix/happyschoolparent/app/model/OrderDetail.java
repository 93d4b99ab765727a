/*
 * Holds one order line as a mutable bean with seven fields, each behind a plain getter and setter.
 * Unlike Order, it does not implement Serializable, so Java serialization of an object that holds
 * a non-transient reference to it throws NotSerializableException.
 */
package com.lanrolix.happyschoolparent.app.model;

public class OrderDetail {

    private String OWN;
    private int ID;
    private String PRODUCT;
    private String PICTH;
    /**
     * PRICE1 and PRICE2 are doubles that start at 0.0 until set.
     */
    private double PRICE1;
    private double PRICE2;
    private String STATUS;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getPRODUCT() {
        return PRODUCT;
    }

    public void setPRODUCT(String PRODUCT) {
        this.PRODUCT = PRODUCT;
    }

    public String getPICTH() {
        return PICTH;
    }

    public void setPICTH(String PICTH) {
        this.PICTH = PICTH;
    }

    public double getPRICE1() {
        return PRICE1;
    }

    public void setPRICE1(double PRICE1) {
        this.PRICE1 = PRICE1;
    }

    public double getPRICE2() {
        return PRICE2;
    }

    public void setPRICE2(double PRICE2) {
        this.PRICE2 = PRICE2;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getOWN() {
        return OWN;
    }

    public void setOWN(String OWN) {
        this.OWN = OWN;
    }
}
