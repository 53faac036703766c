/*
 * Holds 28 fixed arrays of attribute resource ids, read through their field names. Eleven are
 * empty, and each of the other seventeen lists its ids in ascending order.
 */
package app.styleable;

public final class StyleableIds {
    public static final int[] ATTRS_A = new int[0];
    public static final int[] ATTRS_B = new int[]{16842931};
    public static final int[] ATTRS_C = new int[]{16843071};
    /**
     * Like every non-empty array here, this one keeps ascending order, so a new id must be
     * inserted at its sorted position to keep that pattern.
     */
    public static final int[] ATTRS_D = new int[]{2130968665, 2130968672, 2130968855, 2130969256, 2130969998, 2130970188};
    public static final int[] ATTRS_E = new int[0];
    public static final int[] ATTRS_F = new int[]{16843033, 2130969961, 2130970170, 2130970171};
    public static final int[] ATTRS_G = new int[]{16843074, 2130970163, 2130970164, 2130970165};
    /**
     * At seven ids this is the largest array in the class.
     */
    public static final int[] ATTRS_H = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] ATTRS_I = new int[0];
    public static final int[] ATTRS_J = new int[0];
    public static final int[] ATTRS_K = new int[]{2130968633};
    public static final int[] ATTRS_L = new int[]{16843016, 2130968794, 2130968795, 2130968796};
    public static final int[] ATTRS_M = new int[]{16843015, 2130968749, 2130968759, 2130968760};
    public static final int[] ATTRS_N = new int[0];
    public static final int[] ATTRS_O = new int[]{16843436, 16843437};
    public static final int[] ATTRS_P = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] ATTRS_Q = new int[0];
    public static final int[] ATTRS_R = new int[0];
    public static final int[] ATTRS_S = new int[]{16843126, 16843465, 2130969665};
    public static final int[] ATTRS_T = new int[]{2130969667, 2130969674};
    public static final int[] ATTRS_U = new int[0];
    /**
     * Its second id is the first id of ATTRS_S, so one attribute can sit at different positions in
     * different arrays.
     */
    public static final int[] ATTRS_V = new int[]{16842930, 16843126, 16843131, 16843362, 2130969710};
    public static final int[] ATTRS_W = new int[0];
    public static final int[] ATTRS_X = new int[0];
    public static final int[] ATTRS_Y = new int[0];
    public static final int[] ATTRS_Z = new int[]{16842752, 16842970, 2130969669, 2130969672, 2130970143};
    public static final int[] ATTRS_AA = new int[]{16842964, 2130968674, 2130968675};
    /**
     * Its first id is also the second id of ATTRS_P.
     */
    public static final int[] ATTRS_AB = new int[]{16842960, 16842994, 16842995};
}
