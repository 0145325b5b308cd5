/*
 * Initializes the default FirebaseApp and publishes this Application through AppHolder.context
 * before the superclass onCreate runs.
 */
package ru.dalretec.referal;

import androidx.multidex.MultiDexApplication;

import app.AppHolder;

import com.google.firebase.FirebaseApp;

public final class ReferalApp extends MultiDexApplication {

    @Override
    public void onCreate() {
        FirebaseApp.initializeApp(this);
        AppHolder.context = this;
        super.onCreate();
    }
}
