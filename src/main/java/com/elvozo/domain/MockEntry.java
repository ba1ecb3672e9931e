/*
 * Describes one mock response rule: a regex to match against input and a URL to serve.
 * matchesRegex decides whether the rule applies, and getEffectiveUrl gives the address to use,
 * falling back to an address built from the id.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.utils.StringUtils;

import java.util.List;
import java.util.regex.Pattern;

public class MockEntry extends BaseEntry {

    public MockEntry() {}

    @Override
    public String getId() {
        return Id;
    }

    @Override
    public String getTitle() {
        return Id;
    }

    public String Id;

    public String Url;

    public String Regex;

    public String Description;

    public boolean Manual;

    public boolean Enabled;

    public List<String> Tags;

    public MockEntry(String id, String regex, String url, String description, boolean enabled, boolean manual, List<String> tags) {
        this.Id = id;
        this.Url = url;
        this.Regex = regex;
        this.Description = description;
        this.Manual = manual;
        this.Enabled = enabled;
        this.Tags = tags;
    }

    @Override
    public String toString() {
        StringBuilder res = new StringBuilder();
        res.append("Regex" + " - " + Regex);
        res.append("URL" + " - " + Url);
        res.append("Id" + " - " + Id);
        res.append("Description" + " - " + Description);
        res.append("Manual" + " - " + Manual);
        res.append("Enabled" + " - " + Enabled);
        return res.toString();
    }

    /**
     * An explicit Url always takes precedence; otherwise the fixed mock server path with Id
     * appended is used.
     */
    public String getEffectiveUrl() {
        if (Url != null) {
            return Url;
        } else {
            return "https://mock-server.example/jsons/" + Id;
        }
    }

    /**
     * Compiles the pattern again on every call, and matches() requires the whole input to match. A
     * null or empty Regex never matches.
     */
    public boolean matchesRegex(String input) {
        if (StringUtils.notEmpty(Regex)) {
            Pattern res = Pattern.compile(Regex);
            return res.matcher(input).matches();
        }
        return false;
    }

}
