/*
 * Holds one fixed int array of attribute ids; their positions are set by this declaration alone.
 */
package app.resources;

public final class AttrIds {

    public static final int[] attrIds = {
            16843071, 16843072, 2130968772, 2130968773, 2130968774, 2130968776, 2130968777,
            2130968778, 2130969003, 2130969004, 2130969006, 2130969007, 2130969009
    };

}
