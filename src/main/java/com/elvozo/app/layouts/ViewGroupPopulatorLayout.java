/*
 * Fills a row with views for a gallery's shared users, with an optional header view for the
 * gallery creator and a "+N" footer when the users overflow the slot limit. Callers configure it
 * first through the setters, including the view factory. bindGallery then builds a new
 * ListViewBuilder from those values, so setter changes apply only at the next bind. The row hides
 * itself only when the gallery has neither collaborators nor shared users and the header is off.
 */
package com.elvozo.app.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.layouts.base.MyLinearLayout;
import com.elvozo.app.viewfactory.ItemClickListener;
import com.elvozo.app.viewfactory.ListViewBuilder;
import com.elvozo.app.viewfactory.ViewFactory;
import com.elvozo.app.views.MyImageView;
import com.elvozo.app.views.MyTextView;
import com.elvozo.domain.CollaborationAction;
import com.elvozo.domain.Contact;
import com.elvozo.domain.Gallery;
import com.elvozo.domain.User;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList;
import com.elvozo.lists.EntryList2;
import com.elvozo.thumbs.ImageSource;

public class ViewGroupPopulatorLayout extends MyLinearLayout {

    /**
     * This slot limit is passed to the builder, and the header counts toward it in the overflow
     * math in bindGallery.
     */
    private int maxNumberOfViews = 4;
    private int rightMargin = 0;
    private boolean avoidMarginForLastItem;
    private int footerResId;
    private MyTextView more;
    private ListViewBuilder populator;
    private ViewFactory<View, Entry> viewFactory;
    /**
     * Used as both the width and the height of the footer text view's layout params.
     */
    private int viewSize = LayoutParams.WRAP_CONTENT;
    private ItemClickListener<Entry> onItemClickListener;
    private OnClickListener onFooterClickListener;
    private OnClickListener onHeaderClickListener;
    private MyImageView headerImageView;
    private MyImageView footerImageView;
    private EntryList<Entry> currentUserAsEntries;
    private boolean showHeader = true;

    public ViewGroupPopulatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clears the flag a ViewGroup sets by default to skip its own drawing, so onDraw runs for
        // this layout.
        setWillNotDraw(false);
    }

    @Override
    public void onInflated() {
        super.onInflated();
        currentUserAsEntries = new EntryList<Entry>();
        currentUserAsEntries.addEntry(Contact.fromUser(getApp().getServerConfig().getUser(), CollaborationAction.edit));
    }

    public void bindGallery(Entry item) {
        Gallery uiGallery = (Gallery) item;
        {

            // showCollaborators is false only when both lists are empty. Even then, the row stays
            // visible while the header is on.
            boolean showCollaborators = !(uiGallery.getCollaboratorsAsContacts().size() == 0 && uiGallery.getSharedUsersEntries().size() == 0);
            if (showCollaborators == false) {
                if (showHeader == false) {
                    setVisibility(GONE);
                    return;
                }
            }
            setVisibility(VISIBLE);
        }
        // A fresh builder on each bind picks up the current listeners, limit, margin and trim
        // setting.
        populator = new ListViewBuilder(this, viewFactory, onItemClickListener);
        populator.setHeaderClickListener(onHeaderClickListener);
        populator.setFooterClickListener(onFooterClickListener);
        populator.setMaxItems(maxNumberOfViews);
        populator.setRight(rightMargin);
        populator.setTrimLastRightMargin(avoidMarginForLastItem);

        if (showHeader) {
            // The factory must create MyImageView instances, because the header is cast to one.
            headerImageView = (MyImageView) viewFactory.createView();
            viewFactory.prepareView(headerImageView);
            populator.setHeader(headerImageView);
            User createdBy = uiGallery.getCreatedBy();
            if (createdBy != null) {
                headerImageView.setImageDescriptor(createdBy.image1Descriptor());
            } else {
                headerImageView.setImageDescriptor((ImageSource) null);
            }
        }
        footerImageView = (MyImageView) viewFactory.createView();
        viewFactory.prepareView(footerImageView);
        // more is inflated only when a footer layout id above zero was set, and it is replaced on
        // every bind.
        if (footerResId > 0) {
            more = (MyTextView) inflateView(footerResId);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(viewSize, viewSize);
            more.setLayoutParams(layoutParams);
        }
        EntryList2 uiViews0 = new EntryList<Entry>();
        uiViews0.addAll(uiGallery.getSharedUsersEntries());
        // Example: with a limit of 4, the header on and 5 shared users, 5 + 1 > 4, so amount is 5
        // - 4 + 1 + 1 = 3 and the footer reads "+3". With the header off, 4 users fit and 5 users
        // give "+2".
        int headerAddition = showHeader ? 1 : 0;
        if (uiViews0.size() + headerAddition > maxNumberOfViews) {
            int amount = uiViews0.size() - maxNumberOfViews + 1;
            amount += headerAddition;
            String text = "+" + amount;
            more.setText(text);
            populator.setFooter(more);
        } else {
            // Setting null here clears a footer left by an earlier bind once the users fit.
            populator.setFooter((View) null);
        }
        populator.populate(uiViews0);
    }

    public void setViewFactory(ViewFactory viewFactory) {
        this.viewFactory = viewFactory;
    }

    public void setViewSize(int viewSize) {
        this.viewSize = viewSize;
    }

    public void setMaxNumberOfViewsInViewgroup(int maxNumberOfViews) {
        this.maxNumberOfViews = maxNumberOfViews;
    }

    public void setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
    }

    public void setAvoidMarginForLastItem(boolean avoidMarginForLastItem) {
        this.avoidMarginForLastItem = avoidMarginForLastItem;
    }

    public void setFooterResId(int layout) {
        this.footerResId = layout;
    }

    public void setOnItemClickListener(ItemClickListener<Entry> listener) {
        this.onItemClickListener = listener;
    }

    public void setOnFooterClickListener(OnClickListener onFooterClickListener) {
        this.onFooterClickListener = onFooterClickListener;
    }

    public void setOnHeaderClickListener(OnClickListener onHeaderClickListener) {
        this.onHeaderClickListener = onHeaderClickListener;
    }

    /**
     * Stores showHeader, which controls both the creator header and the hide rule in bindGallery.
     */
    public void setChildrenChecked(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public BaseElvozoApplication getApp() {
        return BaseElvozoApplication.getInstance2();
    }

}
