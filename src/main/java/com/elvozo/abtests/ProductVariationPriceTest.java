package com.elvozo.abtests;

import com.elvozo.abtesting.ServerAbTest;
import com.elvozo.abtesting.SimpleVariant;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Metadata(mv = {1, 1, 13},
  d1 = {"\0\f\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\0 \u00032\u00020\u0001:\u0001\u0003B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0004"},
  d2 = {"Lcom/elvozo/abtests/ProductVariationPrice;", "Lcom/elvozo/abtesting/ServerABTest;", "()V", "Companion", "core"}
)
public final class ProductVariationPriceTest extends ServerAbTest {
   public static final Companion Companion = new Companion(null);
   public static final SimpleVariant controlVariant = new SimpleVariant("control");
   public static final SimpleVariant treatmentVariant = new SimpleVariant("treatment");

   public ProductVariationPriceTest() {
      super("product_variation_price", "Price in product variation dialog", controlVariant, treatmentVariant);
   }

   @Metadata(
     mv = {1, 1, 13},
     d1 = {"\0\u001a\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u0010\u0010\u0003\u001a\u00020\u00048\u0006X\u0087\u0004\u00a2\u0006\u0002\n\0R\u0010\u0010\u0005\u001a\u00020\u00048\u0006X\u0087\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0007X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\b"},
     d2 = {"Lcom/elvozo/abtests/ProductVariationPrice$Companion;", "", "()V", "DISABLED", "Lcom/elvozo/abtesting/ServerABTestVariant;", "ENABLED", "ID", "", "core"}
   )
   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
