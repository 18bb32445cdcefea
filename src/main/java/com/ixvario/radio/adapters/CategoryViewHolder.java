/*
 * Plain holder for a category row's views; the adapter argument is not stored.
 */
package com.ixvario.radio.adapters;

import android.widget.ImageView;
import android.widget.TextView;

public final class CategoryViewHolder {
    public TextView title;
    public ImageView logo;
    public ImageView playIcon;

    public CategoryViewHolder(CategoryAdapter adapter) {}
}
