/*
 * Assigns the view model factory to a TagsActivity's package-private field, before the activity's
 * onCreate reads it.
 */
package gr.gartevan.kasetophono.tags;

import gr.gartevan.kasetophono.AppViewModelFactory;

public final class TagsActivityInjector {

    public static void injectViewModelFactory(TagsActivity instance, AppViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
