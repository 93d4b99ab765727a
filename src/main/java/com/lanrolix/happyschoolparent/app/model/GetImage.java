/*
 * Mutable record for one image entry: an int ID, file name, image URL, type and creation time,
 * each with a plain getter and setter. Unlike most other models here, it has no rows field.
 */
package com.lanrolix.happyschoolparent.app.model;

public class GetImage {
	 /**
	 "编号",

	"名称",
	
	"路径",
	
	"生成时间",
	
	"类型"*/
    private int ID;//": "编号",
    private String FileName;//": "名称",
    /**
     * ImgUrl is stored as given; no URL parsing happens here.
     */
    private String ImgUrl ;//": "路径",
    private String Type;//": "类型",
    private String CRETIM;//": "生成时间"
	
	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}

	public void setType(String type) {
		Type = type;
	}

	public void setFileName(String fileName) {
		FileName = fileName;
	}

	public void setID(int ID) {
		this.ID = ID;
	}

	public void setCRETIM(String CRETIM) {
		this.CRETIM = CRETIM;
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	public String getType() {
		return Type;
	}

	public String getFileName() {
		return FileName;
	}

	public int getID() {
		return ID;
	}

	public String getCRETIM() {
		return CRETIM;
	}


}
