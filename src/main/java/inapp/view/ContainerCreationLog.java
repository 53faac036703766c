/*
 * Supplies fixed view-engine messages by kind; RatingBarChangeListener uses kind 2 when no
 * activity is available to run an action.
 */
package inapp.view;

import com.moengage.pushbase.internal.fragments.TimePickerFragment;

public final class ContainerCreationLog implements kotlin.jvm.functions.Function0 {
   public final int kind;

   public ContainerCreationLog(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      Object result;
      switch(this.kind) {
      case 0:
         result = "InApp_8.5.0_ViewEngine createPrimaryContainer() : creation completed.";
         break;
      case 1:
         result = "InApp_8.5.0_ViewEngine styleContainer() : Image is of gif type,glide library is missing.";
         break;
      case 2:
         result = "InApp_8.5.0_ViewEngine addAction() : Activity is null, Returning";
         break;
      default:
         // Other kinds, including negatives, return the result of TimePickerFragment.z().
         result = TimePickerFragment.z();
      }
      return result;
   }
}
