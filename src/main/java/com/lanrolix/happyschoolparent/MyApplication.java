/*
 * Keeps the single Application object in a static field so any class can reach the logged-in user
 * through getInstance. At process start it also sets up the file downloader with the app's
 * download folder.
 */
package com.lanrolix.happyschoolparent;

import android.app.Application;

import com.lanrolix.happyschoolparent.app.model.People;
import com.lanrolix.happyschoolparent.app.model.User;
import com.lanrolix.happyschoolparent.global.GlobleVariable;

import org.wlf.filedownloader.FileDownloader;

/**
 * Holds the logged-in user for the whole process; it is null until a login succeeds.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    private User userInfo;
    private People mPeople;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this runs; activities start after the Application's
        // onCreate, so they can rely on it.
        instance = this;
        FileDownloader.init(GlobleVariable.File_FILEPATH);
    }

    public User getUserInfo() {
        return userInfo;
    }

    public void saveUserInfo(User user) {
        this.userInfo = user;
    }

    public void setmPeople(People people) {
        this.mPeople = people;
    }
}
