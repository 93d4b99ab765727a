/*
 * Mutable record for one account entry: user number, entry number, creation time, payment mode,
 * amount and entry type, plus rows. Setters store values as given with no checks.
 */
package com.lanrolix.happyschoolparent.app.model;

public class Account {
	private int JZUSER;//用户编号
    private int ID;//账目编号
    private String CRETIME;//生成时间
    private String MODE;//支付方式
	/**
	 * This is a double, so summing amounts can show binary rounding; for example, 0.1 + 0.2 gives
	 * 0.30000000000000004.
	 */
	private double AMOUNT;//支付金额
	private String TYPE;//账目类型
	private int rows;

	public void setJZUSER(int JZUSER) {
		this.JZUSER = JZUSER;
	}

	public void setID(int ID) {
		this.ID = ID;
	}

	public void setCRETIME(String CRETIME) {
		this.CRETIME = CRETIME;
	}

	public void setMODE(String MODE) {
		this.MODE = MODE;
	}

	public void setAMOUNT(double AMOUNT) {
		this.AMOUNT = AMOUNT;
	}

	public void setTYPE(String TYPE) {
		this.TYPE = TYPE;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}


	public int getJZUSER() {
		return JZUSER;
	}

	public int getID() {
		return ID;
	}

	public String getCRETIME() {
		return CRETIME;
	}

	public String getMODE() {
		return MODE;
	}

	public double getAMOUNT() {
		return AMOUNT;
	}

	public String getTYPE() {
		return TYPE;
	}

	public int getRows() {
		return rows;
	}
}
