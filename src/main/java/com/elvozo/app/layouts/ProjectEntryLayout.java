/*
 * Card for a project entry that gives callers its child views through getters to fill, including
 * the image, title, photo counter, year, brand and location parts. The card has no binding logic
 * of its own. setPosition and getPosition keep an adapter position with the view, so code that
 * holds the view can recover its row. The card reports MARGIN as its decoration type and ignores
 * screen padding.
 */
package com.elvozo.app.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.elvozo.app.layouts.base.MyCardView;
import com.elvozo.app.layouts.base.MyLinearLayout;
import com.elvozo.app.viewfactory.DecoratedView;
import com.elvozo.app.viewfactory.DecorationType;
import com.elvozo.app.views.MyImageView;
import com.elvozo.app.views.MyTextView;

public class ProjectEntryLayout extends MyCardView implements DecoratedView {

	private MyImageView image;
	private MyTextView title;
	private CounterTextView photosCounter;

    public MyTextView getYear() {
        return year;
    }

    private MyTextView year;
	private TextWithImageLayout shared;

    public TextWithImageLayout getShared() {
        return shared;
    }

    /**
     * Stays 0 until setPosition is called. A reused view keeps its last value until it is set
     * again.
     */
    private int position;

    public ProjectEntryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView getImage() {
        return image;
    }

    public MyTextView getTitle() {
        return title;
    }

    public CounterTextView getPhotosCounter() {
        return photosCounter;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public MyTextView getBrandName() {
        return brandName;
    }

    public MyImageView getBrandImage() {
        return brandImage;
    }

    private MyTextView brandName;
    private MyImageView brandImage;
    private View gradientTop;

    public View getGradientTop() {
        return gradientTop;
    }

    public MyTextView getProjectLocation() {
        return projectLocation;
    }

    public MyLinearLayout getProjectLocationContainer() {
        return projectLocationContainer;
    }

    private MyTextView projectLocation;
    private MyLinearLayout projectLocationContainer;

    /**
     * Empty override, so screen padding has no effect on this card.
     */
    @Override
    public void setScreenPadding(int screenPadding) {

    }

    @Override
    public DecorationType getDecorationType() {
        return DecorationType.MARGIN;
    }


}
