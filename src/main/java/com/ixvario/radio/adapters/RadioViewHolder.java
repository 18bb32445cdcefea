/*
 * Plain holder for a radio row's views, filled by RadioAdapter on inflation.
 */
package com.ixvario.radio.adapters;

import android.widget.ImageView;
import android.widget.TextView;

public final class RadioViewHolder {
    public TextView category;
    public ImageView logo;
    public ImageView optionsButton;
    public TextView title;
}
