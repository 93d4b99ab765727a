/*
 * Wraps one DocPath string. The explicit null equals the default, so getDocPath returns null until
 * setDocPath runs, and bean introspection names the property docPath.
 */
package com.lanrolix.happyschoolparent.app.model;

/**作业附件
 * @ClassName:HomeWorkExtra
 */
public class HomeWorkExtra {

    private String DocPath =null;

    public String getDocPath() {
        return DocPath;
    }

    public void setDocPath(String docPath) {
        DocPath = docPath;
    }
}
