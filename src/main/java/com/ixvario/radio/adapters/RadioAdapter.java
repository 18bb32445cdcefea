/*
 * List adapter that binds Station objects to rows of a fixed radio layout. Each row shows the
 * name, the stream URL, a rounded logo from the web host's upload folder and an options button.
 * Views are found once per inflated row and kept in a RadioViewHolder tag.
 */
package com.ixvario.radio.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvario.radio.R;
import com.ixvario.radio.menu.ContextMenuListener;
import com.ixvario.radio.model.Station;
import com.ixvario.radio.utilities.ImageDisplayHelper;
import com.ixvario.radio.utilities.RadioUtils;

import java.util.ArrayList;
import java.util.List;

public final class RadioAdapter extends ArrayAdapter {
    private Activity activity;
    private int layoutResId;
    private List items;
    private ArrayList allItems;
    private Station radio;

    /**
     * The layoutResId argument is ignored in favour of lsv_item_list_radio. allItems holds a
     * separate list of the initial elements.
     */
    public RadioAdapter(Activity activity, int layoutResId, List items) {
        super(activity, R.layout.lsv_item_list_radio, items);
        this.activity = activity;
        this.layoutResId = R.layout.lsv_item_list_radio;
        this.items = items;
        allItems = new ArrayList();
        allItems.addAll(items);
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        RadioViewHolder holder;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(layoutResId, viewgroup, false);
            holder = new RadioViewHolder();
            holder.title = (TextView) view.findViewById(R.id.row_label);
            holder.category = (TextView) view.findViewById(R.id.row_category);
            holder.logo = (ImageView) view.findViewById(R.id.row_logo);
            holder.optionsButton = (ImageView) view.findViewById(R.id.itemOptions);
            view.setTag(holder);
        } else {
            holder = (RadioViewHolder) view.getTag();
        }
        // Binding is skipped for positions outside the list.
        if (items != null && i + 1 <= items.size()) {
            radio = (Station) items.get(i);
            holder.title.setText(radio.getName());
            // The category text view shows the station's URL, not a category.
            holder.category.setText(radio.getUrl());
            ImageDisplayHelper.displayImageSmallRounded(
                    holder.logo,
                    RadioUtils.prependWebHost("/your_radio_app/upload/") + radio.getDescription(),
                    null
            );
            // A new listener is set on each bind, replacing the one left by the row's previous
            // item.
            holder.optionsButton.setOnClickListener(new ContextMenuListener());
        }
        return view;
    }
}
