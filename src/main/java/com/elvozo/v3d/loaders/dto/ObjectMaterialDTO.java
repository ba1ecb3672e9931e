package com.elvozo.v3d.loaders.dto;

/**
 * One material of an exported model. Colours are ARGB; texture names are file names beside the
 * model file (or drawable names for a model in the resources).
 */
public class ObjectMaterialDTO
{
    public String name;
    public String diffuseTexture;
    public String bumpTexture;
    public String specularColorTexture;
    public int diffuseColor;
    public int specularColor;
    public float alpha = 1f;
    public float specularCoefficient;
}
