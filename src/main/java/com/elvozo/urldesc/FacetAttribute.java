package com.elvozo.urldesc;

import com.elvozo.lists.BaseEntry;

import java.util.ArrayList;
import java.util.List;

public class FacetAttribute extends BaseEntry {

    public static final String FACET_PREFIX = "facet_";
    public String Id;
    public List<String> Values = new ArrayList<String>();
    /**
     * bounds for range facets
     */
    public String ValueFrom;
    public String ValueTo;

    @Override
    public String getId() {
        return Id;
    }

    public void addValue(String value) {
        this.Values.add(value);
    }

    /**
     * Reverses stripPrefix only for ids that do not contain "facet_".
     */
    public static String toPrefixedId(String id){
        return FACET_PREFIX + id;
    }
    /**
     * The key a filter goes by in a request: the id with the prefix, given once.
     */
    public static String getUrlKey(String key) {
        return key.startsWith(FACET_PREFIX) ? key : toPrefixedId(key);
    }

    public static String stripPrefix(String id){
        // Removes every occurrence of the prefix, not just a leading one. For example,
        // "facet_a_facet_" becomes "a_".
        return id.replace(FACET_PREFIX,"");
    }

}
