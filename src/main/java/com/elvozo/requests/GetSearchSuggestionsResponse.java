package com.elvozo.requests;

import com.elvozo.domain.SearchSuggestions;
import com.elvozo.domain.SearchType;
import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.Entries;
import com.elvozo.requests.graphql.GraphQLResponse;

import kotlin.Metadata;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

@Metadata(mv = {1, 1, 13}, d1 = {"\0J\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010\r\u001a\u00020\u000eJ\u0014\u0010\u000f\u001a\u0004\u0018\u00010\u00052\b\u0010\u0010\u001a\u0004\u0018\u00010\fH\u0002J2\u0010\u0011\u001a\u00020\u00122\f\u0010\u0013\u001a\b\u0012\u0004\u0012\u00020\u00150\u00142\b\u0010\u0010\u001a\u0004\u0018\u00010\f2\b\u0010\u0016\u001a\u0004\u0018\u00010\u00052\u0006\u0010\u0017\u001a\u00020\u0018H\u0002J8\u0010\u0011\u001a\u00020\u00122\f\u0010\u0013\u001a\b\u0012\u0004\u0012\u00020\u00150\u00142\b\u0010\u0019\u001a\u0004\u0018\u00010\f2\b\u0010\u0010\u001a\u0004\u0018\u00010\f2\u0006\u0010\u0017\u001a\u00020\u00182\u0006\u0010\u001a\u001a\u00020\u001bR\"\u0010\u0003\u001a\n\u0012\u0004\u0012\u00020\u0005\u0018\u00010\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0006\u0010\u0007\"\u0004\b\b\u0010\tR\u001c\u0010\n\u001a\u0010\u0012\u0006\u0012\u0004\u0018\u00010\f\u0012\u0004\u0012\u00020\u00050\u000bX\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u001c"}, d2 = {"Lcom/elvozo/requests/GetSearchSuggestionsResponse;", "Lcom/elvozo/requests/graphql/GraphQLResponse;", "()V", "SearchSuggestions", "", "Lcom/elvozo/domain/SearchSuggestions;", "getSearchSuggestions", "()Ljava/util/List;", "setSearchSuggestions", "(Ljava/util/List;)V", "searchSuggestionsMap", "Ljava/util/LinkedHashMap;", "Lcom/elvozo/domain/SearchType;", "countItems", "", "getSearchSuggestionsType", "searchType", "populateEntries", "", "entries", "Lcom/elvozo/lists/Entries;", "Lcom/elvozo/lists/BaseEntry;", "searchSuggestions", "searchTerm", "", "mainSearchType", "exclusive", "", "core"})
public final class GetSearchSuggestionsResponse extends GraphQLResponse {
    private List<? extends SearchSuggestions> SearchSuggestions;
    private final transient LinkedHashMap<SearchType, SearchSuggestions> searchSuggestionsMap = new LinkedHashMap<>();

    public final List<SearchSuggestions> getSearchSuggestions() {
        return (List<SearchSuggestions>) this.SearchSuggestions;
    }

    public final void setSearchSuggestions(List<? extends SearchSuggestions> list) {
        this.SearchSuggestions = list;
    }

    public final int countItems() {
        int count = 0;
        List<? extends SearchSuggestions> list = this.SearchSuggestions;
        if (list != null) {
            for (SearchSuggestions searchSuggestions : list) {
                count += searchSuggestions.getItemCount();
            }
        }
        return count;
    }

    private final void populateEntries(Entries<BaseEntry> entries, SearchType searchType, SearchSuggestions searchSuggestions, String searchTerm) {
        if (searchSuggestions != null) {
            if (searchType == SearchType.pro_service) {
                searchSuggestions.addPopularEntries(entries, searchTerm);
            } else {
                searchSuggestions.addEntries(entries, searchType);
            }
        }
    }

    private final SearchSuggestions getSearchSuggestionsType(SearchType searchType) {
        return this.searchSuggestionsMap.get(searchType);
    }

    public final void populateEntries(Entries<BaseEntry> entries, SearchType mainSearchType, SearchType searchType, String searchTerm, boolean exclusive) {
        List<? extends SearchSuggestions> list = this.SearchSuggestions;
        if (list != null) {
            for (SearchSuggestions searchSuggestions : list) {
                SearchType firstType = searchSuggestions.getFirstType();
                if (firstType != null) {
                    this.searchSuggestionsMap.put(firstType, searchSuggestions);
                } else {
                    this.searchSuggestionsMap.put(mainSearchType, searchSuggestions);
                }
            }
            SearchSuggestions searchSuggestionsType = getSearchSuggestionsType(mainSearchType);
            if (searchSuggestionsType != null) {
                // a missing or "all" search type falls back to the main search type
                populateEntries(entries, (searchType != null ? searchType : SearchType.all) == SearchType.all ? mainSearchType : searchType,
                        searchSuggestionsType, searchTerm);
            }
            if (!exclusive) {
                Set<SearchType> keySet = this.searchSuggestionsMap.keySet();
                for (SearchType otherType : keySet) {
                    if (otherType != mainSearchType) {
                        populateEntries(entries, otherType, getSearchSuggestionsType(otherType), searchTerm);
                    }
                }
            }
        }
    }
}
