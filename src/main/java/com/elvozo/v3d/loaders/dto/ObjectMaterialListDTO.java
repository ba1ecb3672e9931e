package com.elvozo.v3d.loaders.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * The materials of an exported model.
 */
public class ObjectMaterialListDTO
{
    public List<ObjectMaterialDTO> mMaterials = new ArrayList<ObjectMaterialDTO>();
}
