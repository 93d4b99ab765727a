/*
 * Mutable, serializable record for one address entry. It holds text fields for phone, region
 * parts, street and postcode, plus int numbers for the owner and for the entry itself. Getters and
 * setters pass values through unchanged, with no checks.
 */
package com.lanrolix.happyschoolparent.app.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field makes instances serialized before the change fail to deserialize.
 */
public class Address implements Serializable {
    /**	"电话",	
     * 	"县区",
    "省份",	
    "地址",	
    "市区",	
    "家长编号",	
    "收货人",		
    "编号",	
    "生成时间",
    "",	
    "额外",
    "状态",	
    "邮编"	*/
    private String PHONE;
    private String COUNTY;
    private String PROVEN;
    private String ADDRESS;
    private String CITYNAM;
    /**
     * This is an int, so an unset JZUSER reads 0 rather than null and cannot be told apart from a
     * real 0.
     */
    private int JZUSER;
    private String CNEENAM;
    private int ID;
    private String CRETIME;
    private String ROAD;
    private String STATUS;
    private String PC;
	/**
	 * rows is not transient, so it is serialized along with the address fields.
	 */
	private int rows;

	public void setPHONE(String PHONE) {
		this.PHONE = PHONE;
	}

	public void setCOUNTY(String COUNTY) {
		this.COUNTY = COUNTY;
	}

	public void setPROVEN(String PROVEN) {
		this.PROVEN = PROVEN;
	}

	public void setADDRESS(String ADDRESS) {
		this.ADDRESS = ADDRESS;
	}

	public void setCITYNAM(String CITYNAM) {
		this.CITYNAM = CITYNAM;
	}

	public void setJZUSER(int JZUSER) {
		this.JZUSER = JZUSER;
	}

	public void setCNEENAM(String CNEENAM) {
		this.CNEENAM = CNEENAM;
	}

	public void setID(int ID) {
		this.ID = ID;
	}

	public void setCRETIME(String CRETIME) {
		this.CRETIME = CRETIME;
	}

	public void setROAD(String ROAD) {
		this.ROAD = ROAD;
	}

	public void setSTATUS(String STATUS) {
		this.STATUS = STATUS;
	}

	public void setPC(String PC) {
		this.PC = PC;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}


	public String getPHONE() {
		return PHONE;
	}

	public String getCOUNTY() {
		return COUNTY;
	}

	public String getPROVEN() {
		return PROVEN;
	}

	public String getADDRESS() {
		return ADDRESS;
	}

	public String getCITYNAM() {
		return CITYNAM;
	}

	public int getJZUSER() {
		return JZUSER;
	}

	public String getCNEENAM() {
		return CNEENAM;
	}

	public int getID() {
		return ID;
	}

	public String getCRETIME() {
		return CRETIME;
	}

	public String getROAD() {
		return ROAD;
	}

	public String getSTATUS() {
		return STATUS;
	}

	public String getPC() {
		return PC;
	}

	public int getRows() {
		return rows;
	}
}
