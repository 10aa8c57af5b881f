package gr.gartevan.kasetophono.splash;

import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import gr.gartevan.kasetophono.ApiClient;
import gr.gartevan.kasetophono.repository.DataRepository;

/**
 * Refreshes the stored catalogue from the API once, and tells whether that worked. The repository
 * makes the API calls; the client and preferences come with the factory's signature.
 */
public class SplashViewModel extends ViewModel {

    private final DataRepository repository;
    private MutableLiveData<Boolean> refreshed;

    SplashViewModel(DataRepository repository, ApiClient apiClient, SharedPreferences preferences) {
        this.repository = repository;
    }

    /**
     * true once the catalogue is stored, false when the fetch failed and the stored one stays.
     */
    LiveData<Boolean> refreshCatalogue() {
        if (refreshed == null) {
            refreshed = new MutableLiveData<>();
            repository.refreshCatalogue().subscribe(() -> refreshed.postValue(true), error -> refreshed.postValue(false));
        }
        return refreshed;
    }
}
