/*
 * Shows API categories in a searchable grid. onCreateView first renders any Volley cache entry for
 * the category URL, then queues a GET when that entry is missing or expired.
 * CategoryResponseListener and CategoryErrorListener send the outcome back into loadCategories and
 * the progress bar. loadCategories fills categories, the shown list, and allCategories, the full
 * copy. filterCategories, driven by SearchQueryListener on each keystroke, rebuilds categories
 * from allCategories. The package-private fields are the state these listener classes share with
 * the fragment.
 */
package com.ixvario.radio.fragments;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.ixvario.radio.MyApplication;
import com.ixvario.radio.R;
import com.ixvario.radio.adapters.CategoryAdapter;
import com.ixvario.radio.activities.RadioBaseActivity;
import com.ixvario.radio.model.Category;
import com.ixvario.radio.utilities.RadioUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("rawtypes")
public final class CategoryFragment extends CancelOnStopFragment {

  /**
   * Full result of the last load; filterCategories always rebuilds the shown list from this copy.
   */
  private ArrayList allCategories;
  private GridView gridView;
  private CategoryAdapter adapter;

  /**
   * The list the grid adapter shows, cleared and refilled in place by loading and filtering;
   * CategoryClickListener indexes it by grid position.
   */
  List categories;
  ProgressBar progressBar;
  Category selectedCategory;

  /**
   * parse a single Category from json
   */
  private static Category parseCategory(JSONObject object) {
    // A missing or mistyped key throws at that setter, so the later fields stay unset and the
    // partly filled Category is still returned.
    Category category = new Category();

    try {
      category.setName(object.getString("category_name"));
      category.setId(object.getInt("cid"));
      category.setDescription(object.getString("category_image"));
    } catch (final JSONException e) {
      e.printStackTrace();
    }

    return category;
  }

  /**
   * show the loaded categories in the grid
   */
  private void showCategories() {
    // Skipped while detached, because the adapter needs a Context; each call builds a new adapter
    // over the same categories list.
    if (getActivity() != null) {
      adapter = new CategoryAdapter(getActivity(), R.layout.lsv_item_category, categories);
      gridView.setAdapter(adapter);
    }
  }

  /**
   * update fragment with new contents
   */
  public boolean loadCategories(String contents) {
    boolean updated = false;

    // An empty string leaves both lists as they are and returns false.
    if (!contents.equals("")) {
      categories.clear();

      try {
        final JSONArray jArray = new JSONArray(contents);

        for (int i = 0; i < jArray.length(); i++) {
          final JSONObject obj = jArray.getJSONObject(i);
          final Category category = parseCategory(obj);

          // Entries whose description is still null are dropped.
          if (category.getDescription() != null) {
            categories.add(category);
          }
        }
      } catch (final JSONException e) {
        // A parse failure mid-array keeps the entries read so far; they are still copied to
        // allCategories and shown, and true is returned.
        e.printStackTrace();
      }

      allCategories.clear();
      allCategories.addAll(categories);

      showCategories();

      updated = true;
    }

    return updated;
  }

  /**
   * filter loaded categories
   */
  public void filterCategories(String query) {
    // Case-insensitive substring match in the default locale; e.g. the query "ROCK" becomes
    // "rock", which keeps "Classic Rock" but drops "Jazz".
    query = query.toLowerCase(Locale.getDefault());
    categories.clear();

    if (query.length() == 0) {
      categories.addAll(allCategories);
    } else {
      for (Iterator<Category> iterator = allCategories.iterator(); iterator.hasNext();) {
        Category category = (Category) iterator.next();

        if (category.getName().toLowerCase(Locale.getDefault()).contains(query)) {
          categories.add(category);
        }
      }
    }

    showCategories();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);

    inflater.inflate(R.menu.search, menu);

    final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search));
    final MenuItem searchMenuItem = menu.findItem(R.id.search);
    searchView.setQueryHint(getResources().getString(R.string.search));

    // The cast assumes the host activity is a RadioBaseActivity; any other host throws
    // ClassCastException here.
    RadioBaseActivity activity = (RadioBaseActivity) getActivity();

    activity.setupProMenu(menu);

    searchView.setOnQueryTextFocusChangeListener(new SearchFocusListener(this, searchMenuItem, searchView));
    searchView.setOnQueryTextListener(new SearchQueryListener(this));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.fragment_category, container, false);
    // Without this the fragment's onCreateOptionsMenu, which adds the search view, is not called.
    setHasOptionsMenu(true);

    gridView = (GridView) view.findViewById(R.id.grid_radio);
    progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

    // Both lists must exist before the cached load below, since loadCategories clears them.
    categories = new ArrayList<Category>();
    allCategories = new ArrayList<Category>();

    final String url = RadioUtils.buildApiUrl("/api.php?display-ad=0");
    final Cache cache = MyApplication.getInstance().getRequestQueue().getCache();
    final Cache.Entry entry = cache.get(url);

    // A cached copy is shown at once even when expired, so the grid has content while a fresh
    // request runs.
    if (entry != null) {
      String data;

      try {
        data = new String(entry.data, "UTF-8");

        if (data != "") {
          loadCategories(data);
          progressBar.setVisibility(View.INVISIBLE);
        }
      } catch (final Exception e) {
        e.printStackTrace();
      }
    }

    // fetch from the server when there is no valid cached entry
    if (entry == null || entry.isExpired()) {
      progressBar.setVisibility(View.VISIBLE);

      try {
        final String apiUrl = RadioUtils.buildApiUrl("/api.php?display-ad=0");
        final StringRequest categoryStringRequest = new StringRequest(Request.Method.GET, apiUrl,
            new CategoryResponseListener(this), new CategoryErrorListener(this));

        MyApplication.getInstance().addToRequestQueue(categoryStringRequest, "radio_list");
      } catch (final Exception e) {
        progressBar.setVisibility(View.INVISIBLE);
        e.printStackTrace();
      }
    }

    // Set last; clicks read categories, which by now holds what the cache gave, or stays empty
    // until the response arrives.
    gridView.setOnItemClickListener(new CategoryClickListener(this));

    return view;
  }

}
