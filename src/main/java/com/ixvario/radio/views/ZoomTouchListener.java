package com.ixvario.radio.views;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Pans the zoom view's image matrix and turns short taps into clicks; pinch scaling goes through
 * the view's scale detector.
 */
final class ZoomTouchListener implements View.OnTouchListener {
	private ZoomableImageView zoomView;

	ZoomTouchListener(ZoomableImageView zoomableImageView) {
		zoomView = zoomableImageView;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Every event reaches the scale detector before the pan logic runs.
		zoomView.scaleDetector.onTouchEvent(event); // Call our scale detector with the views touch event data
		zoomView.imageMatrix.getValues(zoomView.matrixValues);
		// Current translation, used to clamp the pan below.
		float x = zoomView.matrixValues[Matrix.MTRANS_X];
		float y = zoomView.matrixValues[Matrix.MTRANS_Y];

		PointF currentPoint = new PointF(event.getX(), event.getY());
		//Calculates the delta from when the mouse was first pressed
		int dX;
		int dY;
		float deltaX;
		float deltaY;
		float effectiveWidth;
		float effectiveHeight;
		// ACTION_MASK strips the pointer index, so multi-touch events match these base actions.
		switch (event.getAction() & MotionEvent.ACTION_MASK) { //Fires when a pointer is pressed down on the screen
			case MotionEvent.ACTION_DOWN:
				zoomView.lastPoint.set(event.getX(), event.getY());
				zoomView.startPoint.set(zoomView.lastPoint);
				zoomView.touchMode = 1;
				break;
			//Fires when a pointer is lifted up form the screen
			case MotionEvent.ACTION_UP:
				zoomView.touchMode = 0;
				//Calculates the delta
				dX = (int) Math.abs(currentPoint.x - zoomView.startPoint.x);
				dY = (int) Math.abs(currentPoint.y - zoomView.startPoint.y);
				//Checks to see if the delta is minimal, if it is the touch is detected to be a click so performClick is called
				if (dX < 3 && dY < 3) {
					zoomView.performClick();
				}
				break;
			//Fires when a pointer is pressed down on the screen while another is already pressed
			case MotionEvent.ACTION_POINTER_DOWN:
				zoomView.lastPoint.set(event.getX(), event.getY());
				zoomView.startPoint.set(zoomView.lastPoint);
				zoomView.touchMode = 2;
				break;
			//Fires when one of two pointers is lifted up from the screen
			case MotionEvent.ACTION_POINTER_UP:
				// Lifting either finger stops panning until a new ACTION_DOWN.
				zoomView.touchMode = 0;
				break;
			//Fires when one or more pointers are moved on the screen
			case MotionEvent.ACTION_MOVE:
				//Pans only with two pointers, or with one pointer while zoomed in
				if (zoomView.touchMode == 2 || (zoomView.touchMode == 1 && zoomView.currentScale > zoomView.minScale)) {
					//Gets the deltas
					deltaX = currentPoint.x - zoomView.lastPoint.x;
					deltaY = currentPoint.y - zoomView.lastPoint.y;

					// Size of the image on screen at the current zoom.
					effectiveWidth = Math.round(zoomView.contentWidth * zoomView.currentScale);
					effectiveHeight = Math.round(zoomView.contentHeight * zoomView.currentScale);
					//Checks to make sure that we are not moving the image to be outside of the canvas
					if (effectiveWidth < zoomView.viewWidth) {
						if (y + deltaY > 0) deltaY = -y;
						else if (y + deltaY < -zoomView.maxOffsetY)
							deltaY = -(zoomView.maxOffsetY + y);
						deltaX = 0;
					} else if (effectiveHeight < zoomView.viewHeight) {


						// Image shorter than the view: only horizontal pan, with x kept between
						// -maxOffsetX and 0.
						if (x + deltaX > 0) {
							deltaX = -x;
							deltaY = 0;
						} else if (x + deltaX < -zoomView.maxOffsetX) {
							deltaX = -(zoomView.maxOffsetX + x);
							deltaY = 0;
						} else {
							deltaY = 0;
						}
					}else {
						//Protects against horizontal movement
						if (x + deltaX > 0) deltaX = -x;
						else if (x + deltaX < -zoomView.maxOffsetX)
							deltaX = -(zoomView.maxOffsetX + x);
						//Protects against vertical movement
						if (y + deltaY > 0) deltaY = -y;
						else if (y + deltaY < -zoomView.maxOffsetY)
							deltaY = -(zoomView.maxOffsetY + y);
					}
					//Translates the image matrix based off of the deltas
					zoomView.imageMatrix.postTranslate(deltaX, deltaY);
					//Resets the point to be referenced
					zoomView.lastPoint.set(currentPoint.x, currentPoint.y);
				}
				break;
			default:
				break;
		}
		// Reapplies the matrix after every event, including taps.
		zoomView.setImageMatrix(zoomView.imageMatrix);
		zoomView.invalidate();
		// Returning true consumes ACTION_DOWN, which keeps the rest of the gesture coming to this
		// listener.
		return true;

	}
}
