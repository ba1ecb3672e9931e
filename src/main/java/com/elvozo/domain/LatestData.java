package com.elvozo.domain;

import com.elvozo.lists.ArrayListEntries;
import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.Entries;
import com.elvozo.lists.Entry;
import com.elvozo.urldesc.UrlDescriptor;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Metadata(mv = {1, 1, 13}, d1 = {"\0*\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\0 \u00112\u00020\u0001:\u0001\u0011B%\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u0012\u000e\u0010\u0006\u001a\n\u0012\u0006\b\u0001\u0012\u00020\u00010\u0007\u00a2\u0006\u0002\u0010\bJ\u0010\u0010\r\u001a\n\u0012\u0006\b\u0001\u0012\u00020\u000f0\u000eH\u0016J\b\u0010\u0010\u001a\u00020\u0003H\u0016R\u0011\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\b\n\0\u001a\u0004\b\t\u0010\nR\u0019\u0010\u0006\u001a\n\u0012\u0006\b\u0001\u0012\u00020\u00010\u0007\u00a2\u0006\b\n\0\u001a\u0004\b\u000b\u0010\fR\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0012"}, d2 = {"Lcom/elvozo/domain/LatestData;", "Lcom/elvozo/lists/BaseEntry;", "id", "", "cta", "Lcom/elvozo/urldesc/UrlDescriptor;", "entries", "Lcom/elvozo/lists/ArrayListEntries;", "(Ljava/lang/String;Lcom/elvozo/urldesc/UrlDescriptor;Lcom/elvozo/lists/ArrayListEntries;)V", "getCta", "()Lcom/elvozo/urldesc/UrlDescriptor;", "getEntries", "()Lcom/elvozo/lists/ArrayListEntries;", "getChildren", "Lcom/elvozo/lists/Entries;", "Lcom/elvozo/lists/Entry;", "getId", "Companion", "core"})
public final class LatestData extends BaseEntry {
    public static final String GALLERIES = "GALLERIES";
    public static final String NEWSLETTERS = "NEWSLETTERS";
    public static final String QUESTIONS = "QUESTIONS";
    public static final String VIDEOS = "VIDEOS";
    public static final Companion Companion = new Companion(null);
    private UrlDescriptor cta;
    private ArrayListEntries<? extends BaseEntry> entries;
    private String id;

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public Entries<? extends Entry> getChildren() {
        return (Entries) this.entries;
    }

    @Metadata(mv = {1, 1, 13}, d1 = {"\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0004\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\b"}, d2 = {"Lcom/elvozo/domain/LatestData$Companion;", "", "()V", "GALLERIES", "", "NEWSLETTERS", "QUESTIONS", "VIDEOS", "core"})
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
