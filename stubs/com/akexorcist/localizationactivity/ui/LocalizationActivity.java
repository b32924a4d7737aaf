/*
 * Replaces com.akexorcist.localizationactivity.ui.LocalizationActivity (the localization library
 * is not served): an AppCompatActivity that keeps the chosen language in the app's preferences,
 * applies it to the configuration and recreates; each screen shows the kept language when it
 * starts, and recreates on resume when the language changed meanwhile.
 */
package com.akexorcist.localizationactivity.ui;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public class LocalizationActivity extends AppCompatActivity {

    private static final String PREFERENCES = "localization_activity";
    private static final String KEY_LANGUAGE = "language";

    private Locale shownLocale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Locale kept = getKeptLocale();
        if (kept != null) {
            applyLocale(kept);
        }
        shownLocale = getResources().getConfiguration().locale;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Locale kept = getKeptLocale();
        if (kept != null && !kept.equals(shownLocale)) {
            recreate();
        }
    }

    public void setLanguage(String language) {
        setLanguage(new Locale(language));
    }

    public void setLanguage(Locale locale) {
        preferences().edit().putString(KEY_LANGUAGE, locale.toLanguageTag()).apply();
        if (!locale.equals(shownLocale)) {
            applyLocale(locale);
            recreate();
        }
    }

    private Locale getKeptLocale() {
        String language = preferences().getString(KEY_LANGUAGE, null);
        return language == null ? null : Locale.forLanguageTag(language);
    }

    private SharedPreferences preferences() {
        return getSharedPreferences(PREFERENCES, MODE_PRIVATE);
    }

    private void applyLocale(Locale locale) {
        Configuration configuration = new Configuration(getResources().getConfiguration());
        configuration.setLocale(locale);
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }
}
