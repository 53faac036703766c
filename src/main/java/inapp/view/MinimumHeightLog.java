/*
 * Formats the log line reporting the minimum height found for a button widget, appending the int
 * directly.
 */
package inapp.view;

public final class MinimumHeightLog implements kotlin.jvm.functions.Function0 {
   public final int minHeight;

   public MinimumHeightLog(int minHeight) {
      this.minHeight = minHeight;
   }

   @Override
   public final Object invoke() {
      StringBuilder builder = new StringBuilder();
      builder.append("InApp_8.5.0_ViewEngine createButton() : Minimum height for widget: ");
      builder.append(this.minHeight);
      return builder.toString();
   }
}
