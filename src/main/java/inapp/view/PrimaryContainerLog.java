/*
 * Formats a CampaignDimensions value behind one of two prefixes: computed primary container
 * dimension for kind 0 and fullscreen image view dimensions for any other kind.
 */
package inapp.view;

import kotlin.jvm.internal.Intrinsics;

import core.sdk.CampaignDimensions;

public final class PrimaryContainerLog implements kotlin.jvm.functions.Function0 {
   public final int kind;
   /**
    * Joined through StringConcat.concat when invoke() runs.
    */
   public final CampaignDimensions dimensions;

   public PrimaryContainerLog(CampaignDimensions dimensions, int kind) {
      this.kind = kind;
      this.dimensions = dimensions;
   }

   @Override
   public final Object invoke() {
      Object result;
      switch(this.kind) {
      case 0:
         result = Intrinsics.stringPlus("InApp_8.5.0_ViewEngine createPrimaryContainer() : Computed Dimension: ", this.dimensions);
         break;
      default:
         result = Intrinsics.stringPlus("InApp_8.5.0_ViewEngine createImageView(): fullscreen Dimensions: ", this.dimensions);
      }
      return result;
   }
}
