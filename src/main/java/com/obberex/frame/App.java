package com.obberex.frame;

import android.app.Application;

import toast.ToastHelper;

/**
 * Hands the application context to ToastHelper, whose calls take none.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ToastHelper.init(this);
    }
}
