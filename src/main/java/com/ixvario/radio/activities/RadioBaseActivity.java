package com.ixvario.radio.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ixvario.radio.MyApplication;
import com.ixvario.radio.PrefKeys;
import com.ixvario.radio.R;
import com.ixvario.radio.model.Station;
import com.ixvario.radio.services.RadiophonyService;
import com.ixvario.radio.utilities.ImageDisplayHelper;
import com.ixvario.radio.utilities.RadioUtils;

import hotchemi.android.rate.AppRate;

/**
 * Base class for the app's screens. It applies the saved theme, initialises the SDKs and the
 * rating prompt, and manages the playback bars and the radio service.
 */
public class RadioBaseActivity extends AppCompatActivity {
    protected AdView adView;
    // AppRate holds its click listener only weakly, so the screen keeps it
    private RateClickListener rateClickListener;
    // The post bar's pending hide, which a newer start replaces
    private HideBarRunnable hideBarRunnable;

    // Show the post bar
    private void showPostBar(boolean flag) {
        // Get the post bar
        RelativeLayout postbar = (RelativeLayout) findViewById(R.id.post_bar);

        // Get the current service station
        Station station = RadiophonyService.getStation();

        // Needs both a post_bar in the layout and a current station; screens without the bar skip
        // this entirely.
        if (postbar != null && station != null) {

            // Show the listening station in the text view
            ((TextView) findViewById(R.id.txt_listening)).setText("Listening " + station.getName() + "..");

            // Setup the facebook button click listener
            Button fbButton = (Button) findViewById(R.id.btn_fb_post);
            fbButton.setOnClickListener(new FacebookShareListener(this, this, station));

            // Create the alpha animation to fade in
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            // Fades in over 1000 ms, and fill-after keeps the bar opaque once the animation ends.
            alphaAnimation.setDuration(1000);
            alphaAnimation.setFillAfter(true);

            // true fades the bar in and hides it 10 s later (10 * 1000 ms); false hides it at
            // once.
            if (flag) {

                // Start the animation for post bar to fade in, from the hidden state that
                // HideBarRunnable or a stop left it in
                postbar.setVisibility(View.VISIBLE);
                postbar.startAnimation(alphaAnimation);

                // Delay the postbar to hide in 10 seconds, in place of an earlier start's hide
                postbar.removeCallbacks(hideBarRunnable);
                hideBarRunnable = new HideBarRunnable(this, postbar);
                postbar.postDelayed(hideBarRunnable, 10 * 1000);

            } else {
                // Hide the post bar
                postbar.clearAnimation();
                // clearAnimation drops the filled fade first so that the visibility change takes
                // effect.
                postbar.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Shows the mini-player with the current station's name and logo. The logo URL is the upload
     * path on the host followed by the station description, used as the file name. onResume calls
     * this only while the service reports playing.
     */
    public void showMainBar() {
        // Get the main bar
        RelativeLayout mainbar = (RelativeLayout) findViewById(R.id.main_bar);

        // Get the current service station
        if (mainbar != null) {
            Station station = RadiophonyService.getStation();

            // Get image view in the main bar
            ImageView logoImage = (ImageView) findViewById(R.id.main_bar_logo);

            // Show the listening station in the text view
            TextView stationName = (TextView) findViewById(R.id.main_bar_station);

            // Setup the click listener for pause button
            ((ImageView) findViewById(R.id.main_pause))
                    .setOnClickListener(new PauseClickListener(this));

            // Load the station logo asynchronously
            ImageDisplayHelper.displayImageSmallRounded(logoImage,
                    RadioUtils.prependWebHost("/your_radio_app/upload/") + station.getDescription(), null);

            // Set the station name
            stationName.setText(station.getName());

            // Show the relative layout again
            mainbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The menu must contain menuGetPro, because findItem returns null otherwise.
     */
    public final void setupProMenu(Menu menu) {
        MenuItem proItem = menu.findItem(R.id.menuGetPro);
        proItem.setOnMenuItemClickListener(new ProMenuClickListener(this));
    }

    /**
     * Creates the typeface from assets/fonts/ZAWGYIONE.TTF on every call.
     */
    public final void applyZawgyiFont(TextView textView) {
        textView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + "ZAWGYIONE.TTF"));
    }

    // Open the URL
    public final void openUrl(String url) {
        // startActivity throws ActivityNotFoundException if no app handles the URL, and nothing
        // here catches it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    // Send an analytics event with the given category and action,
    // only for the known categories below
    public final void trackEvent(String category, String action) {
        // Get tracker
        Tracker tracker = ((MyApplication) getApplication()).getDefaultTracker();

        // Check based on the given category
        switch (category) {

            // Track event to tell us which radio has been listen
            case "play_radio":

                // Track event which rss feed are clicked
            case "feed_click":

                // Track event which facebook share are clicked
            case "facebook_post":

                // Track event to know if pro description clicked
            case "pro_desc_click":

                // Track event to know if pro selected
            case "pro_buy_click":

                // Track the app rate event
            case "rate_app":

            // Every listed category falls through to here and is sent, with the action also used
            // as the label. Any other category, such as "stop_radio" from togglePlayback, is not
            // sent.
            case "select_theme":
                // Create event builder
                HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder()
                        .setCategory(category)
                        .setAction(action);

                // Check if the action has not empty then set the label
                if (!action.equals("")) {
                    // Set the label
                    eventBuilder.setLabel(action);
                }
                // request to track
                tracker.send(eventBuilder.build());
                // Stop
                break;

            // Other categories are not tracked
            default:
                break;
        }
    }

    // Called to handle the radio playback
    public final void togglePlayback(boolean flag) {
        // Any exception while starting or stopping is printed and swallowed, so the button icon
        // may not have been updated.
        try {
            // Check if need to turn off
            if (!flag) {
                // Stop the service
                Intent intent = new Intent(this, RadiophonyService.class);
                // After stopping, the button switches to play, the rate library decides whether to
                // prompt, and the post bar is hidden.
                stopService(intent);

                // Toggle play button
                ((ImageView) findViewById(R.id.main_pause))
                        .setImageResource(R.drawable.ic_play);

                // Track the event stop radio
                trackEvent("stop_radio", "");

                // Show the rate dialog
                AppRate.showRateDialogIfMeetsConditions(this);

                // Hide the post bar
                showPostBar(false);
            } else {
                // Start the service
                Intent intent = new Intent(this, RadiophonyService.class);
                // After starting, the button switches to pause and the post bar fades in, hiding
                // itself 10 seconds later.
                startService(intent);

                // Toggle play button
                ((ImageView) findViewById(R.id.main_pause))
                        .setImageResource(R.drawable.ic_pause);


                showPostBar(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This function returns theme background resource id based on current theme
     *
     * @return the background drawable id, or 0 if the theme has none
     */
    public final int getThemeBackground() {
        // Get the saved theme
        String currentTheme = getSavedTheme();

        // Check based on current theme
        switch (currentTheme) {
            // Only the picture themes have a background; the colour themes fall through to 0,
            // which callers treat as no background.
            case "relax":
                // Return the correct background
                return R.drawable.theme_background_relax;

            case "dj":
                // Return correct theme background
                return R.drawable.theme_background_dj;

            case "dance":
                // Return correct theme background
                return R.drawable.theme_background_dance;

            case "guitar":
                // Return correct theme background
                return R.drawable.theme_background_guitar;

            case "rock":
                // Return correct theme background
                return R.drawable.theme_background_rock;
        }

        // Otherwise returns 0
        return 0;
    }

    // Return the saved theme from shared preference
    // This function can be call from any activity when need
    // to check which theme user has selected
    // Default theme is green
    public final String getSavedTheme() {
        // Get the shared preference
        SharedPreferences pref = getSharedPreferences(PrefKeys.sharedPrefFileName, Context.MODE_PRIVATE);

        // return the theme data from shared preference
        return pref.getString("my_theme", "green");
    }

    // Check the service is running or not
    protected final boolean isServiceRunning() {
        // Cache activity manager
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        // Loop through all of running application services
        for (ActivityManager.RunningServiceInfo serviceInfo :
                activityManager.getRunningServices(Integer.MAX_VALUE)) {

            // Compare if given name is equal to radiophony service
            if (RadiophonyService.class.getName().equals(serviceInfo.service.getClassName())) {
                // Matched by class name. On newer Android versions the list holds only this app's
                // own services, which is all this check needs.
                return true;
            }
        }

        // Running radiophony service not found
        return false;
    }

    // Initialize ad mob
    protected final void initAds() {
        // Get ad view
        adView = (AdView) findViewById(R.id.adView);
        // loadAd is asynchronous, so the listener attached right after it still receives the
        // result.

        // Load ad
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);

        // Listen events
        adView.setAdListener(new BannerAdListener(this));
    }

    // Override on create function
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Call super class onCreate
        super.onCreate(savedInstanceState);

        // Subclasses must call super.onCreate before setContentView so that setTheme below takes
        // effect.
        int theme;

        // Init facebook sdk
        FacebookSdk.sdkInitialize(getApplicationContext());
        // SDK and image loader setup runs in the onCreate of every screen that extends this class.
        AppEventsLogger.activateApp(getApplication());

        // Init Image Loader for caching images
        ImageLoader imageLoader = ImageLoader.getInstance();
        // ImageLoader is a singleton, so this init runs again each time a screen is created.
        imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));

        // Init the google client
        GoogleApiClient client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

        // Init the app rate counter
        rateClickListener = new RateClickListener(this);
        AppRate.with(this)
                .setInstallDays(5)
                .setLaunchTimes(5)
                .setRemindInterval(2)
                .setShowLaterButton(true)
                .setDebug(false)
                .setOnClickButtonListener(rateClickListener)
                .monitor();

        // Get current theme from shared preference
        String savedTheme = getSavedTheme();

        // Init theme
        switch (savedTheme) {
            case "red":
                theme = R.style.MyRedTheme;
                break;
            case "green":
                theme = R.style.MyGreenTheme;
                break;
            case "black":
                theme = R.style.MyBlackTheme;
                break;
            case "blue":
                theme = R.style.MyBlueTheme;
                break;
            case "violet":
                theme = R.style.MyVioletTheme;
                break;
            case "relax":
                theme = R.style.MyRelaxTheme;
                break;
            case "dj":
                theme = R.style.MyDjTheme;
                break;
            case "dance":
                theme = R.style.MyDanceTheme;
                break;
            // guitar and rock reuse the dance style; their own backgrounds come from
            // getThemeBackground.
            case "guitar":
                theme = R.style.MyDanceTheme;
                break;
            case "rock":
                theme = R.style.MyDanceTheme;
                break;
            // Unknown saved values fall back to red, while getSavedTheme defaults to green when
            // nothing is saved.
            default:
                theme = R.style.MyRedTheme;
                break;
        }

        // setTheme must run before the layout is inflated, or it has no effect on the views.
        setTheme(theme);
    }

    // The picture themes show their background behind the content of every screen
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        int background = getThemeBackground();
        if (background != 0) {
            getWindow().setBackgroundDrawableResource(background);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Get the main bar
        RelativeLayout mainbar = (RelativeLayout) findViewById(R.id.main_bar);

        // Checked on every resume, so a station started or stopped on another screen is reflected
        // when returning here.
        if (!RadiophonyService.isPlaying()) {
            // Hide the relative layout
            if (mainbar != null) {
                mainbar.setVisibility(View.GONE);
            }
        } else {
            // Show main bar
            showMainBar();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }
}
