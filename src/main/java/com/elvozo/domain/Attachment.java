/*
 * Serializable attachment content: header, body, a call to action with its click tracking code and
 * link, images, a video URL and a template id. The four constants are the Template values for
 * gallery, space, question and review attachments; callers compare Template against them.
 */
package com.elvozo.domain;

import java.io.Serializable;
import java.util.List;

public class Attachment implements Serializable {


    public String Body;
    public String Header;
    public String Cta;
    public String CtaClickTrackCode;
    public String ImpressionTrackCode;
    public String Template;
    public com.elvozo.domain.Image Image;
    public com.elvozo.domain.Image ImageWide;
    public String MobileVideoUrl;
    public com.elvozo.urldesc.UrlDescriptor CtaUrlDescriptor;
    public com.elvozo.domain.Image Logo;
    public List<String> a;
    public List<String> g;
    public List<String> h;
    public List<String> pj;
    public List<String> q;
    public List<String> r;
    public List<String> slp;
    public List<String> tp;
    public List<String> u;
    public List<String> ud;
    public List<String> v;

    public static final String GalleryTemplate="1";
    public static final String SpaceTemplate="2";
    public static final String QuestionTemplate="3";
    public static final String ReviewTemplate="4";
}
