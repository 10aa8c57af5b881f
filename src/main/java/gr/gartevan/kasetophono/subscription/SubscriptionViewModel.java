package gr.gartevan.kasetophono.subscription;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import billing.BillingStandIn;

import gr.gartevan.kasetophono.ApiClient;
import gr.gartevan.kasetophono.R;
import gr.gartevan.kasetophono.repository.DataRepository;

import io.reactivex.schedulers.Schedulers;

/**
 * Offers the subscription through billing. A completed purchase is checked by the API, which
 * answers the premium token; only then is it stored under "tkn".
 */
public class SubscriptionViewModel extends AndroidViewModel {

    static final String PRODUCT = "premium";

    private final ApiClient apiClient;
    private final SharedPreferences preferences;
    private final BillingStandIn billing = new BillingStandIn();
    private final MutableLiveData<Integer> status = new MutableLiveData<>();

    SubscriptionViewModel(Application application, ApiClient apiClient, DataRepository repository,
                          SharedPreferences preferences) {
        super(application);
        this.apiClient = apiClient;
        this.preferences = preferences;
    }

    /**
     * The string resource that says how the last subscription attempt ended.
     */
    LiveData<Integer> getStatus() {
        return status;
    }

    void subscribe() {
        String purchase = billing.purchase(PRODUCT);
        if (purchase == null) {
            status.setValue(R.string.subscription_not_completed);
            return;
        }
        apiClient.fetchToken(purchase)
                .subscribeOn(Schedulers.io())
                .subscribe(answer -> {
                    preferences.edit().putString("tkn", answer.get("token").getAsString()).apply();
                    status.postValue(R.string.subscription_active);
                }, error -> status.postValue(R.string.subscription_refused));
    }
}
