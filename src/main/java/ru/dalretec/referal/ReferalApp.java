package ru.dalretec.referal;

import app.AppHolder;

import b.q.b_2;

import c.b.b.h;

public final class ReferalApp extends b_2 {

    @Override
    public void onCreate() {
        h.f(ReferalApp.this);
        // Set before any activity starts, since DatabaseFactoryInitializer requires it non-null.
        AppHolder.context = this;
        super.onCreate();
    }
}
