package com.fennovo.assortedverses.utils;

import android.app.Application;

/**
 * The application. Its onCreate keeps the one instance in a static field, which the app's classes
 * read as a context under four names: instance, appContext, context and v.
 */
public class MyApplication extends Application {

    public static MyApplication instance;
    public static MyApplication appContext;
    public static MyApplication context;
    public static MyApplication v;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = this;
        context = this;
        v = this;
    }
}
