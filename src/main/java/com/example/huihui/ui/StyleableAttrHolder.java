/*
 * Holds eight public static int arrays of fixed values and contains no logic.
 */
package com.example.huihui.ui;

public final class StyleableAttrHolder {

    /**
     * The final modifier fixes each array reference but not its elements, so a write to any
     * element changes it for every reader in the process.
     */
    public static final int[] pairAttrs = {
            2130771974, 2130771975
    };
    /**
     * The value 16842964 appears in four of these arrays, and other values recur as well, so
     * editing one array does not change the matching entries in the others.
     */
    public static final int[] listViewAttrs = {
            16842948,
            16842964,

            2130771982,
            2130771984,
            2130771986,
            2130771987,
            2130771988,
            2130771989,
            2130771990
    };
    public static final int[] tagAttrs = {
            2130771971, 2130771972, 2130771973
    };
    public static final int[] itemAttrs = {
            16842964,
            2130771982,
            2130771983,
            2130771984,
            2130771985,
            2130771991,
            2130771992
    };
    public static final int[] popupAttrs = {
            16842901,
            16842904,
            16842964,
            2130771983,
            2130771993,
            2130771994,
            2130771995,
            2130771996,
            2130771997,
            2130771998,
            2130771999,
            2130772000,
            2130772001,
            2130772002,
            2130772003
    };

    public static final int[] sectionAttrs = {
            16842964,
            2130771983,
            2130772004,
            2130772005, 2130772006
    };
    public static final int[] gridAttrs = {
            2130771976, 2130771977,
            2130771978, 2130771979, 2130771980, 2130771981};
    public static final int[] menuAttrs = {
            2130771968, 2130771969, 2130771970};
}
