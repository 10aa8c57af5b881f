package gr.gartevan.kasetophono;

import dagger.android.AndroidInjector;
import dagger.android.support.DaggerApplication;

import gr.gartevan.kasetophono.di.AppComponent;

/**
 * The Application: its injector is AppComponent, which injects every screen and service.
 */
public class KasetophonoApplication extends DaggerApplication {

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        return AppComponent.builder().setApplication(this).build();
    }
}
