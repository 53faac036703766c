/*
 * Formats one of three view-engine log lines around a single untyped value whose expected type
 * depends on kind.
 */
package inapp.view;

import app.registry.ResolvedMargin;
import kotlin.jvm.internal.Intrinsics;
import core.sdk.CampaignDimensions;
import inapp.style.StyleDefinition;

public final class ExcludeStyleLog implements kotlin.jvm.functions.Function0 {
   public final int kind;
   /**
    * Its runtime type must match kind: CampaignDimensions for 0, ResolvedMargin for 1 and
    * StyleDefinition otherwise, or invoke() throws ClassCastException.
    */
   public final Object value;

   public ExcludeStyleLog(Object value, int kind) {
      this.kind = kind;
      this.value = value;
   }

   @Override
   public final Object invoke() {
      StringBuilder builder;
      switch(this.kind) {
      case 0:
         return Intrinsics.stringPlus("InApp_8.5.0_ViewEngine createWidget() : toExclude: ", (CampaignDimensions)this.value);
      case 1:
         builder = new StringBuilder();
         builder.append("InApp_8.5.0_ViewEngine createImageView() : Image marginSpacing: ");
         // The cast only checks the type; append then writes the value's string form.
         builder.append((ResolvedMargin)this.value);
         return builder.toString();
      default:
         builder = new StringBuilder();
         builder.append("InApp_8.5.0_ViewEngine createButton() : Style: ");
         builder.append((StyleDefinition)this.value);
         return builder.toString();
      }
   }
}
