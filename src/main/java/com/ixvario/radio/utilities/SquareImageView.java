/*
 * ImageView whose measured height is always set to its measured width, making it square.
 */
package com.ixvario.radio.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

	  public SquareImageView(Context context) {
	    super(context);
	  }

	  public SquareImageView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	  }

	  public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	  }

	  @Override
	  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    
	    // Super must measure first so that getMeasuredWidth holds this pass's width; a 200x150
	    // measurement becomes 200x200.
	    final int width = getMeasuredWidth();
	    setMeasuredDimension(width, width);
  }

}
