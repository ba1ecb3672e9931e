/*
 * Holds a search suggestion set (header, suggestion items and text) and appends list entries for
 * it to a caller's EntryList2. addPopularEntries adds one text entry per suggestion, preceded by a
 * localized popular-projects label only when the query is empty. addEntries adds a type label,
 * then the header and its galleries, then keyword and topic entries for each suggestion.
 * getFirstType supplies the search type attached to those entries, and getItemCount computes a
 * size from the same fields.
 */
package com.elvozo.domain;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.EntryList2;
import com.elvozo.lists.ImageItem;
import com.elvozo.lists.TextEntry;
import com.elvozo.utils.StringUtils;

import java.util.List;

public class SearchSuggestions extends BaseEntry {

    public SearchHeader Header;
    public List<SearchSuggestionEntry> Items;
    public String Text;

    /**
     * Adds nothing at all when Items is null, not even the label.
     */
    public void addPopularEntries(EntryList2 items, String query) {
        if (Items != null) {
            if (StringUtils.isEmpty(query)) {
                String label;
                label = BaseElvozoApplication.getStringByKey("popular_projects");
                items.add(new ImageItem(label, label));
            }

            for (SearchSuggestionEntry entry : Items) {
                items.add(new TextEntry(entry.Text, entry.Text));
            }
        }
    }

    /**
     * The label entry is added unconditionally; for a null or unlisted type, both of its strings
     * are null.
     */
    public void addEntries(EntryList2 items, SearchType searchType) {
        String type = getTypeLabel(searchType);
        items.add(new TextEntry(type, type));
        if (Header != null) {
            if (Header.Images != null) {
                // The header itself goes in only when it has an image list. Its galleries are
                // added independently of that check.
                items.add(Header);
            }
            if (Header.Galleries != null) {
                for (Gallery gallery : Header.Galleries) {
                    items.add(gallery);
                }
            }
        }

        if (Items != null) {
            for (SearchSuggestionEntry entry : Items) {
                if (!StringUtils.isEmpty(entry.Text)) {
                    // Keyword and topic entries are tagged with the first suggestion's type, not
                    // with the entry's own Type.
                    items.add(new KeywordEntry2(entry.Text, getFirstType()));
                }
                if (entry.TopicId != null) {
                    // The integer topic id is looked up as a string in the display config's topic
                    // tree. Ids that are not found add nothing.
                    Topic3 topic3 = BaseElvozoApplication.getInstance2().getDisplayConfig().getTopicTree().getTopic(String.valueOf(entry.TopicId));
                    if (topic3 != null) {
                        items.add(new TopicWithSearchType(topic3, getFirstType()));
                    }
                }
            }
        }
    }

    public SearchType getFirstType() {
        if (Items == null || Items.isEmpty()) {
            // No items means no type, so keyword and topic entries get null.
            return null;
        }
        return Items.get(0).Type;
    }

    public int getItemCount() {
        // The count is 1 plus the item count plus the header gallery count. For example, 3 items
        // and 2 galleries give 6, and null Items with no galleries gives 1.
        int res = Items == null ? 1 : 1 + Items.size();
        if (Header != null && Header.Galleries != null) {
            res += Header.Galleries.size();
        }
        return res;
    }

    private String getTypeLabel(SearchType type) {
        // This check is needed because switching on a null enum throws NullPointerException.
        // locations, pro_service, associations and all fall through to null as well.
        if (type == null) {
            return null;
        }
        switch (type) {
            case Photo:
                return BaseElvozoApplication.getStringByKey("photos");
            case Professional:
                return BaseElvozoApplication.getStringByKey("professionals");
            case Gallery:
                return BaseElvozoApplication.getStringByKey("stories");
            case Question:
                return BaseElvozoApplication.getStringByKey("advice");
            case Product:
                return BaseElvozoApplication.getStringByKey("products");
            case User:
                return BaseElvozoApplication.getStringByKey("users");
        }
        return null;
    }
}
