/*
 * Holds a polynomial over a GaloisField as a coefficient array, highest power first. The array is
 * normalised so its first entry is non-zero unless the polynomial is the constant zero. add works
 * coefficient by coefficient with XOR, which is addition in a field of characteristic two, and
 * aligns the two arrays at their low-order end. toString writes each non-zero coefficient as a
 * power of the generator a, using the field's log table.
 */
package app.galois;

/**
 * <p>Represents a polynomial whose coefficients are elements of Galois Field.</p>
 */

public final class GaloisPolynomial {

    public final GaloisField field;
    /**
     * This may be the caller's own array when no leading zeros were stripped, so later changes to
     * that array show through here.
     */
    public final int[] coefficients;

    /**
     * @param field        {@link GaloisField} instance representing the field to use
     *                     to perform computations
     * @param coefficients coefficients as ints representing elements of GF(size), arranged
     *                     from most significant (highest-power term) coefficient to least significant;
     *                     leading zero coefficients are dropped
     * @throws IllegalArgumentException if argument is empty
     */
    public GaloisPolynomial(GaloisField field, final int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }

        this.field = field;
        int coefficientsLength = coefficients.length;
        // For example, {0, 0, 5, 3} becomes {5, 3} and {0, 0} becomes {0}, while a single {0} is
        // kept as it is.
        if (coefficientsLength > 1 && coefficients[0] == 0) {
            // Leading term must be non-zero for anything except the constant polynomial "0"
            int firstNonZero = 1;
            while (firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == coefficientsLength) {
                this.coefficients = new int[]{0};
            } else {
                this.coefficients = new int[coefficientsLength - firstNonZero];
                System.arraycopy(coefficients, firstNonZero, this.coefficients, 0, this.coefficients.length);
            }
        } else {
            this.coefficients = coefficients;
        }
    }

    public GaloisPolynomial add(GaloisPolynomial other) {
        if (!field.equals(other.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        // Because of the normalisation, a leading 0 means the polynomial is zero, so the other
        // operand is returned unchanged as the sum.
        if (coefficients[0] == 0) {
            return other;
        }

        if (other.coefficients[0] == 0) {
            return this;
        }

        int[] smallerCoefficients = this.coefficients;
        int[] largerCoefficients = other.coefficients;
        if (smallerCoefficients.length > largerCoefficients.length) {
            int[] temp = smallerCoefficients;
            smallerCoefficients = largerCoefficients;
            largerCoefficients = temp;
        }
        int[] sumDiff = new int[largerCoefficients.length];
        // Example: {1, 2, 3} plus {4, 5} gives lengthDiff 1, so 1 is copied, then 2^4=6 and 3^5=6,
        // giving {1, 6, 6}.
        int lengthDiff = largerCoefficients.length - smallerCoefficients.length;

        System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);
        for (int i = lengthDiff; i < largerCoefficients.length; i++) {
            sumDiff[i] = smallerCoefficients[i - lengthDiff] ^ largerCoefficients[i];
        }
        // When both inputs have the same length and the same leading term, XOR gives a leading 0,
        // which the constructor strips here.
        return new GaloisPolynomial(field, sumDiff);
    }

    public int degree() {
        return coefficients.length - 1;
    }

    public String toString() {
        StringBuilder result = new StringBuilder(8 * degree());
        for (int degree = degree(); degree >= 0; degree--) {
            // Turns the power being printed into an array index, since index 0 holds the highest
            // power.
            int coefficient = coefficients[coefficients.length - 1 - degree];
            if (coefficient != 0) {
                if (coefficient < 0) {
                    result.append(" - ");
                    coefficient = -coefficient;
                } else {
                    if (result.length() > 0) {
                        result.append(" + ");
                    }
                }
                // A coefficient of 1 is written only on the constant term and left implicit
                // elsewhere, so 1·x^2 prints as x^2.
                if (degree == 0 || coefficient != 1) {
                    if (coefficient == 0) {
                        throw new IllegalArgumentException();
                    }
                    // The log table turns the coefficient into its power of a. For example,
                    // coefficients {1, 2, 1} print as x^2 + ax + 1, since 2 is a^1 in these
                    // fields.
                    int alphaPower = field.logTable[coefficient];
                    if (alphaPower == 0) {
                        result.append('1');
                    } else if (alphaPower == 1) {
                        result.append('a');
                    } else {
                        result.append("a^");
                        result.append(alphaPower);
                    }
                }
                if (degree != 0) {
                    if (degree == 1) {
                        result.append('x');
                    } else {
                        result.append("x^");
                        result.append(degree);
                    }
                }
            }
        }
        return result.toString();
    }
}
