/*
 * Data for a snackbar message that can round-trip through JSON with the shared Gson instance from
 * JsonUtils.
 */
package com.elvozo.domain;

import com.elvozo.thumbs.ImageSource;
import com.elvozo.urldesc.UrlDescriptor;
import com.elvozo.utils.JsonUtils;

public class SnackbarData {
    private static final String TAG = SnackbarData.class.getSimpleName();

    public String text;
    public String title;
    public String action;
    /**
     * Defaults to SNACKBAR__DURATION_SHORT.
     */
    public int duration = SNACKBAR__DURATION_SHORT;
    public boolean isLightTheme;
    public String imageUrl;
    public int bottomMargin;
    public Integer placeholder;
    public UrlDescriptor descriptor;
    public boolean circleImage;
    public static final int SNACKBAR__DURATION_SHORT = 3000;
    public static final int SNACKBAR_DURATION_LONG = 5000;
    public String file;

    private ImageSource image;


    public String toJson() {
        return JsonUtils.gson().toJson(this);
    }


    /**
     * Returns null for a null or empty input string, following Gson's fromJson behavior.
     */
    public static SnackbarData fromJson(String json){
        return JsonUtils.gson().fromJson(json, SnackbarData.class);
    }


    public ImageSource getImage() {
        return image;
    }
}
