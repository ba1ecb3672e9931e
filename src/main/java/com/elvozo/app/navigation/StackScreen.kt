/*
 * Hosts a stack of child fragment screens and forwards most screen queries and events to the
 * topmost child that is not shown as a dialog. That child, found by getCurrentScreen, supplies the
 * title, window flags, status bar colour, URL descriptor and actions, and receives search,
 * scroll-to-top, permission and activity results; the toolbar listener reads header data from its
 * stackScreenGuest. Going back pops the child fragment manager, calling onUnrevealed on the
 * leaving screen and onRevealed on the new top, then rebinds the toolbar. A session listener,
 * added in onViewCreated and removed in onDestroyView, empties the stack down to its root once the
 * user is no longer signed in.
 */
package com.elvozo.app.navigation

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import com.elvozo.android.R
import com.elvozo.app.ElvozoAction
import com.elvozo.app.layouts.base.BarStyle
import com.elvozo.app.layouts.base.MyToolbar
import com.elvozo.app.navigation.basescreens.PlainListScreen
import com.elvozo.app.navigation.basescreens.MenuItemList
import com.elvozo.app.navigation.basescreens.BaseClassicMenuHelper
import com.elvozo.app.navigation.basescreens.BaseFragmentScreen
import com.elvozo.app.navigation.basescreens.WindowFlags
import com.elvozo.app.navigation.toolbar.OnBackButtonClicked
import com.elvozo.app.utils.MainThreadCallback
import com.elvozo.app.views.StackScreenLayout
import com.elvozo.urldesc.UrlDescriptor
import com.elvozo.utils.Callback

/**
 * isMultipleScreensContainer returns true, so this screen acts as a host whose visible content is
 * the child fragment stack rather than its own list.
 */
open class StackScreen : PlainListScreen() {


    companion object {
        /**
         * Bundle keys for saved state: FRAGMENTS_SIZE holds the child count, and FRAGMENT_ plus an
         * index names each child, e.g. FRAGMENT_0, FRAGMENT_1.
         */
        private const val FRAGMENTS_SIZE = "FRAGMENTS_SIZE"
        private const val FRAGMENT_ = "FRAGMENT_"
        private val TAG = StackScreen::class.java.simpleName
    }

    /**
     * bindToolbar dereferences this with !!, so it must be assigned before the toolbar is first
     * bound; onStop pauses and then destroys it.
     */
    protected var localMenuHelper: BaseClassicMenuHelper? = null
    /**
     * Fires on session changes; signing out pops every child except the root, so screens opened
     * while signed in do not stay reachable.
     */
    private val sessionChangedListener = object : Callback() {
        override fun doRun() {
            val session = app().serverConfig
            if (!session.isSignedIn())
                this@StackScreen.clearStack()
        }
    }
    var stackScreenLayout: StackScreenLayout? = null
    /**
     * Action set last bound to the toolbar; bindToolbar builds a fresh list and rebinds the menu
     * only when the two differ.
     */
    private var actionConfig: MenuItemList = MenuItemList()

    override fun getContentViewLayoutResId(): Int {
        return R.layout.stack_screen
    }

    /**
     * Walks the children from the end of the list backwards and returns the first one that is not
     * shown as a dialog, provided it is still added. Every child must be a DialogFragment and the
     * result a BaseFragmentScreen, because both casts are unchecked. With children [root, detail,
     * dialog], detail is returned.
     */
    override fun getCurrentScreen(): BaseFragmentScreen? {
        if (isAdded) {
            if (getChildFragmentManager().getFragments().size > 0) {
                val fragments = getChildFragmentManager().getFragments()
                val iterator = fragments.listIterator(fragments.size)
                var x: Fragment? = null
                // topmost child that is not shown as a dialog
                while (iterator.hasPrevious()) {
                    val fragment = iterator.previous()
                    if (!(fragment as DialogFragment).showsDialog) {
                        x = fragment
                        break
                    }
                }
                if (x != null && x.isAdded)
                    return x as BaseFragmentScreen
                else
                    return null
            }
        }
        return null
    }

    /**
     * Unlike getCurrentScreen this takes the last child even if it is a dialog, and falls back to
     * the fixed name when nothing is added.
     */
    override fun getScreenNameForAnalytics(): String {
        if (isAdded) {
            if (getChildFragmentManager().getFragments().size > 0) {
                val fragments = getChildFragmentManager().getFragments()
                val ret = fragments.last() as PlainListScreen
                return ret.screenNameForAnalytics
            }
        }
        return "StackScreen"
    }

    override fun shouldReportAnalyticsAutomatically(): Boolean {
        return false
    }

    override fun getActiveScreen(): BaseFragmentScreen? {
        return currentScreen?.getActiveScreen()
    }

    /**
     * Falls back to NONE both when there is no current screen and when that screen reports null
     * flags.
     */
    override fun getScreenWindowFlags(): WindowFlags {
        val stackScreenGuest = currentScreen
        if (stackScreenGuest != null) {
            val ret = stackScreenGuest.screenWindowFlags
            if (ret != null)
                return ret
        }
        return WindowFlags.NONE
    }

    override fun getStatusBarColor(): Int {
        val currentScreen = currentScreen
        return if (currentScreen != null) {
            currentScreen.statusBarColor

        } else {
            Color.WHITE
        }
    }

    override fun isMultipleScreensContainer(): Boolean {
        return true
    }

    override fun getTitle(): String? {
        val s = currentScreen
        return s?.title

    }

    override fun getSubtitle(): String? {
        val s = currentScreen
        return s?.subtitle

    }

    override fun getUrlDescriptor(): UrlDescriptor? {
        if (currentScreen != null)
            return currentScreen!!.urlDescriptor
        return null
    }

    /**
     * Restores only when more than one child was saved, matching onSaveInstanceState, and
     * re-reveals each restored child when this host is itself revealed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            val size = savedInstanceState.getInt(FRAGMENTS_SIZE)
            if (size > 1)
                for (i in 0..size - 1) {
                    val h = childFragmentManager.getFragment(savedInstanceState, FRAGMENT_ + i) as PlainListScreen?
                    if (isRevealed && h != null)
                        h.onRevealed()
                }
        }
        // Paired with removeListener in onDestroyView, so the listener lives exactly as long as
        // the view.
        app().serverConfig.addListener(sessionChangedListener)
    }

    /**
     * Saves the children only when the stack is deeper than its root; with three children it
     * writes FRAGMENT_0 to FRAGMENT_2 and FRAGMENTS_SIZE = 3.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        val size = childFragmentManager.getFragments().size
        if (size > 1) {
            for (i in 0..size - 1) {
                val h = getChildFragmentManager().getFragments().get(i)
                getChildFragmentManager().putFragment(outState, FRAGMENT_ + i, h)
            }
            outState.putInt(FRAGMENTS_SIZE, size)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val stackScreenGuest = currentScreen
        stackScreenGuest?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun loadParamsFromUrlDescriptor(urlDescriptor: UrlDescriptor) {
        super.loadParamsFromUrlDescriptor(urlDescriptor)
        val stackScreenGuest = currentScreen
        if (stackScreenGuest != null)
            stackScreenGuest.loadParamsFromUrlDescriptor(urlDescriptor)
    }

    override fun updateLocalToolbar() {
        if (isRevealed)
            bindToolbar()
    }

    override fun doPadding() {
        super.doPadding()
        if (stackScreenLayout != null)
            stackScreenLayout!!.setToolbarsLayout()
    }

    /**
     * The root child is never popped, so back exists only when at least two children are present;
     * hasUp reuses this.
     */
    override fun hasBack(): Boolean {
        return isAdded && childFragmentManager.fragments.size > 1
    }

    /**
     * Reveals the new top and rebinds the toolbar only if popBackStack actually popped.
     */
    override fun goBack() {
        if (popBackStack()) {
            if (currentScreen != null)
                currentScreen!!.onRevealed()
            this.updateLocalToolbar()
        }
    }

    /**
     * Refuses to pop after state is saved, since FragmentManager throws when popBackStackImmediate
     * is called then. The leaving screen is unrevealed before the pop, while it is still current.
     */
    fun popBackStack(): Boolean {
        if (isAdded && childFragmentManager.fragments.size > 1) {
            if (childFragmentManager.isStateSaved)
                return false
            if (currentScreen != null)
                currentScreen!!.onUnrevealed()
            childFragmentManager.popBackStackImmediate()
            return true
        }
        return false
    }

    override fun scrollToTop() {
        val screenGuest = currentScreen
        screenGuest?.scrollToTop()
    }

    /**
     * Pops until the child list holds one fragment, unrevealing each top first; like popBackStack
     * it does nothing once state is saved.
     */
    fun clearStack() {
        if (isAdded) {
            if (childFragmentManager.isStateSaved) {

                return
            }
            while (childFragmentManager.fragments.size > 1) {
                if (currentScreen != null)
                    currentScreen!!.onUnrevealed()
                childFragmentManager.popBackStackImmediate()
            }

            // Revealing the remaining root and rebinding the toolbar are deferred through
            // handler.post, so they run after the pops rather than inside the loop.
            handler.post(object : Callback() {
                override fun doRun() {
                    if (currentScreen != null)
                        currentScreen!!.onRevealed()
                    updateLocalToolbar()
                }
            })
        }
    }

    /**
     * Appends the host's own actions first, then the current screen's, into the same list.
     */
    override fun getActions(conf: MenuItemList) {
        super.getActions(conf)
        if (currentScreen != null)
            currentScreen!!.getActions(conf)
    }

    override fun useOpenSearchToolbar(): Boolean {
        var screenGuest = currentScreen
        if (screenGuest != null)
            return screenGuest.useOpenSearchToolbar()
        else
            return super.useOpenSearchToolbar()
    }

    override fun onSearchTextChanged(term: String) {
        super.onSearchTextChanged(term)
        var screenGuest = currentScreen
        if (screenGuest != null)
            screenGuest.onSearchTextChanged(term)
    }

    override fun hasUp(): Boolean {
        return hasBack()
    }

    /**
     * Any action the host does not handle goes to the current screen, which must exist here
     * because of the !!.
     */
    override fun doAction(action: ElvozoAction?, view: View?): Boolean {
        if (super.doAction(action, view))
            return true
        return currentScreen!!.doAction(action, view)
    }

    private var scrollOffset: Int = 0
    /**
     * Ignores pageOffset and answers from the current screen's stackScreenGuest, returning 0, an
     * empty string, null or false when either is missing.
     */
    protected val myToolbarListener: MyToolbar.MyToolbarListener = object: MyToolbar.MyToolbarListener{
        override fun hasPageAt(pageOffset: Int): Boolean {
            val stackScreen = currentScreen
            if (stackScreen != null) {
                var headerInfoStackScreen = stackScreen!!.stackScreenGuest
                if (headerInfoStackScreen != null) {
                    return headerInfoStackScreen!!.hasPage()
                }
            }
            return false
        }

        // The stack has no paged navigation, so progress is always 0.
        override fun getNavigationProgressAt(pageOffset: Int): Float {
            return 0.0f
        }


        override fun getBaseColorAt(pageOffset: Int): Int {
            val stackScreen = currentScreen
            if (stackScreen != null) {
                val headerInfoStackScreen = stackScreen!!.stackScreenGuest
                if (headerInfoStackScreen != null) {
                    return headerInfoStackScreen!!.baseColor
                }
            }
            return 0
        }

        // Header title of the guest, while getPageTitleAt below uses the screen's own title; both
        // fall back to an empty string.
        override fun getTitleAt(pageOffset: Int): String? {
            val stackScreen = currentScreen
            if (stackScreen != null) {
                val headerInfoStackScreen = stackScreen!!.stackScreenGuest
                if (headerInfoStackScreen != null) {
                    val ret = headerInfoStackScreen!!.title
                    if (ret != null)
                        return ret
                }
            }
            return ""
        }

        override fun getPageTitleAt(pageOffset: Int): String? {
            val stackScreen = currentScreen
            if (stackScreen != null) {
                val title = stackScreen!!.title
                if (title != null)
                    return title
            }
            return ""
        }

        override fun getMinTopAt(pageOffset: Int): Int {
            val stackScreen = currentScreen
            if (stackScreen != null) {
                val headerInfoStackScreen = stackScreen!!.stackScreenGuest
                if (headerInfoStackScreen != null) {
                    return headerInfoStackScreen!!.minTop
                }
            }
            return 0
        }

        override fun getStyleAt(pageOffset: Int): BarStyle? {
            val stackScreen = currentScreen
            if (stackScreen != null) {
                val headerInfoStackScreen = stackScreen!!.stackScreenGuest
                if (headerInfoStackScreen != null) {
                    return headerInfoStackScreen!!.barStyle
                }
            }
            return null
        }
    }

    /**
     * Lays out the toolbar for page 0 with the scroll offset and the guest's minTop, then picks
     * the status bar alpha from the bar style.
     */
    fun onVerticalScrolled(offset: Int) {
        scrollOffset = offset
        val minTop = myToolbarListener.getMinTopAt(0)
        if (stackScreenLayout != null && stackScreenLayout!!.toolbar != null)
            stackScreenLayout!!.toolbar!!.updateLayout(0, offset, minTop)
        val style = myToolbarListener.getStyleAt(0)
        // the status bar follows the scroll only for non-title styles over an inactive coverable page
        if (style == null || style == BarStyle.CollapsibleWithTitle || currentScreen == null || currentScreen!!.coverable == null || currentScreen!!.coverable!!.isPageActive) {
            if (stackScreenLayout != null)
                stackScreenLayout!!.setStatusbarAlpha(1, 1)
        } else if (stackScreenLayout != null) {
            stackScreenLayout!!.setStatusbarAlpha(offset, minTop)
        }
    }

    /**
     * The shadow is shown only when the current screen has a stackScreenGuest that reports
     * needsShadow.
     */
    fun updateToolbarShadow() {

        val s = currentScreen
        val hasInfo = s?.stackScreenGuest
        val show = s != null && hasInfo != null && hasInfo.needsShadow()
        if (stackScreenLayout != null)
            stackScreenLayout!!.setNeedsShadow(show)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        app().serverConfig.removeListener(sessionChangedListener)
    }

    /**
     * Collects actions through getActions and rebinds the menu only when they changed; then, on
     * the toolbar's message queue, sets the navigation icon and logo from hasBack and reapplies
     * the fixed toolbar settings. Needs localMenuHelper and, for the menu binding, the toolbar to
     * be non-null.
     */
    open fun bindToolbar() {
        val config = MenuItemList()
        getActions(config)
        if (!actionConfig.equals(config)) {
            actionConfig = config
            // Binding waits until the menu helper's view has loaded and then runs on the main
            // thread; the back button routes to goBack.
            localMenuHelper!!.getLoadedView()?.onSuccess(object : MainThreadCallback<View>() {
                override fun onMainThread(view: View) {
                    localMenuHelper!!.bindActions(stackScreenLayout?.toolbar!!, actionConfig, object : OnBackButtonClicked {
                        override fun onBackButtonClicked(v: View) {
                            goBack()
                        }
                    }, null, 0)
                }
            })
        }
        if (stackScreenLayout != null && stackScreenLayout!!.toolbar != null) {
            // Posted to the toolbar, so the toolbar is checked again when the runnable runs
            // because the layout may have been dropped meanwhile.
            stackScreenLayout!!.toolbar!!.post(object : Runnable {
                override fun run() {
                    if (stackScreenLayout?.toolbar != null) {
                        val toolbar = stackScreenLayout!!.toolbar!!
                        // With a stack deeper than the root a back arrow replaces the logo; at the
                        // root the icon is cleared and the logo shown.
                        if (hasBack()) {
                            toolbar.setNavigationIcon(R.drawable.back)
                            if (toolbar.logoView != null) {
                                toolbar.logoView!!.visibility = View.GONE
                            }
                        } else {
                            toolbar.setNavigationIcon(null as Drawable?)
                            if (toolbar.logoView != null) {
                                toolbar.logoView!!.visibility = View.VISIBLE
                            }
                        }

                        toolbar.setToolbarBackgroundColor(ContextCompat.getColor(toolbar.context, R.color.white));
                        toolbar.setMyToolbarListener(myToolbarListener);
                        toolbar.setPageTransition(0f, false);
                        toolbar.setNeedsNavigationIconAnimation(false);
                        stackScreenLayout?.setStatusBarAlpha()

                        // Reattaches the menu to this toolbar and refreshes it on every bind, even
                        // when the action set did not change.
                        localMenuHelper?.attachToolbar(toolbar as ViewGroup?)
                        localMenuHelper?.refresh()
                        updateToolbarShadow()
                    }
                }
            })
        }
    }

    /**
     * The menu helper is paused before it is destroyed.
     */
    override fun onStop() {
        super.onStop()
        if (localMenuHelper != null) {
            localMenuHelper!!.onPause()
        }

        if (localMenuHelper != null) {
            localMenuHelper!!.onDestroy()
        }
    }

    /**
     * Result goes to this host first, then to the current screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val c = currentScreen
        c?.onActivityResult(requestCode, resultCode, data)
    }

}
