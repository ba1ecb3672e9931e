package com.elvozo.v3d.loaders.dto;

import java.util.Map;

/**
 * The getters return the stored arrays and map themselves, so callers share them and any change
 * made through them is visible here. The arrays hold boxed Float values, so any entry may be null.
 */
public class ObjectExportDTO
{
    public String mRootGroupName;
    public Float[] mVertices;
    public Float[] mTexCoords;
    public Float[] mNormals;
    public ObjectIndexDTO[] mObjIndices;
    public Map<String, ObjectGroupDTO> mGroups;

    public ObjectMaterialListDTO mMaterial;

    /**
     * Gets the object indices
     */
    public ObjectIndexDTO[] getObjIndices()
    {
        return mObjIndices;
    }

    /**
     * Gets the vertices of the object
     */
    public Float[] getVertices()
    {
        return mVertices;
    }

    /**
     * Gets the texture coordinates for the object
     */
    public Float[] getTexCoords()
    {
        return mTexCoords;
    }

    /**
     * Gets the normals for the object
     */
    public Float[] getNormals()
    {
        return mNormals;
    }

    /**
     * Gets the material for the object
     */
    public ObjectMaterialListDTO getMaterial()
    {
        return mMaterial;
    }

    /**
     * Gets the list of groups and their data
     * 
     * @return Groups mapped to their names
     */
    public Map<String, ObjectGroupDTO> getGroups()
    {
        return mGroups;
    }
}
