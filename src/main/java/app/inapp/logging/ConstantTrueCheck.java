/*
 * A BooleanCheck whose test() always returns true, ignoring all state.
 */
package app.inapp.logging;

public final class ConstantTrueCheck implements BooleanCheck {
   @Override
   public final boolean test() {
      return true;
   }
}
