/*
 * Prefixes a CampaignDimensions value with the exclusion message for kind 0 or the text view
 * message for every other kind, through StringConcat.concat.
 */
package inapp.view;

import app.text.StringConcat;

import core.sdk.CampaignDimensions;

public final class StyleDimensionLog implements nc.a_2 {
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
         return StringConcat.concat("InApp_8.5.0_ViewEngine getStyleDimensionsToExclude() : toExclude: ", this.dimensions);
      default:
         return StringConcat.concat("InApp_8.5.0_ViewEngine createTextView() : Campaign Dimension: ", this.dimensions);
      }
   }
}
