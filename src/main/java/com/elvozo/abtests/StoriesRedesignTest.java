package com.elvozo.abtests;

import com.elvozo.abtesting.ABTestManager;
import com.elvozo.abtesting.ServerAbTest;
import com.elvozo.abtesting.SimpleVariant;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Metadata(mv = {1, 1, 13},
  d1 = {"\0\f\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\0 \u00032\u00020\u0001:\u0001\u0003B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0004"},
  d2 = {"Lcom/elvozo/abtests/StoriesRedesignAbTest;", "Lcom/elvozo/abtesting/ServerABTest;", "()V", "Companion", "core"}
)
public final class StoriesRedesignTest extends ServerAbTest {
   public static final Companion Companion = new Companion(null);
   public static final SimpleVariant controlVariant = new SimpleVariant("control");
   public static final SimpleVariant treatmentVariant = new SimpleVariant("treatment");

   public StoriesRedesignTest() {
      super("stories_redesign", "Stories new design", controlVariant, treatmentVariant);
   }

   public static final boolean persistSelectedVariant() {
      return Companion.isControlled();
   }

   @Metadata(
     mv = {1, 1, 13},
     d1 = {"\0 \n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\b\u0010\b\u001a\u00020\tH\u0007R\u0010\u0010\u0003\u001a\u00020\u00048\u0006X\u0087\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0006X\u0086T\u00a2\u0006\u0002\n\0R\u0010\u0010\u0007\u001a\u00020\u00048\u0006X\u0087\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\n"},
     d2 = {"Lcom/elvozo/abtests/StoriesRedesignAbTest$Companion;", "", "()V", "CONTROL", "Lcom/elvozo/abtesting/ServerABTestVariant;", "ID", "", "TREATMENT", "isControlled", "", "core"}
   )
   public static final class Companion {
      public final boolean isControlled() {
         return ABTestManager.getAbTestManager().isVariantActive("stories_redesign", StoriesRedesignTest.controlVariant);
      }

      private Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
