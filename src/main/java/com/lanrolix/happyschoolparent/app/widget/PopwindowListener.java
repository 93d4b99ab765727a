/*
 * Generic callback that takes any number of values of type T.
 */
package com.lanrolix.happyschoolparent.app.widget;

public interface PopwindowListener<T> {
    void popwindowCallback(T... t);

}
