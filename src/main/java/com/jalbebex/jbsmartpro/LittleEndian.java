package com.jalbebex.jbsmartpro;

/**
 * Converts the DAE option byte to flags and back.
 *
 * getBooleanArray returns the bits most significant first: array[0] is bit 7, array[7] is bit 0.
 * MainActivity stores that array reversed, so mDaeChoose[i] is bit i. BitToByte reads its array
 * the other way round, least significant first (array[i] is bit i), so packing mDaeChoose gives
 * back the byte the speaker reported, with only the switched flag changed.
 */
public class LittleEndian {

    public static boolean[] getBooleanArray(byte b) {
        boolean[] array = new boolean[8];
        for (int i = 0; i < 8; i++) {
            array[i] = ((b >> (7 - i)) & 1) == 1;
        }
        return array;
    }

    public static byte BitToByte(boolean[] array) {
        int b = 0;
        for (int i = 0; i < array.length && i < 8; i++) {
            if (array[i]) {
                b |= 1 << i;
            }
        }
        return (byte) b;
    }
}
