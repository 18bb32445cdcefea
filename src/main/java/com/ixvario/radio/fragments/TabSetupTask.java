/*
 * Runnable that links the static TabsFragment tab layout to its static view pager.
 */
package com.ixvario.radio.fragments;

final class TabSetupTask implements Runnable {

  TabSetupTask(TabsFragment tabsFragment) {

  }

  @Override public final void run() {
    TabsFragment.tabLayout.setupWithViewPager(TabsFragment.viewPager);
  }
}
