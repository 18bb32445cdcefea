/*
 * List adapter that binds FeedItem posts to rows of a fixed post layout. On first inflation it
 * looks up the title, subtitle, image and thumbnail views once, applies the activity's Zawgyi font
 * to the title and keeps the views in a RadioUtils object used as the view tag. Recycled rows
 * reuse those references.
 */
package com.ixvario.radio.adapters;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvario.radio.R;
import com.ixvario.radio.activities.RadioBaseActivity;
import com.ixvario.radio.model.FeedItem;
import com.ixvario.radio.utilities.ImageDisplayHelper;
import com.ixvario.radio.utilities.RadioUtils;

import java.util.List;

public final class PostAdapter extends ArrayAdapter {
    private Activity activity;
    private int layoutResId;
    private List items;
    private FeedItem post;

    public PostAdapter(Activity activity, int resource, List items) {
        super(activity, R.layout.lsv_item_list_post, items);
        this.activity = activity;
        this.layoutResId = R.layout.lsv_item_list_post;
        this.items = items;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        RadioUtils holder;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(layoutResId, viewgroup, false);
            holder = new RadioUtils();
            holder.titleView = (TextView) view.findViewById(R.id.row_label);
            ((RadioBaseActivity) activity).applyZawgyiFont(holder.titleView);
            holder.subtitleView = (TextView) view.findViewById(R.id.row_category);
            holder.imageView = (ImageView) view.findViewById(R.id.row_logo);
            holder.thumbnailView = (ImageView) view.findViewById(R.id.feedImage);
            view.setTag(holder);
            Log.e("ERROR", "init viewholder");
        } else {
            holder = (RadioUtils) view.getTag();
            Log.e("ERROR", "use viewholder");
        }
        // Indexes at or past the list size leave the row as it was inflated or recycled.
        if (items != null && i + 1 <= items.size()) {
            post = (FeedItem) items.get(i);
            holder.titleView.setText(post.getTitle());
            // The subtitle reads source, a spaced dot, then date, e.g. "News . Monday".
            holder.subtitleView.setText(post.getSource() + " . " + post.getDate());
            if (post.getImageAvailable().equals(true)) {
                holder.imageView.setVisibility(View.VISIBLE);
                ImageDisplayHelper.displayImage(
                        holder.imageView,
                        post.getImageSmall(),
                        null
                );
            } else {
                // GONE, unlike INVISIBLE, frees the image's space, so the row collapses around the
                // text.
                holder.imageView.setVisibility(ImageView.GONE);
            }
            // The rounded thumbnail is loaded for every bound row, whether or not the small image
            // is shown.
            ImageDisplayHelper.displayImageLargeRounded(
                    holder.thumbnailView,
                    post.getThumbnail(),
                    null
            );
        }
        return view;
    }
}
