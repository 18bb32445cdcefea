/*
 * Builds one PostDetailFragment per post in the intent's "posts" list and hands them to a
 * ViewPager through PostDetailPagerAdapter. The pager opens at the page matching the "post"
 * extra's id, and UnderlinePageIndicator is tied to the pager so its line tracks the paging.
 */
package com.ixvario.radio.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.ixvario.radio.R;
import com.ixvario.radio.fragments.PostDetailFragment;
import com.ixvario.radio.model.FeedItem;
import com.ixvario.radio.views.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the "posts" extra, one PostDetailFragment each, starting at the "post" extra.
 */
public class ActivityPostDetail extends RadioBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_detail);

        FeedItem post = (FeedItem) getIntent().getSerializableExtra("post");
        List posts = (List) getIntent().getSerializableExtra("posts");

        List<PostDetailFragment> pages = new ArrayList<PostDetailFragment>();
        // Both extras must be present, and every element of posts must be a FeedItem, since each
        // one is cast before its fragment is made.
        for (Object item : posts) {
            pages.add(PostDetailFragment.newInstance((FeedItem) item));
        }

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new PostDetailPagerAdapter(this, getSupportFragmentManager(), pages));
        // FeedParser numbers the posts by their index in the list
        pager.setCurrentItem(post.getId());

        ((UnderlinePageIndicator) findViewById(R.id.indicator)).setViewPager(pager);
    }
}
