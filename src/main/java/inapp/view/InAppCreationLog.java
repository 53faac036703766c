/*
 * Returns a fixed view-engine log message by kind: creation complete for 0, bitmap loading for 1,
 * and for any other kind whatever DatePickerFragment.x() returns.
 */
package inapp.view;

import com.moengage.pushbase.internal.fragments.DatePickerFragment;

public final class InAppCreationLog implements kotlin.jvm.functions.Function0 {
   /**
    * The only input to invoke(), set once at construction.
    */
   public final int kind;

   public InAppCreationLog(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      Object result;
      switch(this.kind) {
      case 0:
         result = "InApp_8.5.0_ViewEngine createInApp() : InApp creation complete, returning created view.";
         break;
      case 1:
         result = "InApp_8.5.0_ViewEngine loadBitmap() : will load bitmap in ImageView.";
         break;
      default:
         result = DatePickerFragment.x();
      }
      return result;
   }
}
