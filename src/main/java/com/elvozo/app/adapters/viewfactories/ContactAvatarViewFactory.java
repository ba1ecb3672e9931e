/*
 * Produces circular avatar image views for Contact entries. createView builds a bare MyImageView
 * in code, so the layout resource passed to the superclass is 0. prepareView applies the circle
 * clip, the border, the placeholder and a square size once per view, and bindView sets the
 * contact's image descriptor for each position.
 */
package com.elvozo.app.adapters.viewfactories;

import android.view.View;
import android.view.ViewGroup;

import com.elvozo.android.R;
import com.elvozo.app.ElvozoApplication;
import com.elvozo.app.views.MyImageView;
import com.elvozo.app.viewfactory.BaseViewFactory;
import com.elvozo.domain.Contact;
import com.elvozo.lists.Entry;

public class ContactAvatarViewFactory extends BaseViewFactory {
    private int size;
    /**
     * The border is applied only in configureAvatar, so setBorderColor affects views prepared
     * after the call, not views that already exist.
     */
    private int borderColor = R.drawable.profile_grey_bg;

    public ContactAvatarViewFactory(int size) {
        super(0);
        this.size = size;
    }

    @Override
    public void bindView(int position, Entry entry, View convertView, ViewGroup parent) {
        // The entry must be a Contact and the view a MyImageView, or these casts throw
        // ClassCastException.
        setContactImage(position, (Contact) entry, (MyImageView) convertView, parent);
    }

    @Override
    public void prepareView(View v) {
        configureAvatar((MyImageView) v);
    }

    @Override
    public View createView() {
        return createAvatarView();
    }

    public MyImageView createAvatarView() {
        MyImageView imageView = new MyImageView(activity);
        return imageView;
    }


    public void configureAvatar(MyImageView convertView) {
        convertView.setClipCircle(true);
        convertView.setBorder(borderColor);
        convertView.setPlaceHolderDrawable(ElvozoApplication.getElvozoApplication().getCacheManager().getAvatarDrawable());
        convertView.setEmptyDrawables(R.color.transparent, R.drawable.avatar, size, size);
        // The view is fixed to a square of size by size, the same dimensions given to the empty
        // drawables above.
        convertView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
    }

    public void setContactImage(int position, Contact contact, MyImageView imageView, ViewGroup parent) {
        if (contact.HasRealProfileImage) {
            imageView.setImageDescriptor(contact.image1Descriptor());
        } else {
            // A null descriptor is set explicitly so that a reused view does not keep the previous
            // contact's image.
            imageView.setImageDescriptor((com.elvozo.thumbs.ImageSource) null);
        }
    }

    /**
     * @param borderColor the borderColor to set
     */
    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

}
