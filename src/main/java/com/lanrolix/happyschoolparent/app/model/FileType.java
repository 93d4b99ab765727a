/*
 * Mutable record for one document type entry: ID, DOCTYPE, logo, control id and name, sequence
 * number, remark and rows. It holds the BookType fields plus LOGO, with plain getters and setters
 * and no checks.
 */
package com.lanrolix.happyschoolparent.app.model;

public class FileType {
	//"文档类型",
	private String ID;
	//"文档类型",
	private String DOCTYPE;
	//"bmp"
	//"logo",
	private String LOGO;
	//"控制类编号",
	private String CTRID;
	//"bmp"
	//"序号",
	private int SERNO;
	//"1"
	//"名称",
	private String CTRNM;
	// 文档类型"
	//"备注",
	private String REMARK;
	//文档类型完整类型名,可要可不要"

	private int rows;

	public String getDOCTYPE() {
		return DOCTYPE;
	}

	public void setDOCTYPE(String DOCTYPE) {
		this.DOCTYPE = DOCTYPE;
	}

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	/**
	 * LOGO is returned as stored and is null until setLOGO runs.
	 */
	public String getLOGO() {
		return LOGO;
	}

	public void setLOGO(String LOGO) {
		this.LOGO = LOGO;
	}

	public void setCTRNM(String CTRNM) {
		this.CTRNM = CTRNM;
	}

	public void setREMARK(String REMARK) {
		this.REMARK = REMARK;
	}

	/**
	 * SERNO is an int, so numeric order applies: 2 comes before 10.
	 */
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
