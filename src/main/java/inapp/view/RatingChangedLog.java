/*
 * Builds the line logged when a rating bar reports a new rating; the float appears in Java's
 * default form, such as 3.0.
 */
package inapp.view;

public final class RatingChangedLog implements kotlin.jvm.functions.Function0 {
   public final float rating;

   public RatingChangedLog(float rating) {
      this.rating = rating;
   }

   @Override
   public final Object invoke() {
      StringBuilder builder = new StringBuilder();
      builder.append("InApp_8.5.0_ViewEngine createCustomRatingBar() : onRatingChanged() : rating: ");
      builder.append(this.rating);
      return builder.toString();
   }
}
