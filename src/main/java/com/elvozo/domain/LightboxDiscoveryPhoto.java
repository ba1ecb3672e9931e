package com.elvozo.domain;

import com.elvozo.lists.TextEntry;

import kotlin.Metadata;

@Metadata(mv={1, 1, 13},
        d1="\u0000\u0012\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004R\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\u0000\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\u0007",
        d2={"Lcom/elvozo/domain/LightboxDiscoveryPhoto;",
        "Lcom/elvozo/lists/SimpleEntry;", "space", "Lcom/elvozo/domain/Space;",
        "(Lcom/elvozo/domain/Space;)V", "getSpace", "()Lcom/elvozo/domain/Space;", "core"})
public final class LightboxDiscoveryPhoto extends TextEntry {
    private Space space;
}
