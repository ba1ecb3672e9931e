/*
 * Groups a theme's header, its list of ThemeData items and its footer.
 */
package com.elvozo.domain;

import com.elvozo.lists.EntryList;

public class Theme {
    public ThemeHeader ThemeHeader;
    public EntryList<ThemeData> ThemeDataArray;
    public ThemeFooter ThemeFooter;
}
