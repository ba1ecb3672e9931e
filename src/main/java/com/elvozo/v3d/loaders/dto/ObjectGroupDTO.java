package com.elvozo.v3d.loaders.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * A named group of the exported model and its child groups.
 */
public class ObjectGroupDTO
{
    public String mName;
    public List<ObjectGroupDTO> mChildren = new ArrayList<ObjectGroupDTO>();

    public ObjectGroupDTO()
    {
    }

    public ObjectGroupDTO(String name)
    {
        mName = name;
    }

    /**
     * Gets the name of the group
     */
    public String getName()
    {
        return mName;
    }
}
