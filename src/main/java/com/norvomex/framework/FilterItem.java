/*
 * Serializable tree node: each item holds its list of children and an optional parent link, and
 * selectedItemId names which child is chosen. getSubtitleText turns that selection into display
 * text, falling back to the fixed subtitle. Only parent and selectedItemId can change after
 * construction, so a new selection is made by setting the id on the item. The second constructor
 * fills in defaults for omitted arguments from a bit mask.
 */
package com.norvomex.framework;

public final class FilterItem implements java.io.Serializable {

    @org.jetbrains.annotations.NotNull
    private final java.lang.String id;

    @org.jetbrains.annotations.NotNull
    private final java.lang.String title;

    @org.jetbrains.annotations.Nullable
    private final java.lang.String subtitle;

    /**
     * Stored and returned as the same list that was passed in, so adding to getChildren() changes
     * this item; adding a child does not set its parent.
     */
    @org.jetbrains.annotations.NotNull
    private final java.util.ArrayList<com.norvomex.framework.FilterItem> children;

    @org.jetbrains.annotations.Nullable
    private com.norvomex.framework.FilterItem parent;

    @org.jetbrains.annotations.Nullable
    private final java.lang.String toolbarText;

    /**
     * Compared against child ids in getSubtitleText; null means nothing is selected.
     */
    @org.jetbrains.annotations.Nullable
    private java.lang.String selectedItemId;

    @org.jetbrains.annotations.Nullable
    private final java.lang.Integer icon;

    @org.jetbrains.annotations.NotNull
    public final java.lang.String getId() {
        return id;
    }

    @org.jetbrains.annotations.NotNull
    public final java.lang.String getTitle() {
        return title;
    }

    @org.jetbrains.annotations.NotNull
    public final java.util.ArrayList<com.norvomex.framework.FilterItem> getChildren() {
        return children;
    }

    @org.jetbrains.annotations.Nullable
    public final com.norvomex.framework.FilterItem getParent() {
        return parent;
    }

    public final void setParent(@org.jetbrains.annotations.Nullable
                                com.norvomex.framework.FilterItem filterItem) {
        this.parent = filterItem;
    }

    @org.jetbrains.annotations.Nullable
    public final java.lang.String getToolbarText() {
        return toolbarText;
    }

    @org.jetbrains.annotations.Nullable
    public final java.lang.String getSelectedItemId() {
        return selectedItemId;
    }

    public final void setSelectedItemId(@org.jetbrains.annotations.Nullable
                                        java.lang.String str) {
        this.selectedItemId = str;
    }

    @org.jetbrains.annotations.Nullable
    public final java.lang.Integer getIcon() {
        return icon;
    }

    /**
     * Returns the title of the selected child, or the subtitle when there are no children or nothing is selected.
     */
    @org.jetbrains.annotations.Nullable
    public final java.lang.String getSubtitleText() {
        // Both an empty child list and a null selection go to the plain subtitle, even when the
        // other one is set.
        if (!children.isEmpty() && selectedItemId != null) {
            com.norvomex.framework.FilterItem selected = null;
            // The first child with a matching id is taken, so with duplicate ids the later ones
            // are never shown.
            for (com.norvomex.framework.FilterItem child : children) {
                if (selectedItemId.equals(child.id)) {
                    selected = child;
                    break;
                }
            }
            // A selected id that matches no child ends here with a NullPointerException rather
            // than falling back to the subtitle.
            if (selected == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
            }
            return selected.title;
        }
        return subtitle;
    }

    public FilterItem(@org.jetbrains.annotations.NotNull
                      java.lang.String id, @org.jetbrains.annotations.NotNull
                      java.lang.String title, @org.jetbrains.annotations.Nullable
                      java.lang.String subtitle, @org.jetbrains.annotations.NotNull
                      java.util.ArrayList<com.norvomex.framework.FilterItem> children, @org.jetbrains.annotations.Nullable
                      com.norvomex.framework.FilterItem parent, @org.jetbrains.annotations.Nullable
                      java.lang.String toolbarText, @org.jetbrains.annotations.Nullable
                      java.lang.String selectedItemId, @org.jetbrains.annotations.Nullable
                      java.lang.Integer icon) {
        super();
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.children = children;
        this.parent = parent;
        this.toolbarText = toolbarText;
        this.selectedItemId = selectedItemId;
        this.icon = icon;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public FilterItem(java.lang.String id, java.lang.String title, java.lang.String subtitle, java.util.ArrayList children, FilterItem parent, java.lang.String toolbarText, java.lang.String selectedItemId, java.lang.Integer icon, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Bits 1 and 2 are not tested, since id and title have no defaults. Example: mask 12 (4 +
        // 8) gives subtitle "All" and a fresh empty children list, while parent, toolbarText,
        // selectedItemId and icon keep the passed values; mask 0xF0 would null all four of those.
        this(id, title, (mask & 4) != 0 ? "All" : subtitle, (mask & 8) != 0 ? new java.util.ArrayList() : children,
                (mask & 0x10) != 0 ? null : parent, (mask & 0x20) != 0 ? null : toolbarText,
                (mask & 0x40) != 0 ? null : selectedItemId, (mask & 0x80) != 0 ? null : icon);
    }
}
