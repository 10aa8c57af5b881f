/*
 * Declares the root injector over DaggerApplication, whose Builder takes the Application and then
 * builds the component.
 */
package gr.gartevan.kasetophono.di;

import android.app.Application;

import dagger.android.AndroidInjector;
import dagger.android.support.DaggerApplication;

public interface ApplicationComponent extends AndroidInjector<DaggerApplication> {
    interface Builder {
        Builder setApplication(Application application);

        ApplicationComponent build();
    }
}
