/*
 * Renders one wizard step as a header. It sets the titles, a step-index subtitle built from the
 * step's index and total shifted by two caller-set static step counts, and the second subtitle. It
 * also adjusts the bottom margin for grid pages and the side padding for screen size, then
 * requests a new layout. The static counts must be set before bind, since bind reads them each
 * time.
 */
package com.elvozo.app.layouts;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.elvozo.android.R;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.adapters.ItemBinder;
import com.elvozo.app.layouts.base.MyLinearLayout;
import com.elvozo.app.utils.ScreenUtils;
import com.elvozo.app.views.MyTextView;
import com.elvozo.domain.wizard.WizardStep;

public class WizardHeaderLayout extends MyLinearLayout implements ItemBinder<WizardStep> {

    private MyTextView title;
    private MyTextView subtitle;
    private MyTextView subtitle2;
    /**
     * Added to TotalNumberOfSteps in the subtitle.
     */
    private int numberOfStaticSteps;
    /**
     * Added to StepIndex in the subtitle.
     */
    private int shownStaticStepsCount;
    private MyTextView title2;

    public WizardHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView getTitle() {
        return title;
    }

    public MyTextView getSubtitle() {
        return subtitle;
    }

    public MyTextView getSubtitle2() {
        return subtitle2;
    }

    @Override
    public void bind(WizardStep page, int index, ViewGroup group) {
        title.setText(page.Title);
        // The subtitle's visibility follows whether TotalNumberOfSteps is above zero, and its text
        // is set either way.
        getSubtitle().setVisibleOrInvisible(page.TotalNumberOfSteps > 0);
        // Example: with StepIndex 2, a total of 5, shownStaticStepsCount 1 and numberOfStaticSteps
        // 2, the format receives 3 and 7.
        getSubtitle().setText(BaseElvozoApplication.getFormattedString(R.string.wizard_step_index, page.StepIndex + shownStaticStepsCount,
                page.TotalNumberOfSteps + numberOfStaticSteps));
        getSubtitle2().setTextOrGone(page.Subtitle);
        if ("Grid".equals(page.LayoutType)) {
            // Grid pages get an 8dp bottom margin. Other layout types reset it, so a reused header
            // does not keep it.
            MarginLayoutParams mlp = (MarginLayoutParams) getLayoutParams();
            // The grid branch also sets the left, top and right margins to zero, while the other
            // branch changes only the bottom margin.
            mlp.setMargins(0, 0, 0, dpToPixels(8));
        } else {
            ((MarginLayoutParams) getLayoutParams()).bottomMargin = 0;
        }
        // The context must be an Activity for this cast. Horizontal padding is 24 dp on large
        // screens and 16 dp otherwise, and the top and bottom padding are kept.
        int padding = dpToPixels(ScreenUtils.isLargeScreen((Activity) getContext()) ? 24 : 16);
        setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
        getTitle2().setText(page.Title2);
        // The margin was changed directly on the params object, which does not by itself trigger a
        // new layout.
        requestLayout();
    }

    public void setNumberOfStaticSteps(int numberOfStaticSteps) {
        this.numberOfStaticSteps = numberOfStaticSteps;
    }

    public MyTextView getTitle2() {
        return title2;
    }

    public void setShownStaticStepsCount(int shownStaticStepsCount) {
        this.shownStaticStepsCount = shownStaticStepsCount;
    }
}
