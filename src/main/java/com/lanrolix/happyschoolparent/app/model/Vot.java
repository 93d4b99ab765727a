/*
 * Bean for one vote row: ints for the vote number and the counts, text for everything else. The
 * start and end times stay as text, so callers parse them themselves. The vote's state and the
 * user's own ballot also come as text values, so checking them is a string comparison, and a null
 * value matches neither marker.
 */
package com.lanrolix.happyschoolparent.app.model;

import java.io.Serializable;

/**
 * One vote of the school list; Serializable so the tapped one is passed whole to its detail.
 */
public class Vot implements Serializable {
    private int VOTEID;//投票编号
    private String TITLE;//标题
    private String OWNER;//发起人
    /**
     * With this zero-padded pattern, largest unit first, comparing two such strings as text orders
     * them by time, so the end time can be compared without parsing.
     */
    private String BEGTIM;//开始时间 yyyy-MM-dd HH:mm:ss
    private String ENDTIM;//结束时间 yyyy-MM-dd HH:mm:ss
    private String MODE;//投票方式
    private String MEMO;//描述
    private String STATUS;//状态，"已截止" = 已结束
    private int QTY;//参与人数
    /**
     * Both counts are ints, so a missing value reads as 0, and a MAXQTY of 0 cannot be told apart
     * from an unset one.
     */
    private int MAXQTY;//最多人数
    private String TOUPIAO;//"已投票" = 本人已投

    public int getVOTEID() {
        return VOTEID;
    }

    public void setVOTEID(int VOTEID) {
        this.VOTEID = VOTEID;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getOWNER() {
        return OWNER;
    }

    public void setOWNER(String OWNER) {
        this.OWNER = OWNER;
    }

    public String getBEGTIM() {
        return BEGTIM;
    }

    public void setBEGTIM(String BEGTIM) {
        this.BEGTIM = BEGTIM;
    }

    public String getENDTIM() {
        return ENDTIM;
    }

    public void setENDTIM(String ENDTIM) {
        this.ENDTIM = ENDTIM;
    }

    public String getMODE() {
        return MODE;
    }

    public void setMODE(String MODE) {
        this.MODE = MODE;
    }

    public String getMEMO() {
        return MEMO;
    }

    public void setMEMO(String MEMO) {
        this.MEMO = MEMO;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public int getQTY() {
        return QTY;
    }

    public void setQTY(int QTY) {
        this.QTY = QTY;
    }

    public int getMAXQTY() {
        return MAXQTY;
    }

    public void setMAXQTY(int MAXQTY) {
        this.MAXQTY = MAXQTY;
    }

    public String getTOUPIAO() {
        return TOUPIAO;
    }

    public void setTOUPIAO(String TOUPIAO) {
        this.TOUPIAO = TOUPIAO;
    }
}
