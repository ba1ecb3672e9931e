package com.elvozo.app;

import static com.elvozo.utils.BaseApplication.getString2;

import com.elvozo.android.AppResources;

/**
 * Shared action constants. Titles are resolved through getString2 once, at class initialization,
 * so they keep the locale current at that moment. Entries pass 0 as iconId where no DrawableRes is
 * given.
 */
public class ElvozoActions {
    public static final ElvozoAction save = new ElvozoAction("save", getString2(AppResources.StringIds.save), 0);
    public static final ElvozoAction profile = new ElvozoAction("profile", getString2(AppResources.StringIds.user_profile), 0);
    public static final ElvozoAction saveTo = new ElvozoAction("saveTo", getString2(AppResources.StringIds.save_to_three_dots), 0);
    public static final ElvozoAction share = new ElvozoAction("share", getString2(AppResources.StringIds.share), AppResources.DrawableRes.share);
    public static final ElvozoAction edit = new ElvozoAction("edit", getString2(AppResources.StringIds.edit), AppResources.DrawableRes.edit_profile_white);
    /**
     * Uses the name "edit", the same as edit. Equality also compares icons, and these differ, but
     * anything matching on name alone treats the two alike.
     */
    public static final ElvozoAction ideabookSettings = new ElvozoAction("edit", getString2(AppResources.StringIds.settings), 0);
    public static final ElvozoAction editComment = new ElvozoAction("editComment", getString2(AppResources.StringIds.comment), 0);
    public static final ElvozoAction done = new ElvozoAction("done", getString2(AppResources.StringIds.done), 0);
    public static final ElvozoAction addComment = new ElvozoAction("addComment", getString2(AppResources.StringIds.comment), 0);
    /**
     * Shares the name "addComment" with addComment, and both have icon 0. Equality between them
     * rests on the titles differing.
     */
    public static final ElvozoAction commentOnIdeabook = new ElvozoAction("addComment", getString2(AppResources.StringIds.comment_on_ideabook), 0);
    public static final ElvozoAction delete = new ElvozoAction("delete", getString2(AppResources.StringIds.delete), AppResources.DrawableRes.trash);
    /**
     * Same title and icon as delete; only the name tells them apart.
     */
    public static final ElvozoAction messageDelete = new ElvozoAction("messageDelete", getString2(AppResources.StringIds.delete), AppResources.DrawableRes.trash);
    public static final ElvozoAction showSearch = new ElvozoAction("showSearch", getString2(AppResources.StringIds.search), AppResources.DrawableRes.search_toolbar);
    /**
     * showSearch, openSearch, showSearchLocal and search share a title and icon and differ only by
     * name.
     */
    public static final ElvozoAction openSearch = new ElvozoAction("openSearch", getString2(AppResources.StringIds.search), AppResources.DrawableRes.search_toolbar);
    public static final ElvozoAction showSearchLocal = new ElvozoAction("showSearchLocal", getString2(AppResources.StringIds.search), AppResources.DrawableRes.search_toolbar);
    public static final ElvozoAction cart = new ElvozoAction("cart", getString2(AppResources.StringIds.cart), AppResources.DrawableRes.cart);
    public static final ElvozoAction download = new ElvozoAction("download", getString2(AppResources.StringIds.download), AppResources.DrawableRes.download);
    public static final ElvozoAction collaborate = new ElvozoAction("collaborate", getString2(AppResources.StringIds.collaborate), 0);
    public static final ElvozoAction slideshow = new ElvozoAction("slideshow", getString2(AppResources.StringIds.play_slideshow), 0);
    public static final ElvozoAction slideshowResume = new ElvozoAction("slideshowResume", getString2(AppResources.StringIds.slideshow_resume), 0);
    public static final ElvozoAction slideshowPause = new ElvozoAction("slideshowPause", getString2(AppResources.StringIds.slideshow_pause), 0);
    /**
     * The title is a literal rather than a string resource, so it does not follow the locale.
     */
    public static final ElvozoAction openInExternalBrowser = new ElvozoAction("openInExternalBrowser", "Open in Browser", AppResources.DrawableRes.open_in_external_browser);
    public static final ElvozoAction reset = new ElvozoAction("reset", getString2(AppResources.StringIds.reset), 0);
    public static final ElvozoAction notifications = new ElvozoAction("notifications", getString2(AppResources.StringIds.notifications), AppResources.DrawableRes.notifications);
    public static final ElvozoAction inbox = new ElvozoAction("inbox", getString2(AppResources.StringIds.inbox), AppResources.DrawableRes.messages_toolbar);
    public static final ElvozoAction archive = new ElvozoAction("archive", getString2(AppResources.StringIds.archive), AppResources.DrawableRes.archive);
    public static final ElvozoAction unarchive = new ElvozoAction("unarchive", getString2(AppResources.StringIds.unarchive), AppResources.DrawableRes.unarchive);
    public static final ElvozoAction unread = new ElvozoAction("unread", getString2(AppResources.StringIds.mark_unread), AppResources.DrawableRes.mark_as_unread);
    public static final ElvozoAction read = new ElvozoAction("read", getString2(AppResources.StringIds.mark_read), 0);
    public static final ElvozoAction undelete = new ElvozoAction("undelete", getString2(AppResources.StringIds.undelete), AppResources.DrawableRes.undelete);
    public static final ElvozoAction permanentlyDelete = new ElvozoAction("permanentlyDelete", getString2(AppResources.StringIds.permanently_delete), AppResources.DrawableRes.trash);
    public static final ElvozoAction leave = new ElvozoAction("leave", getString2(AppResources.StringIds.leave), 0);
    public static final ElvozoAction sketch = new ElvozoAction("sketch", getString2(AppResources.StringIds.sketch), AppResources.DrawableRes.sketch);
    /**
     * Shares the sketch icon with sketch but has the edit title.
     */
    public static final ElvozoAction editSketch = new ElvozoAction("editSketch", getString2(AppResources.StringIds.edit), AppResources.DrawableRes.sketch);
    public static final ElvozoAction skip = new ElvozoAction("skip", getString2(AppResources.StringIds.skip), 0);
    public static final ElvozoAction select = new ElvozoAction("select", getString2(AppResources.StringIds.select), 0);
    public static final ElvozoAction liveDesignCall = new ElvozoAction("liveDesignCall", getString2(AppResources.StringIds.call), 0);
    public static final ElvozoAction browserForward = new ElvozoAction("browserForward", getString2(AppResources.StringIds.browser_forward), 0);
    public static final ElvozoAction browserBack = new ElvozoAction("browserBack", getString2(AppResources.StringIds.browser_back), 0);
    public static final ElvozoAction settings = new ElvozoAction("settings", getString2(AppResources.StringIds.settings), AppResources.DrawableRes.settings);
    /**
     * Same title as edit with a different icon, so the two are not equal.
     */
    public static final ElvozoAction editProfile = new ElvozoAction("editProfile", getString2(AppResources.StringIds.edit), AppResources.DrawableRes.edit);
    public static final ElvozoAction addIdeaBook = new ElvozoAction("addIdeaBook", getString2(AppResources.StringIds.add), AppResources.DrawableRes.ic_plus_gray);
    public static final ElvozoAction search = new ElvozoAction("search", getString2(AppResources.StringIds.search), AppResources.DrawableRes.search_toolbar);
    /**
     * The title is a literal rather than a string resource.
     */
    public static final ElvozoAction visualSearch = new ElvozoAction("visualSearch", "visual Search", AppResources.DrawableRes.camera);
    /**
     * Same title as save but with an icon, so the two are not equal.
     */
    public static final ElvozoAction greenSave = new ElvozoAction("greenSave", getString2(AppResources.StringIds.save), AppResources.DrawableRes.ic_toolbar_saved_white);

}
