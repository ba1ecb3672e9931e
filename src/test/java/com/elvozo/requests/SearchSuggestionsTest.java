package com.elvozo.requests;

import com.elvozo.app.ApiStandIn;
import com.elvozo.app.ElvozoShell;
import com.elvozo.domain.KeywordEntry2;
import com.elvozo.domain.SearchType;
import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.EntryList;
import com.elvozo.requests.graphql.GraphQLRequest;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The search suggestions for typed text come from the API and become a list grouped by kind,
 * the main kind first.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(application = ElvozoShell.class)
public class SearchSuggestionsTest {

    @BeforeClass
    public static void standIn() {
        ApiStandIn.start();
    }

    @Test
    public void suggestionsForTypedTextAreListedByKind() throws Exception {
        ApiStandIn.redirectGraphQl();
        // The anonymous subclass supplies the only request-specific parameter. put can throw the
        // checked JSONException, so it is rethrown unchecked because this override declares no
        // exceptions.
        GraphQLRequest<GetSearchSuggestionsResponse> request = new GraphQLRequest<GetSearchSuggestionsResponse>("getSearchSuggestions") {
            @Override
            public void buildPostJsonParams(JSONObject parent) {
                try {
                    parent.put("searchTerm", "kit");
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        };
        GetSearchSuggestionsResponse answer = ApiStandIn.send(request);
        EntryList<BaseEntry> entries = new EntryList<BaseEntry>();
        answer.populateEntries(entries, SearchType.Photo, null, "kit", false);

        List<String> titles = new ArrayList<String>();
        // Keyword entries get an asterisk prefix so the expected string tells group titles and
        // keywords apart. The expectation has Photos first with its two keywords, then Products
        // with one.
        for (BaseEntry entry : entries) {
            titles.add((entry instanceof KeywordEntry2 ? "* " : "") + entry.getTitle());
        }
        assertEquals("[Photos, * kitchen island, * kitchen lighting, Products, * kitchen faucet]", titles.toString());
    }
}
