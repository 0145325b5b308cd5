/*
 * Shows the splash layout and observes the state of a ReferalViewModel, passing each change to
 * ReferalObserver. The view model is built on first access in onCreate. ViewModelLazy asks
 * FactoryProvider for a factory, and FactoryProvider resolves factoryLazy, which runs
 * DatabaseFactoryInitializer at most once per activity instance.
 */
package ru.dalretec.referal.splash;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;

import app.splash.ReferalObserver;
import app.splash.ReferalViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import ru.teFDhW.india.R;

public final class SplashActivity extends AppCompatActivity {
    public final Lazy<ViewModelProvider.Factory> factoryLazy;
    public final Lazy<ReferalViewModel> viewModel;

    public SplashActivity() {
        super(R.layout.activity_splash);
        this.factoryLazy = LazyKt.lazy(DatabaseFactoryInitializer.INSTANCE);
        this.viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(ReferalViewModel.class), new ViewModelStoreProvider(this), new FactoryProvider(), new CreationExtrasProvider(null, this));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The first read of viewModel happens here, which starts the factory chain; observing with
        // this activity ties updates to its lifecycle.
        viewModel.getValue().state.observe(this, new ReferalObserver<>(this));
    }


    /**
     * Reads factoryLazy through the outer instance, so the database setup is deferred until a
     * factory is actually requested.
     */
    private final class FactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
        FactoryProvider() {
            super(0);
        }

        @Override
        public ViewModelProvider.Factory invoke() {
            return SplashActivity.this.factoryLazy.getValue();
        }
    }
}
