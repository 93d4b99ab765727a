/*
 * Mutable record for one list entry: FUNDID, a name, a money amount, its own ID, a date string and
 * rows. FUNDID and ID are separate ints, both 0 until set. MONEY is a double, and no setter checks
 * its input.
 */
package com.lanrolix.happyschoolparent.app.model;

public class BenefiList {
	private int FUNDID;//编号",
	private String NAME;//名称",
	private double MONEY;//金额",
	private int ID;//编号",
	private String CRETIM;//日期"
	private int rows;
	public void setNAME(String NAME) {
		this.NAME = NAME;
	}
	public void setMONEY(double MONEY) {
		this.MONEY = MONEY;
	}
	public void setFUNDID(int FUNDID) {
		this.FUNDID = FUNDID;
	}
	public void setID(int ID) {
		this.ID = ID;
	}
	public void setCRETIM(String CRETIM) {
		this.CRETIM = CRETIM;
	}
	public void setRows(int rows) {
		this.rows = rows;
	}

	public String getNAME() {
		return NAME;
	}
	public double getMONEY() {
		return MONEY;
	}
	public int getFUNDID() {
		return FUNDID;
	}
	public int getID() {
		return ID;
	}
	public String getCRETIM() {
		return CRETIM;
	}
	public int getRows() {
		return rows;
	}
}
