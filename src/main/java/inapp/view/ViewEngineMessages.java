/*
 * Supplies a fixed view-engine log line chosen by kind. Kinds 0 to 3 return constant strings, and
 * other kinds return the result of a DatePickerFragment static call.
 */
package inapp.view;

import com.moengage.pushbase.internal.fragments.DatePickerFragment;

public final class ViewEngineMessages implements kotlin.jvm.functions.Function0 {
   /**
    * Fixed at construction and the only input to invoke(), so one instance always yields the same
    * branch.
    */
   public final int kind;

   public ViewEngineMessages(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      Object result;
      switch(this.kind) {
      case 0:
         result = "InApp_8.5.0_ViewEngine addAction() : View does not have any actionType.";
         break;
      case 1:
         result = "InApp_8.5.0_ViewEngine createCustomRatingBar() : MoECustomRatingBar created successfully.";
         break;
      case 2:
         result = "InApp_8.5.0_ViewEngine createVideoView(): ";
         break;
      case 3:
         result = "InApp_8.5.0_ViewEngine loadGif() : completed";
         break;
      default:
         result = DatePickerFragment.A();
      }
      return result;
   }
}
