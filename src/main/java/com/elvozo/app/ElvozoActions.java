/*
 * Defines shared action constants that screens reference by field. Each is built once, at class
 * initialization, with a title looked up then through BaseApplication.getString2 or given as a
 * literal. Constants without a drawable pass 0 as iconId. Because equality compares name, title
 * and icon together, constants that share a name still differ when title or icon differ, while
 * code that matches on name alone treats them as one action.
 */
package com.elvozo.app;

import static com.elvozo.utils.BaseApplication.getString2;

import com.elvozo.android.R;

public class ElvozoActions {
    public static final ElvozoAction save = new ElvozoAction("save", getString2(R.string.save), 0);
    public static final ElvozoAction profile = new ElvozoAction("profile", getString2(R.string.user_profile), 0);
    public static final ElvozoAction saveTo = new ElvozoAction("saveTo", getString2(R.string.save_to_three_dots), 0);
    public static final ElvozoAction share = new ElvozoAction("share", getString2(R.string.share), R.drawable.share);
    public static final ElvozoAction edit = new ElvozoAction("edit", getString2(R.string.edit), R.drawable.edit_profile_white);
    /**
     * Shares the name "edit" with the edit constant but has a different title and no icon, so
     * equals tells them apart and a name check does not.
     */
    public static final ElvozoAction ideabookSettings = new ElvozoAction("edit", getString2(R.string.settings), 0);
    public static final ElvozoAction editComment = new ElvozoAction("editComment", getString2(R.string.comment), 0);
    public static final ElvozoAction done = new ElvozoAction("done", getString2(R.string.done), 0);
    /**
     * addComment and editComment share the same title resource but differ by name.
     */
    public static final ElvozoAction addComment = new ElvozoAction("addComment", getString2(R.string.comment), 0);
    /**
     * Same name as addComment with a different title, so the two are not equal.
     */
    public static final ElvozoAction commentOnIdeabook = new ElvozoAction("addComment", getString2(R.string.comment_on_ideabook), 0);
    public static final ElvozoAction delete = new ElvozoAction("delete", getString2(R.string.delete), R.drawable.trash);
    /**
     * Same title and icon as delete under a distinct name, so a name check can tell the two apart.
     */
    public static final ElvozoAction messageDelete = new ElvozoAction("messageDelete", getString2(R.string.delete), R.drawable.trash);
    /**
     * showSearch, openSearch, showSearchLocal and search share title and icon and differ only by
     * name.
     */
    public static final ElvozoAction showSearch = new ElvozoAction("showSearch", getString2(R.string.search), R.drawable.search_toolbar);
    public static final ElvozoAction openSearch = new ElvozoAction("openSearch", getString2(R.string.search), R.drawable.search_toolbar);
    public static final ElvozoAction showSearchLocal = new ElvozoAction("showSearchLocal", getString2(R.string.search), R.drawable.search_toolbar);
    public static final ElvozoAction cart = new ElvozoAction("cart", getString2(R.string.cart), R.drawable.cart);
    public static final ElvozoAction download = new ElvozoAction("download", getString2(R.string.download), R.drawable.download);
    public static final ElvozoAction collaborate = new ElvozoAction("collaborate", getString2(R.string.collaborate), 0);
    public static final ElvozoAction slideshow = new ElvozoAction("slideshow", getString2(R.string.play_slideshow), 0);
    public static final ElvozoAction slideshowResume = new ElvozoAction("slideshowResume", getString2(R.string.slideshow_resume), 0);
    public static final ElvozoAction slideshowPause = new ElvozoAction("slideshowPause", getString2(R.string.slideshow_pause), 0);
    /**
     * The title is a literal string, not a resource lookup like most of the others.
     */
    public static final ElvozoAction openInExternalBrowser = new ElvozoAction("openInExternalBrowser", "Open in Browser", R.drawable.open_in_external_browser);
    public static final ElvozoAction reset = new ElvozoAction("reset", getString2(R.string.reset), 0);
    public static final ElvozoAction notifications = new ElvozoAction("notifications", getString2(R.string.notifications), R.drawable.notifications);
    public static final ElvozoAction inbox = new ElvozoAction("inbox", getString2(R.string.inbox), R.drawable.messages_toolbar);
    public static final ElvozoAction archive = new ElvozoAction("archive", getString2(R.string.archive), R.drawable.archive);
    public static final ElvozoAction unarchive = new ElvozoAction("unarchive", getString2(R.string.unarchive), R.drawable.unarchive);
    public static final ElvozoAction unread = new ElvozoAction("unread", getString2(R.string.mark_unread), R.drawable.mark_as_unread);
    public static final ElvozoAction read = new ElvozoAction("read", getString2(R.string.mark_read), 0);
    public static final ElvozoAction undelete = new ElvozoAction("undelete", getString2(R.string.undelete), R.drawable.undelete);
    /**
     * delete, messageDelete and permanentlyDelete share the trash icon.
     */
    public static final ElvozoAction permanentlyDelete = new ElvozoAction("permanentlyDelete", getString2(R.string.permanently_delete), R.drawable.trash);
    public static final ElvozoAction leave = new ElvozoAction("leave", getString2(R.string.leave), 0);
    public static final ElvozoAction sketch = new ElvozoAction("sketch", getString2(R.string.sketch), R.drawable.sketch);
    /**
     * Pairs the sketch icon with the generic edit title.
     */
    public static final ElvozoAction editSketch = new ElvozoAction("editSketch", getString2(R.string.edit), R.drawable.sketch);
    public static final ElvozoAction skip = new ElvozoAction("skip", getString2(R.string.skip), 0);
    public static final ElvozoAction select = new ElvozoAction("select", getString2(R.string.select), 0);
    public static final ElvozoAction liveDesignCall = new ElvozoAction("liveDesignCall", getString2(R.string.call), 0);
    public static final ElvozoAction browserForward = new ElvozoAction("browserForward", getString2(R.string.browser_forward), 0);
    public static final ElvozoAction browserBack = new ElvozoAction("browserBack", getString2(R.string.browser_back), 0);
    public static final ElvozoAction settings = new ElvozoAction("settings", getString2(R.string.settings), R.drawable.settings);
    /**
     * Same title resource as edit but a different name and drawable, so the two are not equal.
     */
    public static final ElvozoAction editProfile = new ElvozoAction("editProfile", getString2(R.string.edit), R.drawable.edit);
    public static final ElvozoAction addIdeaBook = new ElvozoAction("addIdeaBook", getString2(R.string.add), R.drawable.ic_plus_gray);
    public static final ElvozoAction search = new ElvozoAction("search", getString2(R.string.search), R.drawable.search_toolbar);
    /**
     * The title here is also a literal rather than a resource lookup.
     */
    public static final ElvozoAction visualSearch = new ElvozoAction("visualSearch", "visual Search", R.drawable.camera);
    /**
     * Same title as save but with an icon, so it is not equal to save.
     */
    public static final ElvozoAction greenSave = new ElvozoAction("greenSave", getString2(R.string.save), R.drawable.ic_toolbar_saved_white);

}
