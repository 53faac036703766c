/*
 * Builds a view-engine log line by joining a fixed prefix and a CampaignDimensions value through
 * StringConcat.concat; kind picks which of three prefixes is used.
 */
package inapp.view;

import kotlin.jvm.internal.Intrinsics;

import core.sdk.CampaignDimensions;

public final class CampaignDimensionLog implements kotlin.jvm.functions.Function0 {
   public final int kind;
   public final CampaignDimensions dimensions;

   public CampaignDimensionLog(CampaignDimensions dimensions, int kind) {
      this.kind = kind;
      this.dimensions = dimensions;
   }

   @Override
   public final Object invoke() {
      Object result;
      switch(this.kind) {
      case 0:
         result = Intrinsics.stringPlus("InApp_8.5.0_ViewEngine setViewDimensionsPopUp() : Campaign Dimension ", this.dimensions);
         break;
      case 1:
         result = Intrinsics.stringPlus("InApp_8.5.0_ViewEngine createImageView() : Campaign Dimension: ", this.dimensions);
         break;
      // Every kind other than 0 and 1, including negatives, takes this branch.
      default:
         result = Intrinsics.stringPlus("InApp_8.5.0_ViewEngine loadBitmap() : Final dimensions: ", this.dimensions);
      }
      return result;
   }
}
