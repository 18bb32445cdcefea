/*
 * Shows the posts at one feed URL as an animated, pull-to-refresh list. The URL comes from the
 * arguments Bundle that newInstance sets. onCreateView calls loadPosts(true), which renders any
 * Volley cache entry and fetches only when that entry is missing or expired. PostRefreshListener
 * calls loadPosts(false) to always fetch. PostResponseListener passes the body to showPosts, which
 * parses it, replaces posts and rebuilds the adapter.
 */
package com.ixvario.radio.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.nhaarman.listviewanimations.appearance.AnimationAdapter;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.ixvario.radio.MyApplication;
import com.ixvario.radio.R;
import com.ixvario.radio.adapters.PostAdapter;
import com.ixvario.radio.model.FeedParser;

import java.util.ArrayList;

import org.json.JSONArray;

public final class PostListFragment extends CancelOnStopFragment {

  ProgressBar progressBar;
  /**
   * Replaced, not refilled, by each successful showPosts; PostItemClickListener sends the current
   * list on to the detail screen.
   */
  ArrayList posts;

  private ListView listView;
  private String url;

  /**
   * url is kept in the fragment arguments Bundle, so a fragment that the system recreates keeps it.
   */
  public static final PostListFragment newInstance(String url) {
    PostListFragment f = new PostListFragment();
    Bundle args = new Bundle();
    args.putString("url", url);
    f.setArguments(args);
    return f;
  }

  /**
   * Passing false for fromCache forces a network request even when a fresh cached copy was just
   * shown.
   */
  void loadPosts(boolean fromCache) {
    final Cache cache = MyApplication.getInstance().getRequestQueue().getCache();
    final Cache.Entry entry = cache.get(url);

    // Cached data is shown first whether or not it has expired.
    if (entry != null) {
      String data;

      try {
        data = new String(entry.data, "UTF-8");

        if (data != "") {
          showPosts(data);
          progressBar.setVisibility(View.INVISIBLE);
        }
      } catch (final Exception e) {
        e.printStackTrace();
      }
    }

    // fetch from the server on refresh or when there is no valid cached entry
    if (!fromCache || entry == null || entry.isExpired()) {
      progressBar.setVisibility(View.VISIBLE);

      try {
        final StringRequest postStringRequest = new StringRequest(Request.Method.GET,
            url, new PostResponseListener(this), new PostErrorListener(this));

        MyApplication.getInstance().addToRequestQueue(postStringRequest, "radio_list");
      } catch (final Exception e) {
        progressBar.setVisibility(View.INVISIBLE);
        e.printStackTrace();
      }
    }
  }

  public boolean showPosts(String string) {
    // Returns false for an empty body, a detached fragment, or a parse or adapter error; in those
    // cases the list view keeps its previous adapter.
    if (!string.equals("") && getActivity() != null) {
      try {
        posts = new FeedParser().parseFeed(new JSONArray(string));
        PostAdapter adapter = new PostAdapter(getActivity(), R.layout.lsv_item_list_post, posts);

        final AnimationAdapter animationAdapter = new AlphaInAnimationAdapter(adapter);
        animationAdapter.setAbsListView(listView);

        listView.setAdapter(animationAdapter);
        listView.setClickable(true);
        listView.setOnItemClickListener(new PostItemClickListener(this));

        return true;
      } catch (final Exception e) {
        e.printStackTrace();
      }
    }

    return false;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.fragment_list_post, container, false);
    // getArguments() must hold a url, as newInstance sets, because loadPosts below reads this
    // field.
    url = getArguments().getString("url");

    progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
    listView = (ListView) view.findViewById(R.id.list_radio);

    // swipe/ pull down to refresh
    final SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) view
        .findViewById(R.id.swiperefresh);
    swipeLayout.setOnRefreshListener(new PostRefreshListener(this, swipeLayout));

    loadPosts(true);

    return view;
  }

}
