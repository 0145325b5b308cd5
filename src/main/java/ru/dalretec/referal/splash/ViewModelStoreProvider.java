/*
 * Adapts an activity into a Kotlin zero-argument function that yields its ViewModelStore, for APIs
 * that take the store as a Function0.
 */
package ru.dalretec.referal.splash;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Returns the activity's ViewModelStore on each call. View models therefore live as long as that
 * store, across configuration changes.
 */
public final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    public final ComponentActivity activity;


    public ViewModelStoreProvider(ComponentActivity componentActivity) {
        // super(0) declares the lambda's arity: invoke takes no arguments.
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public final ViewModelStore invoke() {
        return this.activity.getViewModelStore();
    }
}
