/*
 * An image shape placed by a transform handle. Its picture comes either from a local file path or
 * from its Space. Setting a path builds a static image source and requests that image from storage
 * at the source's size. createDescriptor then prefers that source over the Space's images.
 */
package com.elvozo.sketch.item;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.domain.Space;
import com.elvozo.thumbs.ImageSource;
import com.elvozo.thumbs.StaticImageSource;
import com.elvozo.sketch.SketchElement;
import com.elvozo.sketch.StickerManager;
import com.elvozo.utils.geom.PointF2;

import java.io.File;
import java.util.List;

public abstract class ImageItem extends TransformableItem implements SpaceHolder{


    private String imagePath;

    @Override
    public ImageSource createDescriptor() {
        // A set path comes first. Otherwise a product Space gives its dynamic image and any other
        // Space its first image. With no Space there is no image.
        if (imagePath != null) {
            return descriptor;
        } else

        {
            if (space!= null) {
                if (space.isProduct()) {
                    return space.getDynamicImageDescriptor();
                } else {
                    return space.image1Descriptor();
                }
            }
            return null;
        }
    }

    /**
     * Starts as an empty Space rather than null, so getTypeName and createDescriptor find one
     * before setSpace is called.
     */
    protected Space space = new Space();

    @Override
    public void onRemove() {
        getDocument().getHost().getSketchView().onSketchChanged();
    }

    @Override
    public void setSpace(Space space) {
        this.space = space;
    }

    @Override
    public Space getSpace() {
        return space;
    }

    @Override
    public String getTypeName() {
        return space == null ? null : space.getId();
    }

    @Override
    public void addDefaultTools(List<SketchElement> tools) {
        tools.add(StickerManager.getInstance().flipXAction);
        super.addDefaultTools(tools);
    }

    @Override
    public void setCenter(PointF2 point) {
        transformer.moveToPoint(point);
    }

    @Override
    public int getIndex() {
        return 1;
    }

    private StaticImageSource descriptor;
    public void setImagePath(String path) {
        imagePath = path;
       // Passing null clears the path, so createDescriptor falls back to the Space. The earlier
       // static source stays in the field but is no longer returned.
       if (path != null) {
           descriptor = new StaticImageSource(imagePath);
           BaseElvozoApplication.getInstance2().getStorage().requestImage(descriptor, descriptor.getSize().numerator, descriptor.getSize().denominator, true);
       }
    }

    public String getImagePath() {
        return imagePath;
    }
}
