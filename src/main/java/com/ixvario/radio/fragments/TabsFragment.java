/*
 * Builds the three-tab home screen. It inflates the tab layout, stores its TabLayout and ViewPager
 * in static fields, fills an adapter with a station list page, a news post list page and a
 * category page, and sets that adapter on the pager. Linking the tabs to the pager is posted to
 * the TabLayout through TabSetupTask, which reads those static fields.
 */
package com.ixvario.radio.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvario.radio.R;
import com.ixvario.radio.utilities.RadioUtils;

public final class TabsFragment extends CancelOnStopFragment {

  /**
   * Static, so each new view replaces the widgets stored by any earlier instance.
   */
  public static TabLayout tabLayout;
  public static ViewPager viewPager;

  @Nullable @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View rootView = inflater.inflate(R.layout.tab_layout, container, false);
    tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
    viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
    // This empty adapter is replaced by the filled one set further down.
    viewPager.setAdapter(new TabPagerAdapter(this, getChildFragmentManager()));

    TabPagerAdapter adapter = new TabPagerAdapter(this, getChildFragmentManager());
    // The station page URL comes from RadioUtils.buildApiUrl, while the news page URL uses
    // prependApiHost.
    final String stationsUrl = RadioUtils.buildApiUrl("/api.php&latest=40&display-ad=0");
    adapter.addFragment(RadioListFragment.newInstance(stationsUrl), getResources().getString(R.string.tab2));
    final String newsUrl = RadioUtils.prependApiHost("/api/feed?type=category&value=smradio&limit=20");
    adapter.addFragment(PostListFragment.newInstance(newsUrl), getResources().getString(R.string.tab3));
    adapter.addFragment(new CategoryFragment(), getResources().getString(R.string.tab1));
    viewPager.setAdapter(adapter);
    // Posted, so it runs on the UI thread after this method returns, when the pager already holds
    // the filled adapter.
    tabLayout.post(new TabSetupTask(this));
    return rootView;
  }
}
