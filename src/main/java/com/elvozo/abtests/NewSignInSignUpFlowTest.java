package com.elvozo.abtests;

import com.elvozo.abtesting.WeightedAbTest;
import com.elvozo.abtesting.WeightedVariant;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Metadata(mv = {1, 1, 13},
  d1 = {"\0\f\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\0 \u00032\u00020\u0001:\u0001\u0003B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0004"},
  d2 = {"Lcom/elvozo/abtests/NewSignInSignUpFlowTest;", "Lcom/elvozo/abtesting/ClientABTest;", "()V", "Companion", "core"}
)
public final class NewSignInSignUpFlowTest extends WeightedAbTest {
   public static final Companion Companion = new Companion(null);
   public static final WeightedVariant VAR_CONTROL = new WeightedVariant("oldFlow", 0.0F);
   public static final WeightedVariant VAR_NEW_FLOW_1 = new WeightedVariant("newFlow1", 1.0F);
   public static final WeightedVariant VAR_NEW_FLOW_2 = new WeightedVariant("newFlow2", 0.0F);

   public NewSignInSignUpFlowTest() {
      super("sign_in_sign_up_client", "Sign-In Sign-Up Flow", VAR_CONTROL, VAR_NEW_FLOW_1, VAR_NEW_FLOW_2);
   }

   @Metadata(
     mv = {1, 1, 13},
     d1 = {"\0\"\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000b\n\u0002\b\u0004\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\b\u0010\t\u001a\u00020\nH\u0007J\b\u0010\u000b\u001a\u00020\nH\u0007J\b\u0010\f\u001a\u00020\nH\u0007J\b\u0010\r\u001a\u00020\nH\u0007R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u0010\u0010\u0005\u001a\u00020\u00068\u0006X\u0087\u0004\u00a2\u0006\u0002\n\0R\u0010\u0010\u0007\u001a\u00020\u00068\u0006X\u0087\u0004\u00a2\u0006\u0002\n\0R\u0010\u0010\b\u001a\u00020\u00068\u0006X\u0087\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u000e"},
     d2 = {"Lcom/elvozo/abtests/NewSignInSignUpFlowTest$Companion;", "", "()V", "ID", "", "VAR_CONTROL", "Lcom/elvozo/abtesting/ClientABTestVariant;", "VAR_NEW_FLOW_1", "VAR_NEW_FLOW_2", "isSignInSignUpControl", "", "isSignInSignUpNewFlow", "isSignInSignUpNewFlow1", "isSignInSignUpNewFlow2", "core"}
   )
   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
