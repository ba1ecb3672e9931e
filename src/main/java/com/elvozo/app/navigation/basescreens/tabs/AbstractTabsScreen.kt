/*
 * Hosts a set of child screens as swipeable tabs and forwards most of the host's screen behaviour
 * to whichever child is the pager adapter's primary item. Subclasses fill the tab list in
 * populateTabs during onCreate. onViewCreated then styles the tab strip, builds a
 * ScreenPagerAdapter over that list, attaches it to the pager, configures the pager and sets up
 * the toolbar. Title, actions, search type, URL descriptor, window flags and permission results
 * all go through findCurrentScreen, so their answers follow the selected tab. When the host stops,
 * its other child screens have their bitmaps hibernated.
 */
package com.elvozo.app.navigation.basescreens.tabs

import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v7.widget.Toolbar
import android.view.View
import com.elvozo.android.R
import com.elvozo.app.ElvozoAction
import com.elvozo.app.TabEntry
import com.elvozo.app.layouts.base.MyViewPager
import com.elvozo.app.navigation.basescreens.BaseFragmentScreen
import com.elvozo.app.navigation.basescreens.MenuItemList
import com.elvozo.app.navigation.basescreens.PlainListScreen
import com.elvozo.app.navigation.basescreens.ScreenPagerAdapter
import com.elvozo.app.navigation.basescreens.SlidingTabLayout
import com.elvozo.app.navigation.basescreens.WindowFlags
import com.elvozo.app.navigation.toolbar.OnShowSearchButtonClicked
import com.elvozo.app.utils.ColorUtils
import com.elvozo.app.viewfactory.BasePagerAdapter
import com.elvozo.domain.SearchType
import com.elvozo.lists.EntryList
import com.elvozo.lists.EntryList2
import com.elvozo.urldesc.UrlDescriptor

abstract class AbstractTabsScreen<T : PlainListScreen> : PlainListScreen(), OnShowSearchButtonClicked {
    /**
     * Filled by populateTabs in onCreate and only read later in onViewCreated, by the adapter and
     * the offscreen limit, so onCreate must run first.
     */
    private val tabs = EntryList<TabEntry>()

    /**
     * Read only when createTabsAdapter builds the adapter, so a subclass must set it before
     * onViewCreated for it to have any effect.
     */
    protected var updateCurrentTabOnChange: Boolean = false
    protected var pager: MyViewPager? = null
    private var slidingTabs: SlidingTabLayout? = null
    private var toolbar: Toolbar? = null
    lateinit var tabsAdapter: ScreenPagerAdapter

    override fun getCurrentScreen(): BaseFragmentScreen? {
        return findCurrentScreen()
    }

    /**
     * Returns the adapter's primary item through an unchecked cast to T. The result is null when
     * there is no pager, no adapter or no primary item yet.
     */
    fun findCurrentScreen(): T? {
        if (pager == null) return null
        return (pager!!.adapter as BasePagerAdapter<*, *>?)?.primaryItem as T?
    }

    override fun getContentViewLayoutResId(): Int {
        return R.layout.main_tabs
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        populateTabs(tabs)
    }

    /**
     * Receives the still-empty tab list from onCreate; subclasses add one entry per tab.
     */
    protected abstract fun populateTabs(tabs: EntryList2<TabEntry>)

    /**
     * The strip is styled before initViewPager calls setViewPager, so the custom tab view and
     * indicator colour are already set when the strip is bound to the pager.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSlidingTabs()
        initViewPager()
        configureViewPager()
        initToolbar()
    }

    protected open fun configureViewPager() {
        pager?.setDisableSwipe(false)
        pager?.setPadding(0, 0, 0, 0)
    }

    protected open fun initSlidingTabs() {
        slidingTabs?.let {
            it.setVisibility(View.VISIBLE)
            it.setCustomTabView(R.layout.sliding_tab_entry, R.id.text)
            it.setSelectedIndicatorColors(ColorUtils.getColor(context!!, R.color.dark_green))
        }
    }

    protected open fun initToolbar() {
        toolbar?.let {
            (it.getLayoutParams() as AppBarLayout.LayoutParams).setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS)
            if (needsToolbar()) {
                getBaseBaseActivity().setSupportActionBar(toolbar!!)
            } else {
                it.setVisibility(View.GONE)
            }
        }
    }

    protected fun initViewPager() {
        createTabsAdapter()
        tabsAdapter!!.setActivity(getBaseBaseActivity())
        if (pager != null) {
            pager!!.adapter = tabsAdapter
        }
        if (pager != null) {
            // The limit equals the tab count, so every page is kept once created. For example,
            // with 4 tabs all 4 child screens stay alive instead of being destroyed when they move
            // out of view.
            pager!!.setOffscreenPageLimit(tabs.size)
        }
        if (slidingTabs != null) {
            slidingTabs!!.setViewPager(pager)
        }
    }

    protected open fun createTabsAdapter() {
        tabsAdapter = ScreenPagerAdapter(tabs, updateCurrentTabOnChange, this as BaseFragmentScreen)
    }

    override fun onStop() {
        super.onStop()
        // The currently selected tab keeps its bitmaps; only the others are hibernated.
        hibernateInactiveScreens()
    }

    override fun isMultipleScreensContainer(): Boolean {
        return true
    }

    override fun getActions(conf: MenuItemList) {
        super.getActions(conf)
        findCurrentScreen()?.apply {
            getActions(conf)
        }
    }

    override fun doAction(action: ElvozoAction, view: View?): Boolean {
        if (super.doAction(action, view)) {
            return true
        }
        // The host's own handling wins. Otherwise the current tab gets the action, and this throws
        // if there is no current screen.
        return findCurrentScreen()!!.doAction(action, view)
    }

    override fun onCoveredByDialogFragment() {
        super.onCoveredByDialogFragment()
        findCurrentScreen()?.apply {
            onCoveredByDialogFragment()
        }
    }

    override fun onUncoveredByDialogFragment() {
        super.onUncoveredByDialogFragment()
        findCurrentScreen()?.apply {
            onUncoveredByDialogFragment()
        }
    }

    override fun needsToolbar(): Boolean {
        return true
    }

    override fun getMainSearchType(): SearchType {
        val currentScreen = findCurrentScreen()
        // With no current tab yet, photo search is the fallback.
        if (currentScreen == null)
            return SearchType.Photo
        return currentScreen.mainSearchType
    }


    override fun getTitle(): String? {
        return findCurrentScreen()?.title
    }

    override fun getSubtitle(): String? {
        return findCurrentScreen()?.subtitle
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        var screen = findCurrentScreen()
        screen?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun loadParamsFromUrlDescriptor(urlDescriptor: UrlDescriptor) {
        super.loadParamsFromUrlDescriptor(urlDescriptor)
        // The host loads its own parameters first, then the current tab's; this throws if no tab
        // is current.
        findCurrentScreen()!!.loadParamsFromUrlDescriptor(urlDescriptor)
    }

    override fun getUrlDescriptor(): UrlDescriptor? {
        return findCurrentScreen()?.urlDescriptor
    }

    override fun getActiveScreen(): BaseFragmentScreen? {
        return findCurrentScreen()?.activeScreen
    }

    override fun useOpenSearchToolbar(): Boolean {
        // The base behaviour applies only when there is no current screen.
        return findCurrentScreen()?.useOpenSearchToolbar() ?: super.useOpenSearchToolbar()
    }

    override fun getScreenWindowFlags(): WindowFlags {
        val currentScreen = findCurrentScreen() ?: return WindowFlags.NONE
        return currentScreen.screenWindowFlags
    }

    override fun getStatusBarColor(): Int {
        // -1 is returned when no tab is current.
        return findCurrentScreen()?.statusBarColor ?: -1
    }

    override fun onSearchTextChanged(term: String) {
        super.onSearchTextChanged(term)
        findCurrentScreen()?.apply {
            onSearchTextChanged(term)
        }
    }

    private fun hibernateInactiveScreens() {
        val list = childFragmentManager.fragments
        for (fragment in list) {
            if (fragment is BaseFragmentScreen) {
                // The current screen is looked up again for each fragment, and a fragment is
                // skipped when it equals that screen.
                if (fragment != findCurrentScreen()) {
                    fragment.hibernateBitmaps()
                }
            }
        }
    }

    fun getSlidingTabs(): SlidingTabLayout {
        return slidingTabs!!
    }

    fun getToolbar(): Toolbar {
        return toolbar!!
    }
}
