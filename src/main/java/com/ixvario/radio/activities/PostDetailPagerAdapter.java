/*
 * Feeds a pager with prebuilt post detail fragments from a raw list. The page count is the list
 * size and each position returns the element there, so every element must be a PostDetailFragment.
 */
package com.ixvario.radio.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ixvario.radio.fragments.PostDetailFragment;

import java.util.List;

final class PostDetailPagerAdapter extends FragmentStatePagerAdapter {

    private List pages;

    public PostDetailPagerAdapter(ActivityPostDetail activity, FragmentManager fm, List pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public final int getCount() {
        return pages.size();
    }

    @Override
    public final Fragment getItem(int position) {
        return (PostDetailFragment) this.pages.get(position);
    }
}
