/*
 * Builds a rating-widget log line, naming the custom rating bar for kind 0 and the plain rating
 * bar otherwise, and ending with the widget's string form.
 */
package inapp.view;

import app.registry.RatingWidgetPayload;

public final class RatingWidgetLog2 implements kotlin.jvm.functions.Function0 {
   public final int kind;
   public final RatingWidgetPayload widget;

   public RatingWidgetLog2(RatingWidgetPayload widget, int kind) {
      this.kind = kind;
      this.widget = widget;
   }

   @Override
   public final Object invoke() {
      Object result;
      switch(this.kind) {
      case 0:
         // String concatenation turns a null widget into "null" instead of failing.
         result = "InApp_8.5.0_ViewEngine createCustomRatingBar() : Will create rating widget: " + this.widget;
         break;
      default:
         result = "InApp_8.5.0_ViewEngine createRatingBar() : Will create rating widget: " + this.widget;
      }
      return result;
   }
}
