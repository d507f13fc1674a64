/*
 * Holds two constant arrays of attribute resource ids, kept as raw integers.
 */
package com.pp.teappt;

public final class AttrIds {
    public static final int[] styleableIdsA = new int[] {0x7f030164, 0x7f030165,
            0x7f0301ff};
    public static final int[] styleableIdsB = new int[] {0x10100e0, 0x1010129,
            0x10103a5, 0x7f0300ff};
}
