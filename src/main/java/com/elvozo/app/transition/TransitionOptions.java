/*
 * Parcelable holder of an activity's transition settings: four int transitions, two flags and an
 * extras bundle. They are written to and read from a Parcel in one fixed order. The reading
 * constructor must consume the fields in exactly the order writeToParcel writes them, so a new
 * field has to go at the same position in both. Booleans travel as ints, 1 for true, and any
 * non-zero value reads back as true.
 */
package com.elvozo.app.transition;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Window and shared-element transitions an activity is started with (intent extra
 * "transitionOptions").
 */
public class TransitionOptions implements Parcelable {
	public int enterTransition;
	public int exitTransition;
	public int sharedEnterTransition;
	public int sharedExitTransition;
	public boolean useEnterExtraViews;
	public boolean useOverlay;
	public Bundle extras = new Bundle();

	public TransitionOptions() {
	}

	protected TransitionOptions(Parcel in) {
		enterTransition = in.readInt();
		exitTransition = in.readInt();
		sharedEnterTransition = in.readInt();
		sharedExitTransition = in.readInt();
		useEnterExtraViews = in.readInt() != 0;
		useOverlay = in.readInt() != 0;
		// The bundle is read with this class's class loader so that custom Parcelable values
		// stored in extras can be recreated.
		extras = in.readBundle(getClass().getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(enterTransition);
		dest.writeInt(exitTransition);
		dest.writeInt(sharedEnterTransition);
		dest.writeInt(sharedExitTransition);
		dest.writeInt(useEnterExtraViews ? 1 : 0);
		dest.writeInt(useOverlay ? 1 : 0);
		dest.writeBundle(extras);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<TransitionOptions> CREATOR = new Creator<TransitionOptions>() {
		@Override
		public TransitionOptions createFromParcel(Parcel in) {
			return new TransitionOptions(in);
		}

		@Override
		public TransitionOptions[] newArray(int size) {
			return new TransitionOptions[size];
		}
	};
}
