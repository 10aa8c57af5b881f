/*
 * Declares the injector for TagsActivity, with a Builder acting as its AndroidInjector.Factory.
 */
package gr.gartevan.kasetophono.di;

import dagger.android.AndroidInjector;

import gr.gartevan.kasetophono.tags.TagsActivity;

public interface TagsActivitySubcomponent extends AndroidInjector<TagsActivity> {
    interface Builder extends AndroidInjector.Factory<TagsActivity> {

    }
}
