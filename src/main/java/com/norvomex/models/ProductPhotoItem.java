package com.norvomex.models;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(mv = {1, 1, 13}, d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u000b\n\u0002\b\n\u0018\0 \u000e2\u00020\u0001:\u0001\u000eB\u0015\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006J\n\u0010\u000b\u001a\u0004\u0018\u00010\u0003H\u0016J\n\u0010\f\u001a\u0004\u0018\u00010\u0003H\u0016J\n\u0010\r\u001a\u0004\u0018\u00010\u0003H\u0016R\u0011\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\b\n\0\u001a\u0004\b\u0007\u0010\bR\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\t\u0010\n\u00a8\u0006\u000f", d2 = {"Lcom/norvomex/models/ProductPhotoItem;", "Lcom/norvomex/models/Listable;", "url", "", "cover", "", "(Ljava/lang/String;Z)V", "getCover", "()Z", "getUrl", "()Ljava/lang/String;", "getItemId", "getItemImageUrl", "getItemThumbUrl", "Companion", "ivylib_release"})
public final class ProductPhotoItem implements Listable {
    private static int PRODUCT_PHOTO_ITEM = 2;
    public static final ProductPhotoItem.Companion Companion = new ProductPhotoItem.Companion();
    private final boolean cover;
    private final String url;

    @Override
    public String getItemTitle() {
        return Listable.DefaultImpls.getItemTitle(this);
    }

    @Override
    public String getSubtitle() {
        return Listable.DefaultImpls.getSubtitle(this);
    }

    public ProductPhotoItem(String url, boolean cover) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        this.url = url;
        this.cover = cover;
    }

    public final boolean getCover() {
        return this.cover;
    }

    @Override
    public String getItemId() {
        return String.valueOf(PRODUCT_PHOTO_ITEM);
    }

    @Override
    public String getItemImageUrl() {
        return this.url;
    }

    @Override
    public String getItemThumbUrl() {
        return "";
    }

    public final String getUrl() {
        return this.url;
    }

    static {
        PRODUCT_PHOTO_ITEM = 2;
    }

    @Metadata(mv = {1, 1, 13}, d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0003\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u0014\u0010\u0003\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\u0007", d2 = {"Lcom/norvomex/models/ProductPhotoItem$Companion;", "", "()V", "PRODUCT_PHOTO_ITEM", "", "getPRODUCT_PHOTO_ITEM", "()I", "ivylib_release"})
    public static final class Companion {
        private Companion() {
        }

        public final int getPRODUCT_PHOTO_ITEM() {
            return ProductPhotoItem.PRODUCT_PHOTO_ITEM;
        }
    }
}
