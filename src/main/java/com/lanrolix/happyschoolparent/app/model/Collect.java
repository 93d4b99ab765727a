/*
 * Mutable record for one saved item: SJID, product text, product number, type, two prices,
 * picture, details text, creator and creation time, plus rows. Getters and setters copy values
 * straight through, with no checks and no derived values.
 */
package com.lanrolix.happyschoolparent.app.model;

public class Collect {
	  //   "收藏编号",
	  private int SJID;
    //"商家",
	private String PRODUCT;
    //"商品编号",
	private int PROID;
    //"类型",
	private String TYPE;
    //"原价",
	private double PRICE1;
    //"现价",
	private double PRICE2;
    //图片
	private String PICTH;
    //"详情"
	private String MEMO;
    //"创建人",
	private String CREWHO;
    //"创建时间",
	private String CRETIM;
	/**
	 * rows defaults to 0, and only its own accessors use it.
	 */
	private int rows;
	public int getRows() {
		return rows;
	}
	public void setRows(int rows) {
		this.rows = rows;
	}
	public int getSJID() {
		return SJID;
	}
	public void setSJID(int sJID) {
		SJID = sJID;
	}
	public String getPRODUCT() {
		return PRODUCT;
	}
	public void setPRODUCT(String pRODUCT) {
		PRODUCT = pRODUCT;
	}
	public int getPROID() {
		return PROID;
	}
	public void setPROID(int pROID) {
		PROID = pROID;
	}
	public String getTYPE() {
		return TYPE;
	}
	public void setTYPE(String tYPE) {
		TYPE = tYPE;
	}
	/**
	 * PRICE1 and PRICE2 are independent doubles and nothing links them. Any difference taken from
	 * them carries binary rounding; for example, 0.3 - 0.1 gives 0.19999999999999998.
	 */
	public double getPRICE1() {
		return PRICE1;
	}
	public void setPRICE1(double pRICE1) {
		PRICE1 = pRICE1;
	}
	public double getPRICE2() {
		return PRICE2;
	}
	public void setPRICE2(double pRICE2) {
		PRICE2 = pRICE2;
	}
	public String getPICTH() {
		return PICTH;
	}
	public void setPICTH(String pICTH) {
		PICTH = pICTH;
	}
	public String getMEMO() {
		return MEMO;
	}
	public void setMEMO(String mEMO) {
		MEMO = mEMO;
	}
	public String getCREWHO() {
		return CREWHO;
	}
	public void setCREWHO(String cREWHO) {
		CREWHO = cREWHO;
	}
	public String getCRETIM() {
		return CRETIM;
	}
	public void setCRETIM(String cRETIM) {
		CRETIM = cRETIM;
	}
}
