/*
 * Lists the radio stations from one API URL, with search, pull-to-refresh and a long-press menu to
 * share a station or toggle it as a favorite. loadRadios renders any Volley cache entry for the
 * URL and queues a GET when forced or when the entry is missing or expired;
 * ContentResponseListener and ErrorResponseListener return the outcome. updateRadios fills radios,
 * the shown list, and allRadios, the full copy, and filterRadios rebuilds radios from allRadios.
 * onCreateContextMenu looks the station up in the Favorite table and labels the menu item.
 * onContextItemSelected acts on that label, so the two must run in that order.
 */
package com.ixvario.radio.fragments;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.nhaarman.listviewanimations.appearance.AnimationAdapter;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.ixvario.radio.MyApplication;
import com.ixvario.radio.R;
import com.ixvario.radio.adapters.RadioAdapter;
import com.ixvario.radio.activities.RadioBaseActivity;
import com.ixvario.radio.model.Station;
import com.ixvario.radio.utilities.FavoriteDbHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("rawtypes")
public final class RadioListFragment extends CancelOnStopFragment {

  /**
   * Full result of the last successful parse; filtering and parse-error recovery both rebuild
   * radios from it.
   */
  private ArrayList allRadios;
  private FavoriteDbHelper dbHelper;
  private ListView listView;
  private RadioAdapter adapter;
  private String url;

  /**
   * The shown list backing the adapter; context-menu positions and getRadio index into it.
   */
  List radios;
  ProgressBar progressBar;
  private String radioName;
  /**
   * Label chosen in onCreateContextMenu; onContextItemSelected compares it with the set and unset
   * strings to choose between insert and delete.
   */
  private CharSequence favoriteTitle = null;
  Station selectedRadio;
  /**
   * These fields hold the station picked in the context menu, for the favorite insert or removal.
   */
  private String radioId;
  private String radioUrl;
  private String radioImage;
  private String categoryName;

  public static final RadioListFragment newInstance(String url) {
    RadioListFragment f = new RadioListFragment();
    // Kept in the arguments Bundle, so a fragment that the system recreates keeps it
    Bundle args = new Bundle();
    args.putString("url", url);
    f.setArguments(args);
    return f;
  }

  private static Station parseRadio(JSONObject object) {
    // A missing or mistyped key stops at that setter and the partly filled Station is returned;
    // updateRadios drops it only if getName() is null.
    Station radio = new Station();

    try {
      radio.setName(object.getString("radio_name"));
      radio.setUrl(object.getString("category_name"));
      radio.setId(object.getString("id"));
      radio.setDescription(object.getString("radio_image"));
      radio.setImage(object.getString("radio_url"));
    } catch (final JSONException e) {
      e.printStackTrace();
    }

    return radio;
  }

  /**
   * showing radios retrieved from cache and from server
   */
  private void refreshAdapter() {
    // Skipped while detached; otherwise each call builds a new RadioAdapter and fade-in wrapper
    // over the same radios list.
    if (getActivity() != null) {
      adapter = new RadioAdapter(getActivity(), R.layout.lsv_item_list_radio, radios);

      final AnimationAdapter animationAdapter = new AlphaInAnimationAdapter(adapter);
      animationAdapter.setAbsListView(listView);

      listView.setAdapter(animationAdapter);
    }
  }

  void loadRadios(boolean fromCache) {
    final Cache cache = MyApplication.getInstance().getRequestQueue().getCache();
    final Cache.Entry entry = cache.get(url);

    // Cached data is shown first even if expired, so the list is filled while a fetch runs.
    if (entry != null) {
      String data;

      try {
        data = new String(entry.data, "UTF-8");

        if (data != "") {
          updateRadios(data);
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
        final StringRequest radioStringRequest = new StringRequest(Request.Method.GET,
            url, new ContentResponseListener(this), new ErrorResponseListener(this));

        MyApplication.getInstance().addToRequestQueue(radioStringRequest, "radio_list");
      } catch (final Exception e) {
        progressBar.setVisibility(View.INVISIBLE);
        e.printStackTrace();
      }
    }

    // Reattached on every load, replacing the previous listener.
    listView.setOnItemClickListener(new RadioItemClickListener(this));
  }

  /**
   * Returns a field-by-field copy of the station at this position in the shown list, and also
   * records the original in selectedRadio.
   */
  public Station getRadio(int position) {
    Station station = new Station();
    selectedRadio = (Station) radios.get(position);
    station.setName(selectedRadio.getName());
    station.setUrl(selectedRadio.getUrl());
    station.setId(selectedRadio.getId());
    station.setDescription(selectedRadio.getDescription());
    station.setImage(selectedRadio.getImage());
    return station;
  }

  /**
   * update fragment with new radios
   */
  public boolean updateRadios(String contents) {
    boolean updated = false;

    // An empty body changes nothing and returns false.
    if (!contents.equals("")) {
      radios.clear();

      try {
        final JSONArray jArray = new JSONArray(contents);

        for (int i = 0; i < jArray.length(); i++) {
          final JSONObject obj = jArray.getJSONObject(i);
          final Station radio = parseRadio(obj);

          // Stations whose name is null are skipped.
          if (radio.getName() != null) {
            radios.add(radio);
          }
        }
      } catch (final Exception e) {
        // On a parse error this returns false, and the list shows the last loaded stations again.
        e.printStackTrace();
        // radios was cleared and partly refilled above; the empty query replaces it with
        // allRadios, which this failed parse never touched.
        filterRadios("");
        return updated;
      }

      // Only reached on a full parse, so allRadios always matches the last complete load.
      allRadios.clear();
      allRadios.addAll(radios);

      refreshAdapter();

      updated = true;
    }

    return updated;
  }

  /**
   * filter loaded radios
   */
  public void filterRadios(String query) {
    // Case-insensitive substring match on the name in the default locale; e.g. "fm" keeps "Jazz
    // FM" and "FM 101" but drops "Radio One".
    query = query.toLowerCase(Locale.getDefault());

    radios.clear();

    if (query.length() == 0) {
      radios.addAll(allRadios);
    } else {
      for (Iterator<Station> iterator = allRadios.iterator(); iterator.hasNext();) {
        Station radio = iterator.next();

        if (radio.getName().toLowerCase(Locale.getDefault()).contains(query)) {
          radios.add(radio);
        }
      }
    }

    refreshAdapter();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // listView is assigned in onCreateView, which runs before onActivityCreated, so it is set by
    // this point.
    registerForContextMenu(listView);
  }

  @Override
  public boolean onContextItemSelected(MenuItem item) {
    // info.position is the row in the shown, possibly filtered, radios list.
    final AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
    final int position = info.position;
    selectedRadio = (Station) radios.get(position);

    radioName = selectedRadio.getName();
    // Fields are read back in the pairing parseRadio used, so categoryName comes from getUrl and
    // radioUrl from getImage.
    categoryName = selectedRadio.getUrl();
    radioId = selectedRadio.getId();
    radioImage = selectedRadio.getDescription();
    radioUrl = selectedRadio.getImage();

    switch (item.getItemId()) {
      case R.id.menu_context_share:
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The share text names the station and points to this app's store page by package name.
        sendIntent.putExtra(Intent.EXTRA_TEXT, "I'm Listening " + radioName + "\n" +
            " I Would like to share this with you. Here You Can Download This Application from PlayStore https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
        sendIntent.setType("text/plain");
        startActivity(sendIntent);

        break;

      case R.id.menu_context_favorite:

        // favoriteTitle holds the label set when this menu was built; matching the set label means
        // no row exists yet, so one is inserted.
        if (favoriteTitle.equals(getString(R.string.option_set_favorite))) {
          final Station favorite = new Station(radioId, radioName, categoryName, radioUrl, radioImage);
          final SQLiteDatabase database = dbHelper.getWritableDatabase();
          final ContentValues values = new ContentValues();
          // radioidid is the column onCreateContextMenu searches by.
          values.put("radioidid", favorite.getId());
          values.put("radioname", favorite.getName());
          values.put("radiocategoryname", favorite.getUrl());
          values.put("radiourlurl", favorite.getImage());
          values.put("radioimage", favorite.getDescription());
          database.insert("Favorite", null, values);
          database.close();
          Toast.makeText(getActivity(), getString(R.string.favorite_added), Toast.LENGTH_SHORT).show();
        } else if (favoriteTitle.equals(getString(R.string.option_unset_favorite))) {
          // Removal goes by id only, through a Station built from radioId.
          dbHelper.removeFavorite(new Station(radioId));
          Toast.makeText(getActivity(), getString(R.string.favorite_removed), Toast.LENGTH_SHORT).show();
        }
        break;
    }

    // Returns true for every item, so the event is treated as handled here.
    return true;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // url is read here, from the arguments set by newInstance, before onCreateView triggers
    // loadRadios.
    url = getArguments().getString("url");
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);
    final AdapterContextMenuInfo info = (AdapterContextMenuInfo) menuInfo;
    final int position = info.position;

    // The position indexes the shown radios list, as in onContextItemSelected.
    selectedRadio = (Station) radios.get(position);
    radioName = selectedRadio.getName();
    radioId = selectedRadio.getId();
    menu.setHeaderTitle(String.valueOf(radioName));

    MenuInflater inflater = getActivity().getMenuInflater();
    inflater.inflate(R.menu.context, menu);

    // look up the favorites stored for this radio id
    final List favorites = new ArrayList<Station>();
    final SQLiteDatabase database = dbHelper.getWritableDatabase();
    // The id is bound as a query argument rather than spliced into the SQL text.
    final Cursor cursor = database.rawQuery("SELECT  * FROM Favorite WHERE radioidid=?",
        new String[] { String.valueOf(radioId) });

    if (cursor.moveToFirst()) {
      do {
        final Station favorite = new Station();
        Integer.parseInt(cursor.getString(0));
        favorite.setId(cursor.getString(1));
        favorite.setName(cursor.getString(2));
        favorite.setUrl(cursor.getString(3));
        favorite.setImage(cursor.getString(4));
        favorite.setDescription(cursor.getString(5));
        favorites.add(favorite);
      } while (cursor.moveToNext());
    }

    cursor.close();
    database.close();

    // No stored row means the item offers to add the favorite.
    if (favorites.size() == 0) {
      menu.findItem(R.id.menu_context_favorite).setTitle(R.string.option_set_favorite);
      favoriteTitle = menu.findItem(R.id.menu_context_favorite).getTitle();
    } else {
      // A row was found for this id, so the item offers removal.
      if (((Station) favorites.get(0)).getId().equals(radioId)) {
        menu.findItem(R.id.menu_context_favorite).setTitle(R.string.option_unset_favorite);
        favoriteTitle = menu.findItem(R.id.menu_context_favorite).getTitle();
      }
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);

    inflater.inflate(R.menu.search, menu);

    final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search));
    final MenuItem searchMenuItem = menu.findItem(R.id.search);
    searchView.setQueryHint(getResources().getString(R.string.search));

    // The cast assumes a RadioBaseActivity host.
    RadioBaseActivity activity = (RadioBaseActivity) getActivity();

    activity.setupProMenu(menu);

    searchView.setOnQueryTextFocusChangeListener(new RadioSearchFocusListener(this, searchMenuItem, searchView));
    searchView.setOnQueryTextListener(new RadioSearchQueryListener(this));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.fragment_list_radio, container, false);

    // Needed for onCreateOptionsMenu, which adds the search view, to be called.
    setHasOptionsMenu(true);

    listView = (ListView) view.findViewById(R.id.list_radio);
    progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

    // setup the Station store and load the internal list
    radios = new ArrayList<Station>();

    // helper for the favorites database
    dbHelper = new FavoriteDbHelper(getActivity());

    // Created before loadRadios below, since updateRadios clears and fills it.
    allRadios = new ArrayList<Station>();

    // swipe/ pull down to refresh
    final SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) view
        .findViewById(R.id.swiperefresh);
    // The refresh listener calls loadRadios(false) to force a fetch.
    swipeLayout.setOnRefreshListener(new RadioRefreshListener(this, swipeLayout));

    // The initial load uses a fresh cache entry and fetches only if the entry is missing or
    // expired.
    loadRadios(true);

    return view;
  }

}
