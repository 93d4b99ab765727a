// Replacement for the cn.qqtheme.framework wheel library (android-wheel style API), which is not served: the items a WheelView shows.
package cn.qqtheme.framework.view;

public interface WheelAdapter {

    int getItemsCount();

    String getItem(int index);
}
