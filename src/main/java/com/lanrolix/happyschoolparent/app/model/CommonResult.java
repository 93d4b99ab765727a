package com.lanrolix.happyschoolparent.app.model;

/**
 * The envelope of every server reply: an empty error means success, result and result2 carry JSON text.
 */
public class CommonResult {
    /**
     * An empty error means success, as the class comment states.
     */
    private String error;
    /**
     * result and result2 stay unparsed JSON text, and each caller converts them to its own type.
     */
    private String result;
    private String result2;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResult2() {
        return result2;
    }

    public void setResult2(String result2) {
        this.result2 = result2;
    }
}
