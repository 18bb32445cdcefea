/*
 * ImageView that fits its bitmap centered in the view and lets the user zoom and pan it through a
 * transformation matrix. The constructor wires a ScaleGestureDetector and a ZoomTouchListener,
 * which read and change the package-private fields here. onMeasure recomputes the fit, the
 * centering offsets and the pan limits on each layout pass, using the bitmap size recorded by
 * setImageBitmap.
 */
package com.ixvario.radio.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class ZoomableImageView extends ImageView {
    
    Matrix imageMatrix;
    
    /**
     * 0 when no pointer is down, 1 while one pointer drags, 2 once a second pointer is down, as
     * set by ZoomTouchListener.
     */
    int touchMode = 0;
    PointF lastPoint = new PointF();
    PointF startPoint = new PointF();
    float minScale = 1f;
    float maxScale = 4f;
    float currentScale = 1f;
    
    float viewWidth;
    float viewHeight;
    float contentWidth; //Width of content after scaling is applied
    float contentHeight;
    float offsetX; //Instance variables used to correct content position
    float offsetY;
    float maxOffsetX; //Instance variables used to limit the panning/scrolling of the image
    float maxOffsetY;
    private float bitmapWidth;
    private float bitmapHeight;
    
    ScaleGestureDetector scaleDetector;
    
    /**
     * Scratch buffer for the nine entries of the 3x3 image matrix, read by the touch listener.
     */
    float matrixValues[];
    
    public ZoomableImageView(Context c, AttributeSet attrs) {
        super(c,attrs);
        super.setClickable(true);
        scaleDetector = new ScaleGestureDetector(c, new ScaleListener(this));  
        imageMatrix = new Matrix();
        imageMatrix.setTranslate(1f, 1f);
        matrixValues = new float[9];
        setImageMatrix(imageMatrix);
        // The MATRIX scale type is required for imageMatrix to take effect instead of the default
        // scaling.
        setScaleType(ScaleType.MATRIX);
        setOnTouchListener(new ZoomTouchListener(this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        
        float scaleX = viewWidth / bitmapWidth;
        float scaleY = viewHeight / bitmapHeight;
        // The smaller ratio fits the whole bitmap: a 1080x1920 view and a 540x540 bitmap give
        // scale 2, content 1080x1080, offsetX 0 and offsetY 420.
        float scale = Math.min(scaleX, scaleY);
        imageMatrix.setScale(scale, scale);
        setImageMatrix(imageMatrix);
        // Every measure resets the zoom level to 1, discarding any earlier zoom.
        currentScale = 1f;
        
        
        //Calculate the position of the top left corner in order to center the image
        offsetY = viewHeight - bitmapHeight * scale;
        offsetX = viewWidth - bitmapWidth * scale;
        offsetY /= 2;
        offsetX /= 2;
        imageMatrix.postTranslate(offsetX,offsetY);
        
        contentWidth = viewWidth - offsetX * 2;
        contentHeight = viewHeight - offsetY * 2;
        maxOffsetX = viewWidth * currentScale - viewWidth - offsetX * 2 * currentScale;
        maxOffsetY = viewHeight * currentScale - viewHeight - offsetY * 2 * currentScale;
        
        setImageMatrix(imageMatrix);
    }
    
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmapWidth = bm.getWidth();
        // Dimensions are only stored here; they take effect in the next onMeasure.
        bitmapHeight = bm.getHeight();
    }
}
