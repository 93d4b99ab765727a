/*
 * Declares one callback that reports the current app's version code as an int.
 */
package com.pgyersdk.update;

public interface UpdateInfoListener {
    /**
     * 返回当前APP的版本号
     *
     * @return 当前APP的版本号
     */
    public int getCurrentVersionCode();
}
