/*
 * Handles taps on the navigation drawer. Each tap marks the item checked and closes the drawer of
 * the owning MainActivity. It then compares the item id against each known drawer id in turn and
 * runs the matching action. Most actions start another screen or an outside app through an intent;
 * the recent item instead swaps a tabs fragment into the frame container through the activity's
 * fragment manager. The theme item also sends an analytics event through the activity's trackEvent
 * before opening the pro screen.
 */
package com.ixvario.radio.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;

import com.ixvario.radio.R;
import com.ixvario.radio.fragments.TabsFragment;
import com.ixvario.radio.preferences.SettingsActivity;

final class DrawerItemListener implements NavigationView.OnNavigationItemSelectedListener {

    private MainActivity activity;

    DrawerItemListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem){

        menuItem.setChecked(true);

        // Close drawer
        activity.drawerLayout.closeDrawers();



        // Check to see which item was being clicked and perform appropriate action
        if (menuItem.getItemId() == R.id.drawer_recent) {
            // replace removes whatever fragment sits in frame_container, so repeated taps leave
            // one TabsFragment rather than stacking them; nothing is added to the back stack.
            activity.fragmentManager.beginTransaction().replace(R.id.frame_container, new TabsFragment()).commit();
        }

        if (menuItem.getItemId() == R.id.drawer_favorite) {
            activity.startActivity(new Intent(activity.getApplicationContext(), ActivityFavorite.class));
        }

        if (menuItem.getItemId() == R.id.drawer_theme) {
            // Send event to know if pro description clicked in theme
            activity.trackEvent("pro_desc_click", "pro_desc_click:theme");

            Intent intent = new Intent(activity.getBaseContext(), ActivityPro.class);
            activity.startActivity(intent);
        }

        if (menuItem.getItemId() == R.id.drawer_policy) {
            Intent intent = new Intent(activity.getApplicationContext(), WebViewActivity.class);
            // The page address and title travel as extras keyed "url" and "title", so the
            // receiving screen must look them up under these same keys.
            intent.putExtra("url", activity.getString(R.string.url_privacy_policy));
            intent.putExtra("title", activity.getString(R.string.title_privacy_policy));
            activity.startActivity(intent);
        }

        // Share the app
        if (menuItem.getItemId() == R.id.drawer_share) {

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            // The store link is built from this app's own package name, so it still points at the
            // right listing if the package changes.
            intent.putExtra(Intent.EXTRA_TEXT, "I Would like to share this with you. Here You Can Download This Application from PlayStore https://play.google.com/store/apps/details?id=" + activity.getPackageName());
            intent.setType("text/plain");
            activity.startActivity(intent);
        }

        if(menuItem.getItemId() == R.id.drawer_contact) {
            // ACTION_SENDTO with a mailto URI limits the targets to mail apps, and the chooser
            // lets the user pick one each time.
            Intent email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "contact@radio.example", null));
            email.putExtra(Intent.EXTRA_SUBJECT, "Comment For SM Radio");
            activity.startActivity(Intent.createChooser(email, "Send email..."));
        }

        if (menuItem.getItemId() == R.id.drawer_rate) {
            String appPackageName = activity.getPackageName();
            // The market: scheme opens the store app directly; when no app handles it,
            // startActivity throws ActivityNotFoundException and the same listing opens over HTTP
            // in a browser instead.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException e) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        }

        if (menuItem.getItemId() == R.id.drawer_more) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.play_more_apps))));
        }

        // Open setting page
        if (menuItem.getItemId() == R.id.drawer_setting) {

            Intent intent = new Intent(activity.getBaseContext(), SettingsActivity.class);
            activity.startActivity(intent);
        }

        return false;
    }
}
