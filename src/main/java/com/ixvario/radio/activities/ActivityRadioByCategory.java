/*
 * Shows a RadioListFragment whose URL is built from the shared AppState.count at creation time.
 */
package com.ixvario.radio.activities;

import android.os.Bundle;

import com.ixvario.radio.R;
import com.ixvario.radio.fragments.RadioListFragment;
import com.ixvario.radio.state.AppState;
import com.ixvario.radio.utilities.RadioUtils;

/**
 * The stations of the category whose id CategoryClickListener left in AppState.count.
 */
public class ActivityRadioByCategory extends RadioBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_by_category);

        // Skipped on recreation because the fragment manager restores the fragment already added.
        // For example, AppState.count 7 gives /api.php?cat_id=7.
        if (savedInstanceState == null) {
            String url = RadioUtils.buildApiUrl("/api.php?cat_id=" + AppState.count);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.category_container, RadioListFragment.newInstance(url)).commit();
        }
    }
}
