/*
 * Builds a log line for a focus change, appending the boolean as "true" or "false".
 */
package inapp.view;

public final class FocusChangeLog implements kotlin.jvm.functions.Function0 {
   public final boolean hasFocus;

   public FocusChangeLog(boolean hasFocus) {
      this.hasFocus = hasFocus;
   }

   @Override
   public final Object invoke() {
      StringBuilder builder = new StringBuilder();
      builder.append("InApp_8.5.0_ViewEngine onFocusChange() : hasFocus: ");
      builder.append(this.hasFocus);
      return builder.toString();
   }
}
