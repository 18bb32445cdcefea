package com.ixvario.radio.views;

import android.view.ScaleGestureDetector;

/**
 * Pinch zoom for ZoomableImageView: scales the image matrix about the gesture's focus, keeping
 * the zoom between minScale and maxScale, and widens the pan limits to the new size.
 */
final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    private ZoomableImageView zoomView;

    ScaleListener(ZoomableImageView zoomableImageView) {
        zoomView = zoomableImageView;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float previousScale = zoomView.currentScale;
        zoomView.currentScale = Math.max(zoomView.minScale,
                Math.min(previousScale * detector.getScaleFactor(), zoomView.maxScale));
        float factor = zoomView.currentScale / previousScale;

        // The same limits as ZoomableImageView.onMeasure, at the new zoom
        zoomView.maxOffsetX = zoomView.viewWidth * zoomView.currentScale - zoomView.viewWidth
                - zoomView.offsetX * 2 * zoomView.currentScale;
        zoomView.maxOffsetY = zoomView.viewHeight * zoomView.currentScale - zoomView.viewHeight
                - zoomView.offsetY * 2 * zoomView.currentScale;

        zoomView.imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        return true;
    }
}
