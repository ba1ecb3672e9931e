package com.elvozo.abtests;

import com.elvozo.abtesting.ABTestManager;
import com.elvozo.abtesting.SimpleVariant;
import com.elvozo.abtesting.ServerAbTest;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Metadata(mv = {1, 1, 13},
  d1 = {"\0\f\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\0 \u00032\u00020\u0001:\u0001\u0003B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0004"},
  d2 = {"Lcom/elvozo/abtests/LightboxDiscoveryTest;", "Lcom/elvozo/abtesting/ServerABTest;", "()V", "Companion", "core"}
)
public final class LightboxDiscoveryTest extends ServerAbTest {
   public static final Companion Companion = new Companion(null);
   private static final SimpleVariant oldVariant = new SimpleVariant("old");
   private static final SimpleVariant pinterestVariant = new SimpleVariant("pinterest");

   public LightboxDiscoveryTest() {
      super("lightbox_discovery", "Lightbox Discovery", oldVariant, pinterestVariant);
   }

   public static final SimpleVariant persistSelectedVariant() {
      return oldVariant;
   }

   public static final SimpleVariant readSavedVariant() {
      return pinterestVariant;
   }

   public static final boolean getVariantKey() {
      return Companion.isControlActive();
   }

   public static final boolean getSourceKey() {
      return Companion.isPinterestActive();
   }

   @Metadata(
     mv = {1, 1, 13},
     d1 = {"\0$\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0010\u000b\n\u0002\b\u0002\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u000b\u001a\u00020\fH\u0007J\b\u0010\r\u001a\u00020\fH\u0007R\u0011\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006R\u000e\u0010\u0007\u001a\u00020\bX\u0086T\u00a2\u0006\u0002\n\0R\u0011\u0010\t\u001a\u00020\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\n\u0010\u0006\u00a8\u0006\u000e"},
     d2 = {"Lcom/elvozo/abtests/LightboxDiscoveryTest$Companion;", "", "()V", "CONTROL", "Lcom/elvozo/abtesting/ServerABTestVariant;", "getCONTROL", "()Lcom/elvozo/abtesting/ServerABTestVariant;", "ID", "", "VARIANT", "getVARIANT", "isControl", "", "isVariant", "core"}
   )
   public static final class Companion {
      public final SimpleVariant getControlVariant() {
         return LightboxDiscoveryTest.persistSelectedVariant();
      }

      public final SimpleVariant getPinterestVariant() {
         return LightboxDiscoveryTest.readSavedVariant();
      }

      public final boolean isControlActive() {
         return ABTestManager.getAbTestManager().isVariantActive("lightbox_discovery", this.getControlVariant());
      }

      public final boolean isPinterestActive() {
         return ABTestManager.getAbTestManager().isVariantActive("lightbox_discovery", this.getPinterestVariant());
      }

      private Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
