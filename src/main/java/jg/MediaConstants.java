package jg;

/**
 * Accumulates the data models' hashCode over their fields in order: total = total * 37 + hash of each value.
 */
public final class MediaConstants {

    public int total = 17;

    public MediaConstants appendObject(Object value) {
        total = total * 37 + (value == null ? 0 : value.hashCode());
        return this;
    }

    public MediaConstants appendInt(int value) {
        total = total * 37 + value;
        return this;
    }

    public MediaConstants append(Object value) {
        return appendObject(value);
    }

    public int getResult() {
        return total;
    }
}
