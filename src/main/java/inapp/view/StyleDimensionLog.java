/*
 * Prefixes a CampaignDimensions value with the exclusion message for kind 0 or the text view
 * message for every other kind, through StringConcat.concat.
 */
package inapp.view;

import kotlin.jvm.internal.Intrinsics;

import core.sdk.CampaignDimensions;

public final class StyleDimensionLog implements kotlin.jvm.functions.Function0 {
   public final int kind;
   /**
    * Read only when invoke() runs.
    */
   public final CampaignDimensions dimensions;

   public StyleDimensionLog(CampaignDimensions dimensions, int kind) {
      this.kind = kind;
      this.dimensions = dimensions;
   }

   @Override
   public final Object invoke() {
      switch(this.kind) {
      case 0:
         return Intrinsics.stringPlus("InApp_8.5.0_ViewEngine getStyleDimensionsToExclude() : toExclude: ", this.dimensions);
      default:
         return Intrinsics.stringPlus("InApp_8.5.0_ViewEngine createTextView() : Campaign Dimension: ", this.dimensions);
      }
   }
}
