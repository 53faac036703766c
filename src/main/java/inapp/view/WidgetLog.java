/*
 * Builds a widget log line from a prefix chosen by kind and the widget's string form; kinds other
 * than 0 and 1 also get a completion suffix.
 */
package inapp.view;

import app.registry.RatingWidgetPayload;

public final class WidgetLog implements kotlin.jvm.functions.Function0 {
   public final int kind;
   public final RatingWidgetPayload widget;

   public WidgetLog(RatingWidgetPayload widget, int kind) {
      this.kind = kind;
      this.widget = widget;
   }

   @Override
   public final Object invoke() {
      int kind = this.kind;
      StringBuilder builder = new StringBuilder();
      String prefix;
      if (kind != 0) {
         if (kind != 1) {
            prefix = "InApp_8.5.0_ViewEngine createImageView() : widget: ";
         } else {
            prefix = "InApp_8.5.0_ViewEngine createContainer() : Display type of widget is false. Will not create widget. ";
         }
      } else {
         prefix = "InApp_8.5.0_ViewEngine createCloseButton() : Will create close button. ";
      }

      builder.append(prefix);
      builder.append(this.widget);
      // Mirrors the prefix choice: kind 2 gives the image view message plus " creation completed",
      // while the close button and container messages end at the widget.
      if (kind != 0 && kind != 1) {
         builder.append(" creation completed");
      }
      return builder.toString();
   }
}
