/*
 * List adapter that binds Category objects to rows of a fixed category layout. Each row shows the
 * name in a font loaded from assets, a logo fetched from the web host's upload folder and a hidden
 * play icon. Rows are recycled through a CategoryViewHolder stored as the view tag.
 */
package com.ixvario.radio.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvario.radio.R;
import com.ixvario.radio.model.Category;
import com.ixvario.radio.utilities.ImageDisplayHelper;
import com.ixvario.radio.utilities.RadioUtils;

import java.util.ArrayList;
import java.util.List;

public final class CategoryAdapter extends ArrayAdapter {
    private Activity activity;
    private int layoutResId;
    private List items;
    private ArrayList allItems;
    private Category category;

    /**
     * The resource argument is ignored, so the row layout is always lsv_item_category. allItems
     * keeps its own list of the initial elements.
     */
    public CategoryAdapter(Activity activity, int resource, List items) {
        super(activity, R.layout.lsv_item_category, items);
        this.activity = activity;
        this.layoutResId = R.layout.lsv_item_category;
        this.items = items;
        allItems = new ArrayList();
        allItems.addAll(items);
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        CategoryViewHolder holder;
        if (view == null) {
            // Inflating with a null parent means the layout's root layout params are not applied.
            view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutResId, null);
            holder = new CategoryViewHolder(this);
            view.setTag(holder);
        } else {
            holder = (CategoryViewHolder) view.getTag();
        }
        // Only indexes below the list size are bound. With three items, i = 3 fails because 4 > 3,
        // and the view is returned unbound.
        if (items != null && i + 1 <= items.size()) {
            category = (Category) items.get(i);
            holder.title = (TextView) view.findViewById(R.id.row_label);
            holder.logo = (ImageView) view.findViewById(R.id.row_logo);
            holder.playIcon = (ImageView) view.findViewById(R.id.row_play);
            // INVISIBLE hides the icon but keeps its space in the row.
            holder.playIcon.setVisibility(View.INVISIBLE);
            Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/NotoSans-Regular.ttf");
            holder.title.setTypeface(typeface);
            holder.title.setText(category.getName());
            // The logo URL is the host-prefixed upload path, then category/, then the category's
            // description.
            ImageDisplayHelper.displayImage(
                    holder.logo,
                    RadioUtils.prependWebHost("/your_radio_app/upload/") + "category/" + category.getDescription(),
                    null
            );
        }
        return view;
    }
}
