/*
 * Holds one product type record as a mutable bean of five fields, each behind a plain getter and
 * setter with no checks.
 */
package com.lanrolix.happyschoolparent.app.model;

/**产品类型
 * @ClassName:ProductType
 */
public class ProductType {

    /**
     * PICH is declared with its accessors ahead of the other fields. It stays null until setPICH
     * runs, while ID and rows start at 0.
     */
    private String PICH;
    public String getPICH() {
        return PICH;
    }

    public void setPICH(String PICH) {
        this.PICH = PICH;
    }
    private String PROTYP;
    private String CREDATE;
    private int ID;
    private int rows;

    public void setPROTYP(String PROTYP) {
        this.PROTYP = PROTYP;
    }

    public void setCREDATE(String CREDATE) {
        this.CREDATE = CREDATE;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public String getPROTYP() {
        return PROTYP;
    }

    public String getCREDATE() {
        return CREDATE;
    }

    public int getID() {
        return ID;
    }

    public int getRows() {
        return rows;
    }
}
