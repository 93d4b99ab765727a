/*
 * Mutable record for one downloadable document. It has the same school, type, id, name, path,
 * creator, updater, time and status fields as BookList. It adds local download state: a status
 * int, a local file path and a DownloadFileInfo from the org.wlf.filedownloader library. Setters
 * store values as given, so the download fields stay independent of the document fields.
 */
package com.lanrolix.happyschoolparent.app.model;

import org.wlf.filedownloader.DownloadFileInfo;

public class FileDetail {
	/**
	 * "学校编号",
	"文档类型",
	"文档编号",
	"文档名称",
	"文档路径",
	"创建人",
	"创建时间",
	"更新人",
	"更新时间",
	"状态"
	 */
	private int SCHNUM;
	private String DOCTYP;
	private int DOCID;
	private String DOCNAM;
	/**
	 * DOCPATH is kept exactly as received, with no check.
	 */
	private String DOCPATH;
	private String CREWHO;
	private String CRETIM;
	private String UPDWHO;
	private String UPDTIM;
	private String STATUS;
	private int rows;
	/**
	 * downStatus starts at 0; this class does not define what each code means.
	 */
	private int downStatus;
	/**
	 * filePath is separate from DOCPATH, and setting one never changes the other.
	 */
	private String filePath;
	/**
	 * This is null until setDownloadFileInfo is called, so readers must allow for null.
	 */
	private DownloadFileInfo downloadFileInfo;

	public DownloadFileInfo getDownloadFileInfo() {
		return downloadFileInfo;
	}

	public void setDownloadFileInfo(DownloadFileInfo downloadFileInfo) {
		this.downloadFileInfo = downloadFileInfo;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public int getDownStatus() {
		return downStatus;
	}

	public void setDownStatus(int downStatus) {
		this.downStatus = downStatus;
	}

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
