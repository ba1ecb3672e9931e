/*
 * Base test type that holds named variants, picks one per test and remembers it across runs
 * through PreferenceStore. selectVariant prefers a stored variant name and otherwise asks the
 * subclass's chooseVariant, then stores that choice with the source "LOCAL"; setSelectedVariant
 * lets the manager override and store a new one. A separate in-memory set records which variant
 * names were already reported to analytics.
 */
package com.elvozo.abtesting;

import com.elvozo.lists.TextEntry;
import com.elvozo.utils.PreferenceStore;
import com.elvozo.utils.ServiceLocator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class AbTest extends TextEntry {

    /**
     * Variants are keyed by name in constructor order; a repeated name keeps the first position
     * but holds the later object.
     */
    public AbTest(String id, String name, boolean enabled, Variant... variants) {
        super(id, name);
        this.enabled = enabled;
        for (Variant v : variants) {
            this.variants.put(v.name, v);
        }
    }

    public AbTest(String id, String name, Variant... variants) {
        this(id, name, true, variants);
    }

    protected final LinkedHashMap<String, Variant> variants = new LinkedHashMap();
    private Variant selectedVariant;
    /**
     * Variant fixed for analytics on the first isVariantActive query, kept apart from the
     * selection so later overrides do not change it.
     */
    private Variant analyticsVariant;
    private HashSet<String> reportedVariants = new HashSet<String>();
    private boolean enabled;

    /**
     * A disabled test has no selected variant. A stored name that matches none of the variants
     * counts as not stored, so a fresh choice overwrites it.
     */
    public void selectVariant() {
        if (!isEnabled()) {
            selectedVariant = null;
            return;
        }

        selectedVariant = readSavedVariant();
        if (selectedVariant == null) {
            selectedVariant = chooseVariant();
            persistSelectedVariant();
            saveSource("LOCAL");
        }
    }

    private void persistSelectedVariant() {
        ServiceLocator.getInstance().get(PreferenceStore.class).putString(getVariantKey(), selectedVariant.name);

    }

    public void saveSource(String source) {
        ServiceLocator.getInstance().get(PreferenceStore.class).putString(getSourceKey(), source);
    }

    private Variant readSavedVariant() {
        return findSavedVariant(getVariantKey());
    }

    /**
     * Null when nothing was stored, otherwise "LOCAL" or whatever source a caller last saved.
     */
    public String getSource() {
        return readPreference(getSourceKey());
    }

    private Variant findSavedVariant(String persistanceKey) {
        String selectedVariantName = ServiceLocator.getInstance().get(PreferenceStore.class).getStringOrDefault(persistanceKey, null);
        if (selectedVariantName == null) {
            return null;
        }
        if (!variants.containsKey(selectedVariantName)) {
            return null;
        }
        return variants.get(selectedVariantName);
    }

    private String readPreference(String preferenceKey) {
        return ServiceLocator.getInstance().get(PreferenceStore.class).getStringOrDefault(preferenceKey, null);
    }

    /**
     * A test with id "x" stores its variant name under "ABTEST_x" and its source under
     * "ABTEST_SOURCE_x".
     */
    private String getVariantKey() {
        return "ABTEST_" + getId();
    }

    private String getSourceKey() {
        return "ABTEST_SOURCE_" + getId();
    }

    protected abstract Variant chooseVariant();

    /**
     * First variant in constructor order; with no variants the iterator throws
     * NoSuchElementException.
     */
    protected Variant getDefaultVariant() {
        return variants.get(variants.keySet().iterator().next());
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Variant getSelectedVariant() {
        return selectedVariant;
    }

    public Variant getAnalyticsVariant() {
        return analyticsVariant;
    }

    /**
     * A new list on each call, so changing it does not change the test's variants.
     */
    public List<Variant> getVariants() {
        return new ArrayList<Variant>(variants.values());
    }

    public void setAnalyticsVariant(Variant analyticsVariant) {
        this.analyticsVariant = analyticsVariant;
    }

    public void setSelectedVariant(Variant chosenVariant) {
        this.selectedVariant = chosenVariant;
        persistSelectedVariant();
    }

    public Variant getVariantByName(String optionName) {
        for (Variant variant : getVariants()) {
            if (variant.getName().equals(optionName)) {
                return variant;
            }
        }
        return null;
    }

    /**
     * Matches by name, not by instance.
     */
    public boolean containsVariant(Variant chosenVariant) {
        if (chosenVariant == null) {
            return false;
        }
        for (Variant variant : getVariants()) {
            if (variant.getName().equals(chosenVariant.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tracked by name, so two instances with the same name share one entry.
     */
    public boolean isReported(Variant aVariant) {
        return reportedVariants.contains(aVariant.getName());
    }

    public void markReported(Variant aVariant) {
        reportedVariants.add(aVariant.getName());
    }

    public void clearReported() {
        reportedVariants.clear();
    }
}
