/*
 * One process-wide list of open activities, so that all of them can be finished in one call.
 */
package com.lanrolix.happyschoolparent.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities, added and removed by BaseActivity.
 */
public class AppManager {
    private static AppManager instance = new AppManager();
    private List<Activity> activities = new ArrayList<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        // Iterates a copy: if removeActivity ran during the loop, changing the list being iterated
        // would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
