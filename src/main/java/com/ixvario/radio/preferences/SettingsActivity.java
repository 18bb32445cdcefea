package com.ixvario.radio.preferences;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.ixvario.radio.PrefKeys;
import com.ixvario.radio.R;

/**
 * Edits my_theme in the app's preferences file; the next screen that opens wears it.
 */
public class SettingsActivity extends PreferenceActivity {

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPreferenceManager().setSharedPreferencesName(PrefKeys.sharedPrefFileName);
        addPreferencesFromResource(R.xml.settings);
    }
}
