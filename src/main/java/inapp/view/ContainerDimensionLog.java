/*
 * Produces one of four dimension log lines by prefixing a CampaignDimensions value with a message
 * picked by kind. The prefixes cover the primary container, the pop-up, image view exclusion and
 * text view final dimensions.
 */
package inapp.view;

import kotlin.jvm.internal.Intrinsics;

import core.sdk.CampaignDimensions;

public final class ContainerDimensionLog implements kotlin.jvm.functions.Function0 {
   public final int kind;
   public final CampaignDimensions dimensions;

   public ContainerDimensionLog(CampaignDimensions dimensions, int kind) {
      this.kind = kind;
      this.dimensions = dimensions;
   }

   @Override
   public final Object invoke() {
      Object result;
      switch(this.kind) {
      case 0:
         result = Intrinsics.stringPlus("InApp_8.5.0_ViewEngine createPrimaryContainer() : Campaign Dimension: ", this.dimensions);
         break;
      case 1:
         result = Intrinsics.stringPlus("InApp_8.5.0_ViewEngine setViewDimensionsPopUp() : Computed dimension: ", this.dimensions);
         break;
      case 2:
         result = Intrinsics.stringPlus("InApp_8.5.0_ViewEngine createImageView() : toExclude: ", this.dimensions);
         break;
      // Kinds 3 and above, and negative kinds, all reach this text-view message.
      default:
         result = Intrinsics.stringPlus("InApp_8.5.0_ViewEngine createTextView() : Final Dimensions: ", this.dimensions);
      }
      return result;
   }
}
