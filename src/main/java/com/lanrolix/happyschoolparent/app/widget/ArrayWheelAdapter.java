/*
 * Wheel adapter over any element type, shown as text.
 */
package com.lanrolix.happyschoolparent.app.widget;

import cn.qqtheme.framework.view.WheelAdapter;

/**
 * Wheel items taken from an array, in array order.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {
    private T[] items;

    public ArrayWheelAdapter(T[] items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        // A null array yields an empty wheel.
        return items == null ? 0 : items.length;
    }

    @Override
    public String getItem(int index) {
        // String.valueOf turns each element into text, and a null element shows as null.
        return String.valueOf(items[index]);
    }
}
