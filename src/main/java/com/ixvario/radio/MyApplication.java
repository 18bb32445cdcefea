/*
 * Application subclass that keeps a static reference to itself and lazily creates one shared
 * Volley request queue and one Analytics tracker, so screens reach them through getInstance().
 * getInstance() returns null until onCreate has run.
 */
package com.ixvario.radio;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class MyApplication extends Application {

    private static MyApplication instance;

    private RequestQueue requestQueue;

    private static String TAG = MyApplication.class.getSimpleName();
    private Tracker tracker;

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    /**
     * A request with a null or empty tag gets the class name as its tag, so every queued request
     * carries a tag that a later cancel by tag can match.
     */
    public final void addToRequestQueue(Request request, String tag) {
        if (TextUtils.isEmpty(tag)) {
            request.setTag(TAG);
        } else {
            request.setTag(tag);
        }
        getRequestQueue().add(request);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs multidex before any other code runs, so classes in secondary dex files can
        // load.
        MultiDex.install(this);
    }

    public final synchronized Tracker getDefaultTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            analytics.setDryRun(false);
            tracker = analytics.newTracker(R.xml.analytics_app_tracker);
        }
        return tracker;
    }

    public final RequestQueue getRequestQueue() {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(getApplicationContext());

        return requestQueue;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
