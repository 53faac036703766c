/*
 * Appends each field as name=value to one StringBuilder and adds the closing bracket only in
 * toString, so fields can be added across calls; every add variant goes through addObject.
 */
package jg;

/**
 * Builds the data models' toString text, "Name[field=value,...]", one labelled value per call.
 */
public final class ToStringHelper {

    private final StringBuilder text;
    /**
     * True until the first field, so commas fall only between fields: two give Name[a=1,b=2], none
     * gives Name[].
     */
    private boolean empty = true;

    public ToStringHelper(Object target) {
        text = new StringBuilder(target.getClass().getSimpleName()).append('[');
    }

    public ToStringHelper addObject(Object value, String name) {
        if (!empty) {
            text.append(',');
        }
        empty = false;
        // A null value shows as <null>.
        text.append(name).append('=').append(value == null ? "<null>" : value);
        return this;
    }

    public ToStringHelper addInt(int value, String name) {
        return addObject(value, name);
    }

    public ToStringHelper add(Object value, String name) {
        return addObject(value, name);
    }

    public ToStringHelper append(Object value, String name) {
        return addObject(value, name);
    }

    public ToStringHelper appendString(Object value, String name) {
        return addObject(value, name);
    }

    /**
     * Unlike the other variants, the name comes first here.
     */
    public ToStringHelper appendBoolean(String name, boolean value) {
        return addObject(value, name);
    }

    @Override
    public String toString() {
        return text + "]";
    }
}
