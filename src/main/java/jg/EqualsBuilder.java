package jg;

import java.util.Objects;

/**
 * Compares the data models field by field: isEquals stays true while every pair appended is equal.
 */
public final class EqualsBuilder {

    public boolean isEquals = true;

    public EqualsBuilder appendObject(Object left, Object right) {
        isEquals = isEquals && Objects.equals(left, right);
        return this;
    }

    public EqualsBuilder appendInt(int left, int right) {
        isEquals = isEquals && left == right;
        return this;
    }

    public EqualsBuilder append(Object left, Object right) {
        return appendObject(left, right);
    }

    public boolean getResult() {
        return isEquals;
    }
}
