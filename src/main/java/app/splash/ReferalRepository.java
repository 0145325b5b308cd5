/*
 * Supplies the link to the splash's view model, and builds that view model with itself passed in.
 * A stored link is answered at once, synchronously, on the caller's thread. Only when storage
 * holds none is the database read at url.
 */
package app.splash;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.common.LocalStorage;

import com.google.firebase.database.FirebaseDatabase;

/**
 * The source of the link and the factory of ReferalViewModel. The kept link wins; else the
 * database's value at "url" is used, and kept once received.
 */
public final class ReferalRepository implements ViewModelProvider.Factory {
    public final LocalStorage storage;
    public final FirebaseDatabase database;

    public ReferalRepository(LocalStorage storage, FirebaseDatabase database) {
        this.storage = storage;
        this.database = database;
    }

    /**
     * Answers the link on the main thread, or null when there is none.
     */
    public void getUrl(Consumer<String> callback) {
        String url = storage.getUrl();
        if (url != null) {
            callback.accept(url);
            return;
        }
        database.get("url", value -> {
            if (value != null) {
                // Null is not stored, so a later start asks the database again.
                storage.setUrl(value);
            }
            callback.accept(value);
        });
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Whatever class is asked for, a ReferalViewModel is built; cast throws ClassCastException
        // if modelClass is another type.
        return modelClass.cast(new ReferalViewModel(this));
    }
}
