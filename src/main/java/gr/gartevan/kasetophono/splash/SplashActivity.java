package gr.gartevan.kasetophono.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import dagger.android.support.DaggerAppCompatActivity;

import gr.gartevan.kasetophono.AppViewModelFactory;
import gr.gartevan.kasetophono.R;
import gr.gartevan.kasetophono.main.MainActivity;
import gr.gartevan.kasetophono.utils.LocaleHelper;

/**
 * The launcher: fetches the catalogue into the database, then opens the main screen. When the
 * fetch fails it says so and goes on with what is stored.
 */
public class SplashActivity extends DaggerAppCompatActivity {

    AppViewModelFactory viewModelFactory;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SplashViewModel viewModel = ViewModelProviders.of(this, viewModelFactory).get(SplashViewModel.class);
        viewModel.refreshCatalogue().observe(this, refreshed -> {
            if (!refreshed) {
                Toast.makeText(this, R.string.dialog_update_failed_message, Toast.LENGTH_LONG).show();
            }
            startActivity(new Intent(this, MainActivity.class));
            finish();
        });
    }
}
