/*
 * Describes one layout section, and onDone swaps "@"-prefixed titles and labels for app string
 * resources.
 */
package com.elvozo.domain.dynamiclayout;

import com.elvozo.utils.BaseApplication;

import java.util.List;

public class LayoutSectionData {
    public static final String CONTENT_TYPE_PHOTO = "photo";
    public static final String CONTENT_TYPE_PRODUCT = "product";
    public static final String CONTENT_TYPE_QUESTION = "question";
    public String Type;
    public String Id;
    public String Title;
    public String FooterTitle;
    public String Content;
    public String CTATitle;
    public String TopCTALabel;
    public String Divider;
    public String TopCTAID;
    public String Source;
    public String MaxRows;
    public List<ContentMapping> ContentMapping;
    public boolean IsOpen;

    /**
     * Only these four fields are resolved, so Content, Divider and the rest keep their raw values.
     */
    public void onDone() {
        Title = resolveResource(Title);
        FooterTitle = resolveResource(FooterTitle);
        CTATitle = resolveResource(CTATitle);
        TopCTALabel = resolveResource(TopCTALabel);
    }

    private String resolveResource(String s) {
        String res = s;
        if (s != null && s.startsWith("@")) {
            res = BaseApplication.getStringByKey(s.replace("@", ""));
            if (res == null) {
                res = s;
            }
        }
        return res;
    }
}
