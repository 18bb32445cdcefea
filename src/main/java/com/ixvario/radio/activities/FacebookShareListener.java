/*
 * Shares the given station on Facebook when its button is clicked. It builds link content from the
 * station's name, with the web host's upload folder plus the station description as the image URL.
 * It shows the SDK share dialog over the context screen, then reports a facebook_post event
 * through the activity's trackEvent; RadioBaseActivity passes the same screen for both.
 */
package com.ixvario.radio.activities;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.ixvario.radio.model.Station;
import com.ixvario.radio.utilities.RadioUtils;

final class FacebookShareListener implements View.OnClickListener {

    private RadioBaseActivity activity;
    private RadioBaseActivity context;
    private Station station;

    public FacebookShareListener(RadioBaseActivity radioBaseActivity, RadioBaseActivity context, Station station) {
        this.activity = radioBaseActivity;
        this.context = context;
        this.station = station;
    }

    @Override
    public final void onClick(View v) {
        // Check the context
        if (this.context == null) {
            return;
        }

        // Check the station
        if (this.station == null) {
            return;
        }

        // A failure while building or showing the dialog is printed and reported with a long
        // toast, and no event is sent because tracking comes after show.
        try {
            // Build the share link content
            ShareLinkContent.Builder link = new ShareLinkContent.Builder();

            link.setContentDescription("http://share.example/radio");
            link.setQuote("Listening '" + station.getName() + "' on SMRadio");

            // Set the content and title
            link.setContentTitle(station.getName());

            // Set the share hash tag builder
            link.setShareHashtag(new ShareHashtag.Builder().setHashtag("#SMRadioMyanmar").build());

            // Set the content link
            link.setContentUrl(Uri.parse("http://share.example/radio"));

            // Set the share image
            link.setImageUrl(Uri.parse(RadioUtils.prependWebHost("/your_radio_app/upload/") + station.getDescription()));

            new ShareDialog(context).show(link.build());

            // The station name goes into the action, e.g. "Posted:Jazz FM".
            activity.trackEvent("facebook_post", "Posted:" + station.getName());

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Could not post to facebook!", Toast.LENGTH_LONG).show();
        }
    }
}
