/*
 * Holds an immutable int and float pair, always zero as constructed, with value-based equality and
 * hashing.
 */
package app.media.bundle;

public final class IntFloatPair {
    public final int count;
    public final float weight;

    public IntFloatPair() {
        this.count = 0;
        this.weight = 0.0f;
    }

    public final boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || IntFloatPair.class != obj.getClass()) {
            return false;
        }
        IntFloatPair intFloatPair = (IntFloatPair) obj;
        if (this.count != intFloatPair.count || Float.compare(intFloatPair.weight, this.weight) != 0) {
            z = false;
        }
        return z;
    }

    public final int hashCode() {
        // The hash combines count and the float's bits, so it agrees with equals, which compares
        // the floats through Float.compare.
        return Float.floatToIntBits(this.weight) + ((527 + this.count) * 31);
    }
}
