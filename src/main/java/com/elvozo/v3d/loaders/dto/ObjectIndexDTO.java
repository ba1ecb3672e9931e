package com.elvozo.v3d.loaders.dto;

/**
 * One object of the exported model: the group it fills, its material and, per face corner, the
 * indices into the export's vertex, texture coordinate, normal and colour arrays.
 */
public class ObjectIndexDTO
{
    public ObjectGroupDTO mTargetObj;
    public int[] mVertexIndices;
    public int[] mTexCoordIndices;
    public int[] mNormalIndices;
    public int[] mColorIndices;
    public String mMaterialName;
}
