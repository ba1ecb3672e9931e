/*
 * Holds a theme's template name and its list of hero images.
 */
package com.elvozo.domain;

import java.util.List;

public class ThemeHeader {
    public String TemplateName;
    public List<Image> HeroImages;
}
