/*
 * An onboarding category with its image and topic options, titled by Name.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.thumbs.ImageSource;

import java.util.List;

public class OnBoardingCategory extends BaseEntry{
    public String Id;
    public String Name;
    public Image Images;
    public List<Topic3> Options;

    @Override
    public String getId() {
        return Id;
    }

    @Override
    public String getTitle() {
        return Name;
    }

    @Override
    public ImageSource image1Descriptor() {
        return Images.getDynamicImageDescriptor();
    }
}
