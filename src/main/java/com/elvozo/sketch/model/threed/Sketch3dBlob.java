package com.elvozo.sketch.model.threed;

/* The sketch's 3D attribute blob, stored as JSON under "Sketch3dBlob" (Gson). */
public class Sketch3dBlob {
    public LiveDesignData LiveDesignData;
}
