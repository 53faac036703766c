/*
 * Supplies log messages on demand: invoke() picks its return value by the kind fixed at
 * construction, with each message naming the view-engine step it reports.
 */
package app.inapp.logging;

import com.moengage.pushbase.internal.fragments.LaterDialogFragment;

public final class LogMessageSupplier implements kotlin.jvm.functions.Function0 {
   /**
    * Sole input to invoke(); values other than 0, 1 and 2 fall to the default branch.
    */
   public final int kind;

   public LogMessageSupplier(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      Object result;
      switch(this.kind) {
      case 0:
         result = kotlin.Unit.INSTANCE;
         break;
      case 1:
         result = "InApp_8.5.0_ViewEngine createCustomRatingBar() onRatingChanged() : ratingChangeAction is null.";
         break;
      case 2:
         result = "InApp_8.5.0_ViewEngine loadBitmap() : completed";
         break;
      default:
         result = LaterDialogFragment.x();
      }
      return result;
   }
}
