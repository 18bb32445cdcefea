/*
 * Opens a PostListFragment for the feed of the source named in the "post" extra and titles the
 * screen with that source.
 */
package com.ixvario.radio.activities;

import android.os.Bundle;

import com.ixvario.radio.R;
import com.ixvario.radio.fragments.PostListFragment;
import com.ixvario.radio.model.FeedItem;
import com.ixvario.radio.utilities.RadioUtils;

/**
 * The posts of the "post" extra's source, under the source's name.
 */
public class ActivityPosts extends RadioBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_posts);

        FeedItem post = (FeedItem) getIntent().getSerializableExtra("post");
        setTitle(post.getSource());

        // On recreation the fragment manager restores the fragment already added, so a new one is
        // added only on first creation.
        if (savedInstanceState == null) {
            // A feed short code abc gives the path /api/feed?type=feed&value=abc&limit=20.
            String url = RadioUtils.prependApiHost("/api/feed?type=feed&value=" + post.getFeedShortCode() + "&limit=20");
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.posts_container, PostListFragment.newInstance(url)).commit();
        }
    }
}
