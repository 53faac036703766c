/*
 * Produces a widget log line. Kind 0 describes general widget creation and any other kind the
 * button case, each followed by the widget's string form.
 */
package inapp.view;

import app.registry.RatingWidgetPayload;

public final class WidgetCreationLog implements kotlin.jvm.functions.Function0 {
   public final int kind;
   public final RatingWidgetPayload widget;

   public WidgetCreationLog(RatingWidgetPayload widget, int kind) {
      this.kind = kind;
      this.widget = widget;
   }

   @Override
   public final Object invoke() {
      StringBuilder builder;
      if (this.kind != 0) {
         builder = new StringBuilder();
         builder.append("InApp_8.5.0_ViewEngine createButton() : Will create button widget ");
         // StringBuilder.append(Object) writes "null" for a null widget, so the line is still
         // produced.
         builder.append(this.widget);
         return builder.toString();
      } else {
         builder = new StringBuilder();
         builder.append("InApp_8.5.0_ViewEngine createWidget() : Creating widget: ");
         builder.append(this.widget);
         return builder.toString();
      }
   }
}
