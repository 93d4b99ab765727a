/*
 * Mutable holder for one timetable entry: school number, grade, class, weekdays, day type, lesson
 * time, course and teacher, plus a rows count. Each field has a plain getter and setter with no
 * parsing or checks, so values come back exactly as they were set.
 */
package com.lanrolix.happyschoolparent.app.model;

public class AClass {
	/**
	 * Only its own accessors touch rows, and as an int it reads 0 until set.
	 */
	private int rows;
    private int SCHNUM;//"学校编号",
    private String GREAD;//"年级",
    private String CLASS;//"班级",
    /**
     * The weekdays stay one text value; nothing here splits or validates the list.
     */
    private String WEEKS;//"周1、周2、周3、周4、周5",
    private String DAYTYP;//"第N天",全为空就是每天都上
    private String COUNUM;//"上课时间",00:00-11:11",
    private String COURSE;//"课程",
    private String TEACHER;//"任课老师",
	
	public int getRows() {
		return rows;
	}
	public void setRows(int rows) {
		this.rows = rows;
	}
	public int getSCHNUM() {
		return SCHNUM;
	}
	public void setSCHNUM(int sCHNUM) {
		SCHNUM = sCHNUM;
	}
	public String getGREAD() {
		return GREAD;
	}
	public void setGREAD(String gREAD) {
		GREAD = gREAD;
	}
	public String getCLASS() {
		return CLASS;
	}
	public void setCLASS(String cLASS) {
		CLASS = cLASS;
	}
	public String getWEEKS() {
		return WEEKS;
	}
	public void setWEEKS(String wEEKS) {
		WEEKS = wEEKS;
	}
	public String getDAYTYP() {
		return DAYTYP;
	}
	public void setDAYTYP(String dAYTYP) {
		DAYTYP = dAYTYP;
	}
	public String getCOUNUM() {
		return COUNUM;
	}
	public void setCOUNUM(String cOUNUM) {
		COUNUM = cOUNUM;
	}
	public String getCOURSE() {
		return COURSE;
	}
	public void setCOURSE(String cOURSE) {
		COURSE = cOURSE;
	}
	public String getTEACHER() {
		return TEACHER;
	}
	public void setTEACHER(String tEACHER) {
		TEACHER = tEACHER;
	}
	
}
