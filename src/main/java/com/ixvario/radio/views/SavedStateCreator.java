/*
 * Parcelable creator that rebuilds UnderlinePageIndicator.SavedState from a Parcel and allocates
 * typed arrays of it when Android restores view state.
 */
package com.ixvario.radio.views;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<UnderlinePageIndicator.SavedState> {
	@Override
	public final UnderlinePageIndicator.SavedState createFromParcel(Parcel in) {
		return new UnderlinePageIndicator.SavedState(in);
	}

	@Override
	public final UnderlinePageIndicator.SavedState[] newArray(int size) {
		return new UnderlinePageIndicator.SavedState[size];
	}
}
