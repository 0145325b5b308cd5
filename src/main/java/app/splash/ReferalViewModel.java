/*
 * Asks the repository once, in the constructor, so a view model kept across configuration changes
 * does not ask again.
 */
package app.splash;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The splash's state: the link, once the repository answers (null when there is none).
 */
public final class ReferalViewModel extends ViewModel {
    public final MutableLiveData<String> state = new MutableLiveData<>();

    public ReferalViewModel(ReferalRepository repository) {
        repository.getUrl(state::setValue);
    }
}
