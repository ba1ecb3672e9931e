/*
 * Row of four picked-photo cells plus an attach button. onInflated hides each cell's marker and
 * gathers the four cells in order into the images array. getFiles returns the list field itself,
 * so callers change the layout's own list.
 */
package com.elvozo.app.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.elvozo.app.layouts.base.MyFrameLayout;
import com.elvozo.app.layouts.base.MyLinearLayout;
import com.elvozo.app.viewfactory.IndexedViewCallback;

import java.util.ArrayList;

public class PhotosSelectionSelectedItemsLayout extends MyLinearLayout {

	private PhotoPickerScreenItemLayout2 image1;
	private PhotoPickerScreenItemLayout2 image2;
	private PhotoPickerScreenItemLayout2 image3;
	private PhotoPickerScreenItemLayout2 image4;
	private MyFrameLayout attachButton;
	private PhotoPickerScreenItemLayout2[] images;
	private LayoutMarker itemRemovedListener;
	private ArrayList<String> files = new ArrayList<String>();

	private IndexedViewCallback onDeleteButtonClicked;

	public void setOnDeleteButtonClicked(IndexedViewCallback onDeleteButtonClicked) {
		this.onDeleteButtonClicked = onDeleteButtonClicked;
	}

	public PhotosSelectionSelectedItemsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onInflated() {
		super.onInflated();
		image1.getMarker().setVisibility(View.GONE);
		image2.getMarker().setVisibility(View.GONE);
		image3.getMarker().setVisibility(View.GONE);
		image4.getMarker().setVisibility(View.GONE);
		// Index 0 to 3 maps to image1 to image4 in that order. The array stays null until
		// onInflated runs.
		images = new PhotoPickerScreenItemLayout2[] { image1, image2, image3, image4 };
	}

	public ArrayList<String> getFiles() {
		return files;
	}

    public void setOnItemRemovedListener(LayoutMarker itemRemovedListener) {
        this.itemRemovedListener = itemRemovedListener;
    }
    
    public MyFrameLayout getAttachButton() {
        return attachButton;
    }
    
    /**
     * Always four, the number of cells, not the number of entries in files.
     */
    public int getNumberOfPhotos(){
        return 4;
    }
}
