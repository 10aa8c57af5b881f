/*
 * Extends AppGlideModule without overriding anything, so it changes none of Glide's defaults.
 */
package gr.gartevan.kasetophono.utils;

import com.bumptech.glide.module.AppGlideModule;

public class MyAppGlideModule extends AppGlideModule {
}
