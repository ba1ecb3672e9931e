/*
 * Card that shows one Project in a list. disableCornerOverlap does the setup of the card look and
 * the image placeholder, and bind then fills the image, title, photo count, start year and
 * location for each item. bind chooses empty-image drawables by photo count and a setting flag,
 * picks crop or fit scaling from the image source, and resets the year and location views so a
 * reused card shows no stale values.
 */
package com.elvozo.app.layouts;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.elvozo.android.R;
import com.elvozo.app.ElvozoApplication;
import com.elvozo.app.adapters.ItemBinder;
import com.elvozo.app.layouts.base.MyCardView;
import com.elvozo.app.viewfactory.DecoratedView;
import com.elvozo.app.viewfactory.DecorationType;
import com.elvozo.app.views.MyImageView;
import com.elvozo.app.views.MyTextView;
import com.elvozo.domain.Project;
import com.elvozo.thumbs.ImageSource;
import com.elvozo.utils.ImageFitMode;
import com.elvozo.utils.StringUtils;

public class ProjectItemLayout extends MyCardView implements ItemBinder<Project>, DecoratedView {
	private MyImageView image;
	private MyTextView title;
	private MyTextView year;
	private MyTextView photos;
	private MyTextView location;
	private int position;

	public ProjectItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// ViewGroups skip onDraw by default, and this makes the card draw itself.
		setWillNotDraw(false);
	}

	@Override
	public void disableCornerOverlap() {
		super.disableCornerOverlap();
		setPreventCornerOverlap(false);
		setClipChildren(true);
		image.setImageScaleMethod(ImageFitMode.CenterCrop);
		image.setPlaceHolderDrawable(ElvozoApplication.getElvozoApplication().getCacheManager().getPlaceholderDrawable());
		setForeground(ContextCompat.getDrawable(getContext(), R.drawable.list_selector));
	}

	@Override
	public void setScreenPadding(int screenPadding) {

	}

	@Override
	public void bind(Project item, int position, ViewGroup parent) {
		this.position = position;
		// With photos, the empty image is a placeholder on even_lighter_grey: 128dp when
		// isSettingEnabled returns true, 64dp otherwise. With no photos it is a plain wild_sand
		// colour.
		if (item.SpaceCount > 0) {
			int placeHolderId = 0;
			int size = 0;
			if (isSettingEnabled()) {
				placeHolderId = R.drawable.tablet_text_item_placeholder;
				size = dpToPixels(128);
			} else {
				placeHolderId = R.drawable.phone_text_item_placeholder;
				size = dpToPixels(64);
			}
			image.setEmptyDrawables(R.color.even_lighter_grey, placeHolderId, size, size);
			// Only counts above zero reach this call. A project with zero photos takes the else
			// branch and gets nothing_saved_yet.
			String photosText = ElvozoApplication.getQuantityString(item.SpaceCount, R.string.no_photos, R.string.one_photo, R.string.many_photos);
			photos.setText(photosText);
		} else {
			image.setEmptyDrawable(R.color.wild_sand);
			photos.setText(ElvozoApplication.getFormattedString(R.string.nothing_saved_yet));
		}
		ImageSource descriptor = item.image1Descriptor();
		// A refreshable source is fitted whole. Any other source, including a null descriptor, is
		// cropped to fill.
		if (descriptor!=null && descriptor.isRefreshable()) {
			image.setImageScaleMethod(ImageFitMode.AspectFit);
		} else {
			image.setImageScaleMethod(ImageFitMode.CenterCrop);
		}
		image.setImageDescriptor(descriptor);
		title.setText(item.getTitle());
		// The year is shown in one branch and made invisible in the other, so each bind sets its
		// visibility.
		if (StringUtils.notEmpty(item.YearStarted)) {
			year.show();
			year.setText(ElvozoApplication.getFormattedString(R.string.project_year, item.YearStarted));	
		}
		else {
			year.setInvisible();
		}
		
		String loc = item.getLocation();
		// An empty location clears any text left from an earlier bind.
		if (StringUtils.notEmpty(loc)) {
			location.setText(loc);
		} else {
			location.setText("");
		}
	}

	/**
	 * Returns the title view under the name getText.
	 */
	public MyTextView getText() {
		return title;
	}

	@Override
	public DecorationType getDecorationType() {
		return DecorationType.MARGIN;
	}

}
