package ru.dalretec.referal;

import androidx.multidex.MultiDexApplication;

import app.AppHolder;

import c.b.b.h;

public final class ReferalApp extends MultiDexApplication {

    @Override
    public void onCreate() {
        h.f(ReferalApp.this);
        // Set before any activity starts, since DatabaseFactoryInitializer requires it non-null.
        AppHolder.context = this;
        super.onCreate();
    }
}
