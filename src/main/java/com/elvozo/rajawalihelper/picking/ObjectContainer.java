package com.elvozo.rajawalihelper.picking;

import java.util.HashSet;
import java.util.Set;

import com.elvozo.rajawalihelper.ArSceneRenderer;

import org.c.d_2;

/**
 * Base class for a container of objects in the 3D scene.
 */
public abstract class ObjectContainer<T extends d_2> {
    /**
     * Duplicates are ignored, and membership relies on equals and hashCode of T. Iteration order
     * is unspecified.
     */
    private final Set<T> objects = new HashSet<T>();
    private final ArSceneRenderer scene;

    /**
     * Constructs a new container.
     *
     * @param scene The scene where the objects will be rendered and interact with the user.
     */
    public ObjectContainer(ArSceneRenderer scene) {
        this.scene = scene;
    }

    /**
     * Adds an object to the container.
     *
     * @param object Object to add.
     */
    public void add(T object) {
        objects.add(object);
    }

    /**
     * Removes an object and all of its children from the container.
     *
     * @param object Object to remove.
     */
    public void removeRecursive(d_2 object) {
        // An object that is not in the set is skipped silently. The recursion still walks
        // object.c(i) for every index below object.ad().
        objects.remove(object);
        for (int i = 0; i < object.ad(); i++) {
            removeRecursive(object.c(i));
        }
    }

    protected ArSceneRenderer getScene() {
        return scene;
    }

    /**
     * This is the live set; callers that remove while iterating should use copyObjects instead.
     */
    protected Set<T> getObjects() {
        return objects;
    }

    public int size() {
        return objects.size();
    }

    public Set<T> copyObjects() {
        return new HashSet<T>(objects);
    }
}
