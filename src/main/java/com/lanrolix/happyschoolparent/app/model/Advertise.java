/*
 * Mutable record for one advertisement entry: id, school number, title, picture, sequence number,
 * product reference, start and end times, creator, creation time and status. Unlike Address and
 * Benefi, it is not Serializable.
 */
package com.lanrolix.happyschoolparent.app.model;

public class Advertise {
	/**
	 *	"编号",	
	"学校编号",
	"标题",
	"图片",
	"序号",	
	"专场编号",
	"生效时间",
	"失效时间",
	"创建人",
	"创建时间",
	"状态",
	 */
	private int ID;//编号",	
	/**
	 * SCHNUM is an int and reads 0 when it was never set.
	 */
	private int SCHNUM;
	private String TITLE;//"标题",
	private String PICTH ;//"图片",
	/**
	 * SERNO is text, so sorting by it is lexical: "10" comes before "9".
	 */
	private String SERNO ;//"序号",	
	private String PROID ;//"    专场编号",
	/**
	 * Both validity times are plain strings. Nothing here parses or compares them, so the class
	 * itself cannot tell whether an ad is currently active.
	 */
	private String AVDATE ;//"生效时间",
	private String UAVDAT ;//"失效时间",
	private String CREWHO ;//"创建人",
	private String CRETIM ;//"创建时间",
	private String STATUS ;//"状态",
	
	
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public int getSCHNUM() {
		return SCHNUM;
	}
	public void setSCHNUM(int sCHNUM) {
		SCHNUM = sCHNUM;
	}
	public String getTITLE() {
		return TITLE;
	}
	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}
	public String getPICTH() {
		return PICTH;
	}
	public void setPICTH(String pICTH) {
		PICTH = pICTH;
	}
	public String getSERNO() {
		return SERNO;
	}
	public void setSERNO(String sERNO) {
		SERNO = sERNO;
	}
	public String getPROID() {
		return PROID;
	}
	public void setPROID(String pROID) {
		PROID = pROID;
	}
	public String getAVDATE() {
		return AVDATE;
	}
	public void setAVDATE(String aVDATE) {
		AVDATE = aVDATE;
	}
	public String getUAVDAT() {
		return UAVDAT;
	}
	public void setUAVDAT(String uAVDAT) {
		UAVDAT = uAVDAT;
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
	public String getSTATUS() {
		return STATUS;
	}
	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}
	
	
	
}
