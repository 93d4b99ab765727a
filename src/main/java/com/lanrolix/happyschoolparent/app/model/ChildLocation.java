package com.lanrolix.happyschoolparent.app.model;

/**
 * A position of the child's watch as the GPS service reports it.
 */
public class ChildLocation {
    /**
     * Coordinates stay text as reported, so callers parse them before any arithmetic.
     */
    private String lat;
    private String lng;

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
