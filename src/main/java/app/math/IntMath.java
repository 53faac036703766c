/*
 * Integer helpers that round an inexact result according to a RoundingMode: divide rounds a
 * quotient and log2 rounds a base-2 logarithm. Both first compute the truncated answer with plain
 * int operations, then adjust it by one in the direction the mode requires. For UNNECESSARY they
 * throw ArithmeticException whenever rounding would be needed.
 */
package app.math;

import app.parcel.ParcelListReader;

import java.math.RoundingMode;

public final class IntMath {
   public static int divide(int p, int q, RoundingMode mode) {
      // Throws NullPointerException for a null mode before any arithmetic.
      mode.getClass();
      if (q == 0) {
         throw new ArithmeticException("/ by zero");
      } else {
         // Java division truncates toward zero, so div is the DOWN result and rem carries p's
         // sign; p = -7, q = 2 gives div -3 and rem -1.
         int div = p / q;
         int rem = p - q * div;
         int result;
         if (rem == 0) {
            result = div;
         } else {
            // +1 when p and q have the same sign, -1 otherwise
            int signum = 1 | (p ^ q) >> 31;
            switch (mode) {
               // rem is nonzero on this path, so UNNECESSARY always throws here.
               case UNNECESSARY:
                  if (rem != 0) {
                     throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
                  }
               case DOWN:
                  result = div;
                  break;
               // With differing signs the true quotient lies below div, so FLOOR falls through to
               // UP: -7 / 2 gives -3 + -1 = -4.
               case FLOOR:
                  if (signum >= 0) {
                     result = div;
                     return result;
                  }
               case UP:
                  result = div + signum;
                  break;
               case HALF_DOWN:
               case HALF_UP:
               case HALF_EVEN:
                  int rem2 = Math.abs(rem);
                  // A negative diff means the remainder is below half the divisor, and zero means
                  // exactly half; 7 / 2 gives rem2 1 and diff 0, so HALF_EVEN lifts odd 3 to 4.
                  int diff = rem2 - (Math.abs(q) - rem2);
                  if (diff != 0) {
                     if (diff <= 0) {
                        result = div;
                        return result;
                     }

                     result = div + signum;
                     return result;
                  }
                  if (mode == RoundingMode.HALF_UP || mode == RoundingMode.HALF_EVEN && (div & 1) != 0) {
                     result = div + signum;
                     return result;
                  }

                  result = div;
                  return result;
               case CEILING:
                  if (signum > 0) {
                     result = div + signum;
                     return result;
                  }

                  result = div;
                  break;
               default:
                  throw new AssertionError();
            }
         }

         return result;
      }
   }

   public static int log2(int x, RoundingMode mode) {
      if (x <= 0) {
         throw new IllegalArgumentException(ParcelListReader.format("x (", x, ") must be > 0"));
      } else {
         int result;
         int leadingZeros;
         switch (mode) {
            case UNNECESSARY:
               // Only powers of two pass; they then fall through to the floor computation.
               if (!(x > 0 & (x - 1 & x) == 0)) {
                  throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
               }
            case DOWN:
            case FLOOR:
               // Index of the highest set bit: 5 gives 31 - 29 = 2.
               result = 31 - Integer.numberOfLeadingZeros(x);
               break;
            case UP:
            case CEILING:
               // Using x - 1 keeps exact powers in place: 5 gives 32 - 29 = 3, 4 gives 32 - 30 = 2
               // and 1 gives 32 - 32 = 0.
               result = 32 - Integer.numberOfLeadingZeros(x - 1);
               break;
            case HALF_DOWN:
            case HALF_UP:
            case HALF_EVEN:
               leadingZeros = Integer.numberOfLeadingZeros(x);
               // rounds up when x lies above the sqrt(2)-scaled midpoint of its power of two
               int cmp = -1257966797 >>> leadingZeros;
               // The sign bit of cmp - x is set only when x exceeds cmp, which adds one to the
               // floor result; all three HALF modes share this test.
               boolean increment = (cmp - x) >>> 31 != 0;
               result = 31 - leadingZeros + (increment ? 1 : 0);
               break;
            default:
               throw new AssertionError();
         }

         return result;
      }
   }
}
