/*
 * Application subclass built on the multidex base; onCreate only defers to it.
 */
package com.veldania.solvequestions;

import androidx.multidex.MultiDexApplication;

public class MyApplication extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
