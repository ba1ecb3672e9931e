/*
 * Card that shows one Gallery in a list. disableCornerOverlap does the setup: card look, image
 * scaling and placeholder, the dots click handler, and the avatar row's factory and sizes. bind
 * then fills the image, title, idea count, privacy icon and contact avatars for the item at an
 * adapter position. bind stores that position so the dots listener can report which row was
 * tapped.
 */
package com.elvozo.app.layouts;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvozo.android.R;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.ElvozoApplication;
import com.elvozo.app.adapters.ItemBinder;
import com.elvozo.app.adapters.viewfactories.ContactAvatarViewFactory;
import com.elvozo.app.layouts.base.MyCardView;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.app.viewfactory.DecoratedView;
import com.elvozo.app.viewfactory.DecorationType;
import com.elvozo.app.viewfactory.IndexedViewCallback;
import com.elvozo.app.views.MyImageView;
import com.elvozo.app.views.MyTextView;
import com.elvozo.domain.Gallery;
import com.elvozo.thumbs.ImageSource;
import com.elvozo.utils.ImageFitMode;

public class MyGalleryNewItemLayout extends MyCardView implements
		ItemBinder<Gallery>, DecoratedView {
	private MyImageView image;
	private MyTextView title;
	private ImageView privateIcon;
	private CounterTextView ideas;
	private ImageView dots;
	private IndexedViewCallback dotsListener;
	private int position;
	private ViewGroupPopulatorLayout contactsPopulatorLayout;
	private boolean showContactsHeader;

	public MyGalleryNewItemLayout(Context context, AttributeSet attrs) {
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
		image.setPlaceHolderDrawable(getApp().getCacheManager().getPlaceholderDrawable());
		setForeground(ContextCompat.getDrawable(getContext(),
				R.drawable.list_selector));
		if (dots != null) {
			// The handler reads dotsListener and position when it is clicked, so a later
			// setOnDotsClicked or bind takes effect without registering a new handler.
			dots.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (dotsListener != null) {
						dotsListener.onIndexedView(position, dots);
					}
				}
			});
		}
		// Avatars are 24dp square. A -8dp right margin makes neighbours overlap by 8dp, the last
		// avatar has no margin, and after three avatars the footer layout is used.
		int viewSize = ViewUtils.dpToPx(24);
		ContactAvatarViewFactory viewFactory = new ContactAvatarViewFactory(
				viewSize);
		viewFactory.setActivity((Activity) getContext());
		viewFactory.setBorderColor(R.drawable.profile_white_bg);

		contactsPopulatorLayout.setViewFactory(viewFactory);
		contactsPopulatorLayout.setViewSize(viewSize);
		contactsPopulatorLayout.setMaxNumberOfViewsInViewgroup(3);
		contactsPopulatorLayout.setRightMargin(dpToPixels(-8));
		contactsPopulatorLayout.setAvoidMarginForLastItem(true);
		contactsPopulatorLayout
				.setFooterResId(R.layout.more_contacts_white_on_grey_layout);
	}

	/**
	 * Empty override, so this card ignores screen padding.
	 */
	@Override
	public void setScreenPadding(int screenPadding) {

	}

	public void setOnDotsClicked(IndexedViewCallback dotsListener) {
		this.dotsListener = dotsListener;
	}

	@Override
	public void bind(Gallery item, int position, ViewGroup parent) {
		this.position = position;
		String ideasItemText;
		// Only a count of exactly one uses the singular string. Zero and counts above one use the
		// formatted string, so 5 fills R.string.ideas with 5.
		if (item.GalleryItemsCount == 1) {
			ideasItemText = BaseElvozoApplication.getString2(R.string.one_idea);
		} else {
			ideasItemText = BaseElvozoApplication.getFormattedString(
					R.string.ideas,
					item.GalleryItemsCount);
		}
		ideas.setText(ideasItemText);
		// A gallery with items gets a grey background with a 64dp icon as its empty image, and an
		// empty gallery gets a plain colour.
		if (item.GalleryItemsCount > 0) {
			image.setEmptyDrawables(R.color.even_lighter_grey, R.drawable.ideabook_text_item, dpToPixels(64),
					dpToPixels(64));
		} else {
			image.setEmptyDrawable(R.color.wild_sand_solid);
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
		if (privateIcon != null) {
			if (item.IsPrivate) {
				privateIcon.setVisibility(View.VISIBLE);
			} else {
				privateIcon.setVisibility(View.GONE);
			}
		}
		if (contactsPopulatorLayout != null) {
			// The avatar row is marked checked only for galleries the current user did not create,
			// and only if setShowContactsHeader(true) was called before bind.
			boolean isMine = getApp().getServerConfig().isCurrentUser(item.getCreatedBy());
			contactsPopulatorLayout.setChildrenChecked(!isMine && showContactsHeader);
			contactsPopulatorLayout.bindGallery(item);
		}
	}

	public MyTextView getText() {
		return title;
	}

	public ImageView getDots() {
		return dots;
	}

	public ElvozoApplication getApp() {
		return ElvozoApplication.getElvozoApplication();
	}

	public void setShowContactsHeader(boolean showContactsHeader) {
		this.showContactsHeader = showContactsHeader;
	}

	@Override
	public DecorationType getDecorationType() {
		return DecorationType.MARGIN;
	}

}
