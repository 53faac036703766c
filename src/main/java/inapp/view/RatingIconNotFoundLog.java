/*
 * Builds the line logged for a rating with no template item; RatingBarChangeListener logs it and
 * returns without running any action.
 */
package inapp.view;

public final class RatingIconNotFoundLog implements kotlin.jvm.functions.Function0 {
   public final float rating;

   public RatingIconNotFoundLog(float rating) {
      this.rating = rating;
   }

   @Override
   public final Object invoke() {
      StringBuilder builder = new StringBuilder();
      builder.append("InApp_8.5.0_ViewEngine createCustomRatingBar() : Couldn't find rating icon for rating ");
      builder.append(this.rating);
      return builder.toString();
   }
}
