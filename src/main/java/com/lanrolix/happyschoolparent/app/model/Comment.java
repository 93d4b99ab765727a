/*
 * Mutable record for one rating entry with two separate field groups: upper-case MEMO, ZJUSER,
 * STAR, ORDERID, ID and CRETIME, and lower-case orderno, content and date. The groups are not kept
 * in sync, so setContent leaves MEMO unchanged and setDate leaves CRETIME unchanged.
 */
package com.lanrolix.happyschoolparent.app.model;

public class Comment {
	/**"评价编号",
需求编号
星级
描述
创建时间
评价人
评价内容"
	 */
	private String MEMO;//": "评论内容",
	private int ZJUSER;//": "评价这编号",
	/**
	 * STAR is a plain int with no range check, so any value is stored, including 0 or negatives.
	 */
	private int STAR;//": 评价等级",
	private int ORDERID;//": "需求编号",
	private int ID;//": "评价编号",
	private String CRETIME;//": "生成时间",
	private int rows;

	public String getOrderno() {
		return orderno;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	/**
	 * orderno is a String while ORDERID is an int, and neither setter converts into or copies to
	 * the other.
	 */
	private String orderno;
	private String content;
	private String date;
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
	public void setMEMO(String MEMO) {
		this.MEMO = MEMO;
	}

	public void setZJUSER(int ZJUSER) {
		this.ZJUSER = ZJUSER;
	}

	public void setSTAR(int STAR) {
		this.STAR = STAR;
	}

	public void setORDERID(int ORDERID) {
		this.ORDERID = ORDERID;
	}

	public void setID(int ID) {
		this.ID = ID;
	}

	public void setCRETIME(String CRETIME) {
		this.CRETIME = CRETIME;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public String getMEMO() {
		return MEMO;
	}

	public int getZJUSER() {
		return ZJUSER;
	}

	public int getSTAR() {
		return STAR;
	}

	public int getORDERID() {
		return ORDERID;
	}

	public int getID() {
		return ID;
	}

	public String getCRETIME() {
		return CRETIME;
	}

	public int getRows() {
		return rows;
	}
}
