/*
 * Builds one of three dimension log lines, each a fixed prefix joined to a CampaignDimensions
 * value by StringConcat.concat.
 */
package inapp.view;

import kotlin.jvm.internal.Intrinsics;

import core.sdk.CampaignDimensions;

public final class DimensionLog implements kotlin.jvm.functions.Function0 {
   public final int kind;
   public final CampaignDimensions dimensions;

   public DimensionLog(CampaignDimensions dimensions, int kind) {
      this.kind = kind;
      this.dimensions = dimensions;
   }

   @Override
   public final Object invoke() {
      Object result;
      switch(this.kind) {
      case 0:
         result = Intrinsics.stringPlus("InApp_8.5.0_ViewEngine getStyleDimensionsToExclude() : completed toExclude: ", this.dimensions);
         break;
      case 1:
         result = Intrinsics.stringPlus("InApp_8.5.0_ViewEngine createTextView() : toExclude: ", this.dimensions);
         break;
      // Any kind other than 0 or 1 gets the image dimensions message; kind 7, for example, yields
      // it too.
      default:
         result = Intrinsics.stringPlus("InApp_8.5.0_ViewEngine loadBitmap() : Image dimensions: ", this.dimensions);
      }
      return result;
   }
}
