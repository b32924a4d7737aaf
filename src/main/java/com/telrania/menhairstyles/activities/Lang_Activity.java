/*
 * Shows a screen of language choices. Each of the thirteen buttons passes its language code to
 * LocalizationActivity.setLanguage and then finishes, which returns to the previous screen. No
 * other state is kept here.
 */
package com.telrania.menhairstyles.activities;

import android.os.Bundle;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.telrania.menhairstyles.R;

public class Lang_Activity extends LocalizationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lang);

        // Every handler follows the same pattern: store the locale code, then close. A new
        // language needs one more button id and one more block like these.
        findViewById(R.id.en).setOnClickListener(view -> {
            setLanguage("en");
            finish();
        });
        findViewById(R.id.ms).setOnClickListener(view -> {
            setLanguage("ms");
            finish();
        });
        findViewById(R.id.de).setOnClickListener(view -> {
            setLanguage("de");
            finish();
        });

        findViewById(R.id.es).setOnClickListener(view -> {
            setLanguage("es");
            finish();
        });
        findViewById(R.id.fr).setOnClickListener(view -> {
            setLanguage("fr");
            finish();
        });
        findViewById(R.id.it).setOnClickListener(view -> {
            setLanguage("it");
            finish();
        });
        findViewById(R.id.ja).setOnClickListener(view -> {
            setLanguage("ja");
            finish();
        });
        findViewById(R.id.sv).setOnClickListener(view -> {
            setLanguage("sv");
            finish();
        });
        findViewById(R.id.th).setOnClickListener(view -> {
            setLanguage("th");
            finish();
        });

        findViewById(R.id.tr).setOnClickListener(view -> {
            setLanguage("tr");
            finish();
        });
        findViewById(R.id.vi).setOnClickListener(view -> {
            setLanguage("vi");
            finish();
        });
        findViewById(R.id.zh).setOnClickListener(view -> {
            setLanguage("zh");
            finish();
        });

        findViewById(R.id.ar).setOnClickListener(view -> {
            setLanguage("ar");
            finish();
        });


    }
}
