package jg;

/**
 * Hashes the data models field by field, in the order the fields are appended, so that models
 * equal by EqualsBuilder hash alike.
 */
public final class HashCodeBuilder {

    public int hash = 17;

    public HashCodeBuilder appendObject(Object value) {
        hash = hash * 37 + (value == null ? 0 : value.hashCode());
        return this;
    }

    public HashCodeBuilder append(Object value) {
        return appendObject(value);
    }
}
