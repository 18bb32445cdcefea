/*
 * Pager adapter over two parallel lists: addFragment appends a page and its tab title at the same
 * index, and the pager reads the count, the fragment and the title by position.
 */
package com.ixvario.radio.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

final class TabPagerAdapter extends FragmentPagerAdapter {

  /**
   * Raw lists; the fragment at index i pairs with the title at index i, and only addFragment keeps
   * the two in step.
   */
  private final List fragments;
  private final List titles;

  public TabPagerAdapter(TabsFragment tabsFragment, FragmentManager fm) {
    super(fm);
    this.fragments = new ArrayList();
    this.titles = new ArrayList();
  }

  /**
   * Call order sets tab order, e.g. the first page added becomes the leftmost tab.
   */
  public final void addFragment(Fragment fragment, String title) {
    this.fragments.add(fragment);
    this.titles.add(title);
  }

  public final int getCount() {
    return this.fragments.size();
  }

  public final Fragment getItem(int position) {
    return (Fragment) this.fragments.get(position);
  }

  public final CharSequence getPageTitle(int position) {
    return (CharSequence) this.titles.get(position);
  }
}
