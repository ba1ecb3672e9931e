/*
 * Passes both shaders to the parent constructor and exposes the inherited field h through
 * getMaterial.
 */
package com.elvozo.rajawalihelper.overlay;

public class MaterialHolder extends org.c.f.b_2 {
  public MaterialHolder(org.c.f.c.e_2 vertexShader, org.c.f.c.c_2 fragmentShader) {
    super(vertexShader, fragmentShader);
  }

  public org.c.f.c.e_2 getMaterial() {
    return h;
  }
}
