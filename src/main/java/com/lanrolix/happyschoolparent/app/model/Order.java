/*
 * Holds one order record as a mutable, serializable bean: fourteen fields with plain getters and
 * setters and no derived values. Strings start null, ID, QTY and rows start at 0, and PRICE1,
 * PRICE2 and AMOUNT start at 0.0.
 */
package com.lanrolix.happyschoolparent.app.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and changing any
 * field or method changes that identifier.
 */
public class Order  implements Serializable{
    private int ID;
    private String PRODUCT;
    private String PICTH;
    private int QTY;
    private double PRICE1;
    private double PRICE2;
    private String STATUS;
    private String CRETIME;
    private int rows;
    /**
     * AMOUNT is stored on its own, and nothing here computes it from QTY, PRICE1 or PRICE2.
     * getAMOUNT returns exactly what setAMOUNT last stored; for example, it reads 0.0 on a fresh
     * order even after setQTY(3).
     */
    private double AMOUNT;
    private String ADDRESS;
    private String PHONE;
    private String RECEIVER;
    private String  COMMON;

    public String getCOMMON() {
        return COMMON;
    }

    public void setCOMMON(String COMMON) {
        this.COMMON = COMMON;
    }

    public int getRows() {
        return rows;
    }

    /**
     * setRows stores any int, including negatives, without checks. getRows maps to bean property
     * rows, while all-caps accessors keep names such as QTY and CRETIME.
     */
    public void setRows(int rows) {
        this.rows = rows;
    }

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

    public int getQTY() {
        return QTY;
    }

    public void setQTY(int QTY) {
        this.QTY = QTY;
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

    public String getCRETIME() {
        return CRETIME;
    }

    public void setCRETIME(String CRETIME) {
        this.CRETIME = CRETIME;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public void setADDRESS(String ADDRESS) {
        this.ADDRESS = ADDRESS;
    }

    public String getPHONE() {
        return PHONE;
    }

    public void setPHONE(String PHONE) {
        this.PHONE = PHONE;
    }

    public String getRECEIVER() {
        return RECEIVER;
    }

    public void setRECEIVER(String RECEIVER) {
        this.RECEIVER = RECEIVER;
    }

    public double getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(double AMOUNT) {
        this.AMOUNT = AMOUNT;
    }
}
