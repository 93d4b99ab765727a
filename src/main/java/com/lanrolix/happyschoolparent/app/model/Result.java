package com.lanrolix.happyschoolparent.app.model;

/**
 * The GPS service's history reply; devices is the JSON list of the points.
 */
public class Result {
    /**
     * This is unparsed JSON text; convert it to a list of Device points.
     */
    private String devices;

    public String getDevices() {
        return devices;
    }

    public void setDevices(String devices) {
        this.devices = devices;
    }
}
