/*
 * Adds one start-up step to the app's own application class, run after MyApplication's onCreate
 * has finished.
 */
package com.telrania.menhairstyles.application;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

/**
 * The application Robolectric starts in tests (it takes "Test" + the manifest's application class).
 * A device creates the manifest's content providers as the app starts; Robolectric doesn't, so this
 * creates Picasso's, which Picasso.get() needs.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }
}
