package com.elvozo.abtests;

import com.elvozo.abtesting.ServerAbTest;
import com.elvozo.abtesting.SimpleVariant;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Metadata(mv = {1, 1, 13},
  d1 = {"\0\f\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\0 \u00032\u00020\u0001:\u0001\u0003B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0004"},
  d2 = {"Lcom/elvozo/abtests/HomeFeedSwipeTest;", "Lcom/elvozo/abtesting/ServerABTest;", "()V", "Companion", "core"}
)
public final class HomeFeedSwipeTest extends ServerAbTest {
   public static final Companion Companion = new Companion(null);
   private static final SimpleVariant FEED_CONTENT = new SimpleVariant("feed_content");
   private static final SimpleVariant RELATED_CONTENT = new SimpleVariant("related_content");

   public HomeFeedSwipeTest() {
      super("home_feed_swipe", "Home feed Swipe", FEED_CONTENT, RELATED_CONTENT);
   }

   @Metadata(
     mv = {1, 1, 13},
     d1 = {"\0\"\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0010\u000b\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u000b\u001a\u00020\fH\u0007R\u0011\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006R\u000e\u0010\u0007\u001a\u00020\bX\u0086T\u00a2\u0006\u0002\n\0R\u0011\u0010\t\u001a\u00020\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\n\u0010\u0006\u00a8\u0006\r"},
     d2 = {"Lcom/elvozo/abtests/HomeFeedSwipeTest$Companion;", "", "()V", "FEED_CONTENT", "Lcom/elvozo/abtesting/ServerABTestVariant;", "getFEED_CONTENT", "()Lcom/elvozo/abtesting/ServerABTestVariant;", "ID", "", "RELATED_CONTENT", "getRELATED_CONTENT", "isFeedContent", "", "core"}
   )
   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
