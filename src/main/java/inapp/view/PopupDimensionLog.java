/*
 * Builds one of three log lines around an untyped value: pop-up and button dimensions for kinds 0
 * and 1, and image padding otherwise.
 */
package inapp.view;

import app.registry.ResolvedMargin;
import kotlin.jvm.internal.Intrinsics;
import core.sdk.CampaignDimensions;

public final class PopupDimensionLog implements kotlin.jvm.functions.Function0 {
   public final int kind;
   /**
    * Must be a CampaignDimensions for kinds 0 and 1 and a ResolvedMargin for any other kind, or
    * the cast in invoke() throws ClassCastException.
    */
   public final Object value;

   public PopupDimensionLog(Object value, int kind) {
      this.kind = kind;
      this.value = value;
   }

   @Override
   public final Object invoke() {
      StringBuilder builder;
      switch(this.kind) {
      case 0:
         return Intrinsics.stringPlus("InApp_8.5.0_ViewEngine createPopUp() : Pop up view Dimensions: ", (CampaignDimensions)this.value);
      case 1:
         return Intrinsics.stringPlus("InApp_8.5.0_ViewEngine createButton() : Campaign Dimension: ", (CampaignDimensions)this.value);
      default:
         builder = new StringBuilder();
         builder.append("InApp_8.5.0_ViewEngine createImageView() : Image Padding: ");
         builder.append((ResolvedMargin)this.value);
         return builder.toString();
      }
   }
}
