package com.elvozo.domain;

import java.io.Serializable;

/**
 * Server data, read from JSON.
 */
public class MaterialItem implements Serializable {

    public String name;
    public String MatID;
    /** Red, green, blue and alpha, 0 to 255 each. */
    public String[] Albedo_Color;
    public String Roughness;
    public String Metalness;
    public String Rendering_Mode;
    public String Albedo_Texture;
    public String Metalness_Texture;
    public String Normal_Texture;
}
