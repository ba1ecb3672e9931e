/*
 * Screen that lists the user's privacy settings as switches and saves the ones the user edited.
 * initializeUI sets up the toolbar and a Save button, then builds the adapter, whose switch
 * callbacks only record edits in the view model, and finally calls loadData. loadData turns the
 * repository response into rows and hands them to the adapter with a header and a footer string.
 * Save passes the pending edits to the view model; on success the screen logs an event, returns
 * RESULT_OK and finishes. Loading and error states for both calls appear on the recycler holder,
 * and textForToolbarClose supplies a discard warning only while edits are pending.
 */
package com.privirix.account.gdpr;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elvozo.utils.BaseApplication;
import com.norvomex.analytics.EventsHelper;
import com.norvomex.framework.BaseIvyActivity;
import com.norvomex.framework.Resource;
import com.norvomex.framework.recyclerinfra.RecyclerContentHolderView;
import com.norvomex.models.GetPrivacySettingsResponse;
import com.norvomex.models.PrivacySetting;
import com.privirix.analytics.EventType;
import com.privirix.app.R;
import observers.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class UserPrivacyActivity extends BaseIvyActivity<UserPrivacyViewModel> {
    /**
     * Maps view ids to views; it is created on the first lookup.
     */
    private HashMap _$_findViewCache;
    private UserPrivacyAdapter adapter;

    public UserPrivacyActivity() {
        super(R.layout.activity_user_policy, null);
    }

    @Override
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        // A null stored for a missing view counts as a miss, so findViewById runs again on the
        // next call.
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public UserPrivacyViewModel getViewModel() {
        // ViewModelProviders gives this activity the same instance on every call, so edits
        // recorded by the adapter callback are the ones that save and textForToolbarClose see.
        return ViewModelProviders.of(this).get(UserPrivacyViewModel.class);
    }

    public final UserPrivacyAdapter getAdapter() {
        return this.adapter;
    }

    @Override
    public String getScreenTitle() {
        String string = getResources().getString(R.string.user_privacy);
        return string;
    }

    @Override
    public String getScreenNameForLogging() {
        String string = getString(R.string.user_privacy);
        return string;
    }

    @Override
    public String textForToolbarClose() {
        // Gives non-null text only while at least one switch edit is pending; null means no
        // warning.
        if (getViewModel().isUserPrivacyChanged()) {
            return getString(R.string.are_you_sure_you_to_discard_your_changes);
        }
        return null;
    }

    @Override
    public Integer homeAsUpIndicator() {
        return Integer.valueOf(R.drawable.ic_close_dark);
    }

    @Override
    public void initializeUI() {
        setSupportActionBar((Toolbar) _$_findCachedViewById(R.id.userPolicyToolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowHomeEnabled(true);
        }
        supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        Toolbar toolbar = (Toolbar) _$_findCachedViewById(R.id.userPolicyToolbar);
        // The navigation icon is tinted black, and the next line sets the title to opaque black,
        // ARGB 0xFF000000.
        Drawable navigationIcon = toolbar.getNavigationIcon();
        if (navigationIcon != null) {
            navigationIcon.setColorFilter(getResources().getColor(R.color.ivy_black), PorterDuff.Mode.SRC_ATOP);
        }
        ((Toolbar) _$_findCachedViewById(R.id.userPolicyToolbar)).setTitleTextColor(-16777216);
        // The first toolbar action button is reused as Save, and the second one is hidden.
        TextView textView = (TextView) _$_findCachedViewById(R.id.actionButton1);
        textView.setText(getString(R.string.save));
        FrameLayout frameLayout = (FrameLayout) _$_findCachedViewById(R.id.actionButton2Container);
        ViewUtils.hide((View) frameLayout);
        ((FrameLayout) _$_findCachedViewById(R.id.actionButton1Container)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view model reports loading first, then either success after every edit is
                // sent or the first error.
                getViewModel().save(new Function1<Resource<PrivacySetting>, Unit>() {
                    @Override
                    public Unit invoke(Resource<PrivacySetting> it) {
                        if (it instanceof Resource.ResourceSuccess) {
                            EventsHelper.INSTANCE.logEvent(EventType.AccountIndirectOnUserPrivacySave);
                            // RESULT_OK tells the launching screen that the settings were saved.
                            setResult(RESULT_OK);
                            finish();
                        } else if (it instanceof Resource.ResourceError) {
                            // Shows the holder's error state with its default message
                            ((RecyclerContentHolderView) _$_findCachedViewById(R.id.userPrivacyRecyclerHolder)).showError(null);
                        } else if (it instanceof Resource.ResourceLoading) {
                            ((RecyclerContentHolderView) _$_findCachedViewById(R.id.userPrivacyRecyclerHolder)).showLoading();
                        }
                        return Unit.INSTANCE;
                    }
                });
            }
        });
        // Toggles only update the view model's pending map, and nothing is sent until Save is
        // tapped.
        this.adapter = new UserPrivacyAdapter(new PrivacyEditListener() {
            @Override
            public void onEditSwitch(String id, boolean value) {
                getViewModel().onEditSwitch(id, value);
            }
        });
        // If the holder has no RecyclerView, the adapter is still created and filled but is never
        // attached.
        RecyclerView recyclerView = ((RecyclerContentHolderView) _$_findCachedViewById(R.id.userPrivacyRecyclerHolder)).getRecyclerView();
        if (recyclerView != null) {
            recyclerView.setAdapter(this.adapter);
        }
        // This must run after the adapter is assigned, because the success branch fills the list
        // through getAdapter(); if it ran earlier, a null adapter would make the loaded rows be
        // dropped.
        loadData();
    }

    private final void loadData() {
        getViewModel().loadScreenData(new Function1<Resource<GetPrivacySettingsResponse>, Unit>() {
            @Override
            public Unit invoke(Resource<GetPrivacySettingsResponse> it) {
                if (it instanceof Resource.ResourceSuccess) {
                    ((RecyclerContentHolderView) _$_findCachedViewById(R.id.userPrivacyRecyclerHolder)).showContent();
                    String header = getString(R.string.email_preferences);
                    String footer = getString(R.string.privacy_policy_footer);
                    ArrayList<PrivacySettingData> list = new ArrayList<>();
                    // If the response or its settings list is null, the adapter still gets an
                    // empty list with the header and footer.
                    GetPrivacySettingsResponse response = (GetPrivacySettingsResponse) ((Resource.ResourceSuccess) it).getData();
                    if (response != null) {
                        List<PrivacySetting> privacySettings = response.getPrivacy_settings();
                        if (privacySettings != null) {
                            for (PrivacySetting setting : privacySettings) {
                                // A switch is on only when opt is exactly "opt_in"; for example,
                                // "opt_out" or a null opt both give off.
                                list.add(new PrivacySettingData(setting.getId(), setting.getTitle(), "opt_in".equals(setting.getOpt())));
                            }
                        }
                    }
                    // The null check guards against data arriving before the adapter exists.
                    UserPrivacyAdapter userPrivacyAdapter = getAdapter();
                    if (userPrivacyAdapter != null) {
                        userPrivacyAdapter.setData(list, header, footer);
                    }
                } else if (it instanceof Resource.ResourceError) {
                    ((RecyclerContentHolderView) _$_findCachedViewById(R.id.userPrivacyRecyclerHolder)).showError(BaseApplication.getString(R.string.oops_an_error_has_occurred));
                } else if (it instanceof Resource.ResourceLoading) {
                    ((RecyclerContentHolderView) _$_findCachedViewById(R.id.userPrivacyRecyclerHolder)).showLoading();
                }
                return Unit.INSTANCE;
            }
        });
    }
}
