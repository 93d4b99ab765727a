/*
 * Plain bean for one option of a vote, with no logic; the numbers are ints, so unset ones read as
 * 0 rather than null.
 */
package com.lanrolix.happyschoolparent.app.model;

/**
 * One option of a vote with its current count and share.
 */
public class VotDetail {
    private int HID;//投票编号
    private int DID;//选项编号
    private String NAME;//选项
    private int QTY;//票数
    /**
     * Kept as text with its percent sign, so "40%" must lose the sign before Integer.parseInt
     * yields 40.
     */
    private String RATE;//占比，整数百分比，如 "40%"

    public int getHID() {
        return HID;
    }

    public void setHID(int HID) {
        this.HID = HID;
    }

    public int getDID() {
        return DID;
    }

    public void setDID(int DID) {
        this.DID = DID;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public int getQTY() {
        return QTY;
    }

    public void setQTY(int QTY) {
        this.QTY = QTY;
    }

    public String getRATE() {
        return RATE;
    }

    public void setRATE(String RATE) {
        this.RATE = RATE;
    }
}
