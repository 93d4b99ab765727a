/*
 * Mutable record for one document category: control id and name, remark, sequence number, document
 * type and id, plus rows. It matches FileType, except that FileType also carries a logo.
 */
package com.lanrolix.happyschoolparent.app.model;

public class BookType {
	// "控制类编号",

	// "名称",

	// "备注",

	// "序号",

	// "控制类ID"

	private int rows;
	private String CTRID;
	private String CTRNM;
	private String REMARK;
	/**
	 * SERNO is an int here, so ordering by it is numeric: 9 comes before 10.
	 */
	private int SERNO;
	private String DOCTYPE;
	/**
	 * ID is a String, as in FileType, while Account, Address and several other models hold their
	 * ID as an int.
	 */
	private String ID;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getDOCTYPE() {
		return DOCTYPE;
	}

	public void setDOCTYPE(String DOCTYPE) {
		this.DOCTYPE = DOCTYPE;
	}

	public void setCTRNM(String CTRNM) {
		this.CTRNM = CTRNM;
	}

	public void setREMARK(String REMARK) {
		this.REMARK = REMARK;
	}

	public void setSERNO(int SERNO) {
		this.SERNO = SERNO;
	}

	public void setCTRID(String CTRID) {
		this.CTRID = CTRID;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public String getCTRNM() {
		return CTRNM;
	}

	public String getREMARK() {
		return REMARK;
	}

	public int getSERNO() {
		return SERNO;
	}

	public String getCTRID() {
		return CTRID;
	}

	public int getRows() {
		return rows;
	}
}
