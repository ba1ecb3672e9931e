package com.norvomex.models;

/**
 * An item a list shows: id, title, subtitle and images. Only the id has no default.
 */
public interface Listable {

    String getItemId();

    default String getItemTitle() {
        return DefaultImpls.getItemTitle(this);
    }

    default String getSubtitle() {
        return DefaultImpls.getSubtitle(this);
    }

    default String getItemImageUrl() {
        return DefaultImpls.getItemImageUrl(this);
    }

    default String getItemThumbUrl() {
        return DefaultImpls.getItemThumbUrl(this);
    }

    /** The defaults, for callers that name them directly. */
    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static String getItemTitle(Listable listable) {
            return "";
        }

        public static String getSubtitle(Listable listable) {
            return "";
        }

        public static String getItemImageUrl(Listable listable) {
            return null;
        }

        public static String getItemThumbUrl(Listable listable) {
            return null;
        }
    }
}
