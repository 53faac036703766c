/*
 * Builds a log line pairing a CampaignDimensions value with a fixed prefix: kind 0 for the
 * rating-bar case and any other kind for the button's final dimensions.
 */
package inapp.view;

import kotlin.jvm.internal.Intrinsics;

import core.sdk.CampaignDimensions;

public final class CampaignDimensionsLog2 implements kotlin.jvm.functions.Function0 {
   public final int kind;
   public final CampaignDimensions dimensions;

   public CampaignDimensionsLog2(CampaignDimensions dimensions, int kind) {
      this.kind = kind;
      this.dimensions = dimensions;
   }

   @Override
   public final Object invoke() {
      Object result;
      switch(this.kind) {
      case 0:
         // The dimensions are read and joined when invoke() runs.
         result = Intrinsics.stringPlus("InApp_8.5.0_ViewEngine createRatingBar() : Campaign dimensions: ", this.dimensions);
         break;
      default:
         result = Intrinsics.stringPlus("InApp_8.5.0_ViewEngine createButton() : Final Dimensions: ", this.dimensions);
      }
      return result;
   }
}
