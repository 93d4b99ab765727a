/*
 * Mutable, serializable record for one benefit listing: title, picture, school name, description,
 * amount, quota, validity dates, creator, creation time and status, plus rows. Setters store
 * values as given; no field is checked or derived from another.
 */
package com.lanrolix.happyschoolparent.app.model;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, the serialized form is tied to the exact field set, so
 * changing the fields breaks reading of older serialized copies.
 */
public class Benefi implements Serializable {
	private String AVDATE;//生效日期",
    private int ID;//编号",
    private String TITLE;//标题",
    private String PICTH;//图片",
    private String UAVDAT;//失效日期",
    private String SCHNAM;//学校名称",
    /**
     * This is a double, so 0.1 + 0.2 on such values yields 0.30000000000000004, and exact amount
     * comparisons with == can fail.
     */
    private double AMOUNT;//金额",
    private String MEMO;//描述",
    /**
     * QTY is an int, so an unset quota reads 0, the same as a real quota of zero.
     */
    private int QTY;//名额",
    private String CREWHO;//创建人",
    private String CRETIM;//生成时间",
    /**
     * setSTATUS does no check, so any string other than Y or D is still stored.
     */
    private String STATUS;//状态：Y-上架，D-下架
	private int rows;
	public void setSTATUS(String STATUS) {
		this.STATUS = STATUS;
	}
	public void setAMOUNT(double AMOUNT) {
		this.AMOUNT = AMOUNT;
	}
	public void setRows(int rows) {
		this.rows = rows;
	}
	public void setUAVDAT(String UAVDAT) {
		this.UAVDAT = UAVDAT;
	}
	public void setMEMO(String MEMO) {
		this.MEMO = MEMO;
	}
	public void setQTY(int QTY) {
		this.QTY = QTY;
	}
	public void setID(int ID) {
		this.ID = ID;
	}
	public void setCREWHO(String CREWHO) {
		this.CREWHO = CREWHO;
	}
	public void setCRETIM(String CRETIM) {
		this.CRETIM = CRETIM;
	}
	public void setAVDATE(String AVDATE) {
		this.AVDATE = AVDATE;
	}
	public void setSCHNAM(String SCHNAM) {
		this.SCHNAM = SCHNAM;
	}
	public void setPICTH(String PICTH) {
		this.PICTH = PICTH;
	}
	public void setTITLE(String TITLE) {
		this.TITLE = TITLE;
	}
	public String getSTATUS() {
		return STATUS;
	}
	public double getAMOUNT() {
		return AMOUNT;
	}
	public int getRows() {
		return rows;
	}
	public String getUAVDAT() {
		return UAVDAT;
	}
	public String getMEMO() {
		return MEMO;
	}
	public int getQTY() {
		return QTY;
	}
	public int getID() {
		return ID;
	}
	public String getCREWHO() {
		return CREWHO;
	}
	public String getCRETIM() {
		return CRETIM;
	}
	public String getAVDATE() {
		return AVDATE;
	}
	public String getSCHNAM() {
		return SCHNAM;
	}
	public String getPICTH() {
		return PICTH;
	}
	public String getTITLE() {
		return TITLE;
	}

}
