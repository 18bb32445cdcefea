package com.ixvario.radio.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.ixvario.radio.PrefKeys;

final class ThemeClickListener implements View.OnClickListener {

    private String themeName;
    private ActivityTheme activity;

    public ThemeClickListener(ActivityTheme activity, String theme) {
        this.activity = activity;
        this.themeName = theme;
    }

    @Override
    public final void onClick(View view) {

        // Create shared preference editor
        SharedPreferences.Editor editor =
                activity.getSharedPreferences(PrefKeys.sharedPrefFileName, Context.MODE_PRIVATE).edit();

        // Save theme data into shared preference
        editor.putString("my_theme", themeName);
        // commit writes synchronously, so the new theme is stored before the restarted activity
        // reads it in onCreate.
        editor.commit();

        // Send the select theme click event
        activity.trackEvent("select_theme", "select_theme:" + themeName);

        // Show the message
        Toast.makeText(activity.getApplicationContext(), "Saved", Toast.LENGTH_SHORT).show();

        // Restart the activity
        activity.finish();
        // The theme is applied only in onCreate, so the screen is finished and started again from
        // the same intent.
        activity.startActivity(activity.getIntent());
    }
}
