/*
 * Mutable record for one document entry: school number, document type, id, name and path, creator
 * and updater with their times, status and rows. It has the same document fields as FileDetail,
 * which adds download state on top. Values pass through getters and setters unchanged.
 */
package com.lanrolix.happyschoolparent.app.model;

public class BookList {
	private int SCHNUM;// "学校编号",
	private String DOCTYP;// "文档类型",
	private int DOCID;// "文档编号",
	private String DOCNAM;// "文档名称",
	/**
	 * The path is kept exactly as received; nothing here resolves it against a host or checks it.
	 */
	private String DOCPATH;// "文档路径",
	private String CREWHO;// "创建人",
	private String CRETIM;// "创建时间",
	private String UPDWHO;// "更新人",
	private String UPDTIM;// "更新时间",
	private String STATUS;// "状态"
	/**
	 * rows is read and written only by its own accessors and is 0 until set.
	 */
	private int rows;
	public void setDOCPATH(String DOCPATH) {
		this.DOCPATH = DOCPATH;
	}
	public void setCREWHO(String CREWHO) {
		this.CREWHO = CREWHO;
	}
	public void setDOCID(int DOCID) {
		this.DOCID = DOCID;
	}
	public void setUPDWHO(String UPDWHO) {
		this.UPDWHO = UPDWHO;
	}
	public void setCRETIM(String CRETIM) {
		this.CRETIM = CRETIM;
	}
	public void setSCHNUM(int SCHNUM) {
		this.SCHNUM = SCHNUM;
	}

	public void setSTATUS(String STATUS) {
		this.STATUS = STATUS;
	}
	public void setUPDTIM(String UPDTIM) {
		this.UPDTIM = UPDTIM;
	}
	public void setDOCNAM(String DOCNAM) {
		this.DOCNAM = DOCNAM;
	}
	public void setDOCTYP(String DOCTYP) {
		this.DOCTYP = DOCTYP;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}
	public String getDOCPATH() {
		return DOCPATH;
	}
	public String getCREWHO() {
		return CREWHO;
	}
	public int getDOCID() {
		return DOCID;
	}
	public String getUPDWHO() {
		return UPDWHO;
	}
	public String getCRETIM() {
		return CRETIM;
	}
	public int getSCHNUM() {
		return SCHNUM;
	}

	public String getSTATUS() {
		return STATUS;
	}
	public String getUPDTIM() {
		return UPDTIM;
	}
	public String getDOCNAM() {
		return DOCNAM;
	}
	public String getDOCTYP() {
		return DOCTYP;
	}

	public int getRows() {
		return rows;
	}
}
