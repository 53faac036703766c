package app.galois;

/**
 * <p>This class contains utility methods for performing mathematical operations over
 * the Galois Fields. Operations use a given primitive polynomial in calculations.</p>
 * <p>
 * <p>Throughout this package, elements of GF are represented as an {@code int}
 * for convenience and speed (but at the cost of memory).
 * </p>
 */

public final class GaloisField {

    public static final GaloisField FIELD_4096 = new GaloisField(0x1069, 4096, 1); // x^12 + x^6 + x^5 + x^3 + 1
    public static final GaloisField FIELD_1024 = new GaloisField(0x409, 1024, 1);  // x^10 + x^3 + 1
    public static final GaloisField FIELD_64 = new GaloisField(0x43, 64, 1);   // x^6 + x + 1
    public static final GaloisField FIELD_16 = new GaloisField(0x13, 16, 1);   // x^4 + x + 1
    public static final GaloisField FIELD_256_ZERO_BASE = new GaloisField(0x11D, 256, 0); // x^8 + x^4 + x^3 + x^2 + 1
    public static final GaloisField FIELD_256_ONE_BASE = new GaloisField(0x12D, 256, 1); // x^8 + x^5 + x^3 + x^2 + 1


    public final int size;
    public final int primitive;
    public final int generatorBase;
    public final int[] expTable;
    public final int[] logTable;
    public final GaloisPolynomial zeroPoly;

    /**
     * size must be a power of two because size - 1 is used as a bit mask. gen is only stored as
     * generatorBase.
     */
    public GaloisField(final int primitive, final int size, final int gen) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = gen;

        this.expTable = new int[size];
        this.logTable = new int[size];

        int exp = 1;
        for (int n = 0; n < size; n++) {
            expTable[n] = exp;
            exp <<= 1;

            // Once the shift reaches the field width, XOR with the primitive reduces it. In
            // GF(16), 8 << 1 = 16, and 16 ^ 0x13 = 3.
            if (exp >= size) {
                exp = (exp ^ primitive) & (size - 1);
            }
        }

        // Stops at size - 2 because expTable[size - 1] wraps back to 1, and logTable[1] must stay
        // 0.
        for (int n = 0; n < size - 1; n++) {
            logTable[expTable[n]] = n;
        }

        this.zeroPoly = new GaloisPolynomial(this, new int[]{0});
    }

    public int multiply(int left, int right) {
        if (left == 0 || right == 0) {
            return 0;
        }

        // Exponents add modulo size - 1, the order of the nonzero elements. In GF(16), 2 * 8 =
        // a^(1+3) = a^4 = 3.
        return expTable[(logTable[left] + logTable[right]) % (size - 1)];
    }

    public String toString() {
        return "GF(" + "0x" + Integer.toHexString(primitive) + ',' + size + ')';
    }
}
