package com.ixvario.radio.activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixvario.radio.R;

/**
 * A button for each theme that RadioBaseActivity knows; a tap saves it and restarts this screen.
 */
public class ActivityTheme extends RadioBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);

        LinearLayout themeList = (LinearLayout) findViewById(R.id.theme_list);
        for (String theme : getResources().getStringArray(R.array.theme_names)) {
            Button button = new Button(this);
            button.setText(theme);
            button.setOnClickListener(new ThemeClickListener(this, theme));
            themeList.addView(button);
        }
    }
}
