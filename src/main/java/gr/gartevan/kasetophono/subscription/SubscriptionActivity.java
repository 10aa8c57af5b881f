/*
 * Wires the screen to its view model: the saved locale is applied before any resource is read, the
 * status text follows the view model's string-resource id, and every tap of the button starts a
 * new purchase attempt.
 */
package gr.gartevan.kasetophono.subscription;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import dagger.android.support.DaggerAppCompatActivity;

import gr.gartevan.kasetophono.AppViewModelFactory;
import gr.gartevan.kasetophono.R;
import gr.gartevan.kasetophono.utils.LocaleHelper;

/**
 * The subscription offer, with one button to subscribe; says how the attempt ended.
 */
public class SubscriptionActivity extends DaggerAppCompatActivity {

    AppViewModelFactory viewModelFactory;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
        // Obtained through the activity's ViewModelProvider, so the same view model and its last
        // status survive a rotation and refill the text.
        SubscriptionViewModel viewModel = ViewModelProviders.of(this, viewModelFactory).get(SubscriptionViewModel.class);
        TextView status = findViewById(R.id.subscription_status);
        viewModel.getStatus().observe(this, status::setText);
        findViewById(R.id.subscription_button).setOnClickListener(view -> viewModel.subscribe());
    }
}
