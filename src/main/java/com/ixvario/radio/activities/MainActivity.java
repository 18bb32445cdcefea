/*
 * Sets up the navigation drawer and its toolbar toggle, puts a TabsFragment in frame_container on
 * first creation, starts the ads and registers a CallStateListener. Drawer item taps go to
 * DrawerItemListener. The back key always shows a yes/no exit dialog, and its yes is handled by
 * ExitDialogListener.
 */
package com.ixvario.radio.activities;

import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.MenuItem;

import com.ixvario.radio.R;
import com.ixvario.radio.fragments.TabsFragment;

/**
 * The main screen: the tabs in frame_container, the drawer, the playback bars and the banner.
 */
public class MainActivity extends RadioBaseActivity {

    DrawerLayout drawerLayout;
    FragmentManager fragmentManager;
    private ActionBarDrawerToggle drawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Called after the home button is enabled, so the toggle's icon matches the drawer's
        // current open or closed state.
        drawerToggle.syncState();
        ((NavigationView) findViewById(R.id.navigation_view))
                .setNavigationItemSelectedListener(new DrawerItemListener(this));

        fragmentManager = getSupportFragmentManager();
        // On recreation the fragment manager restores TabsFragment itself; replacing it again
        // would build a second one.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().replace(R.id.frame_container, new TabsFragment()).commit();
        }

        initAds();

        // Mute the radio during calls
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        telephonyManager.listen(new CallStateListener(), PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes home taps to open or close the drawer, and other items fall through
        // to the base class.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    // Ask before leaving the app
    @Override
    public void onBackPressed() {
        // super is not called, so back never leaves directly; no has a null listener and only
        // dismisses the dialog.
        new AlertDialog.Builder(this)
                .setMessage(R.string.exit_message)
                .setPositiveButton(R.string.yes, new ExitDialogListener(this))
                .setNegativeButton(R.string.no, null)
                .show();
    }
}
