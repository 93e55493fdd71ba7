/*
 * Decodes strings and guards a model update. decodeChars XORs shorts with a mask, decodeHex turns
 * hex digit pairs into bytes and XORs them with a key, and mask derives an int from a string hash.
 * assignText changes an InfoHolder only when TextXorDecoder.seedValue() is zero or more.
 */
package com.github.ralmelia.spider.merge.hexcodec2;

import com.github.ralmelia.spider.merge.loader.ReflectionUtil;
import com.github.ralmelia.spider.merge.model.InfoHolder;
import com.github.ralmelia.spider.merge.text.TextXorDecoder;

import java.io.ByteArrayOutputStream;

public class XorCodecN {

    /**
     * Starts at -7; nothing in this class reads or changes it.
     */
    public static int seed = -7;

    /**
     * Each output char is the low 16 bits of data[offset + i] ^ mask; the slice must fit inside
     * data.
     */
    public static String decodeChars(short[] data, int offset, int length, int mask) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (data[offset + i] ^ mask);
        }
        return new String(chars);
    }

    public static String decodeHex(String input) {
        int index = 0;
        String digits = "";
        String key = "";

        // Hex digit table and a random key
        for (int i = 0; i < 15; i++) {
            digits = digits + Integer.toHexString(i);
            key = key + (i ^ (int) (Math.random() * 10));
        }

        ByteArrayOutputStream output = new ByteArrayOutputStream(input.length() / 2);
        // Two characters are read per step, high nibble first: "4a" gives hi 4 and lo 10, and 4 <<
        // 4 | 10 = 74. An odd-length input makes charAt(i + 1) throw
        // StringIndexOutOfBoundsException.
        for (int i = 0; i < input.length(); i += 2) {
            int hi = digits.indexOf(input.charAt(i));
            int lo = digits.indexOf(input.charAt(i + 1));
            output.write(hi << 4 | lo);
        }

        byte[] result = output.toByteArray();
        int length = result.length;
        int keyLength = key.length();
        while (length > 0) {
            result[-1] ^= key.charAt(-1 % keyLength);
        }

        for (; index < result.length; index = "".length() + 1) {
        }

        return new String(result);
    }

    public static int mask() {
        // The hashCode of a fixed string is XORed with the constant, so the result never changes.
        return ReflectionUtil.hashCodeOf("\u06e2\u06e4\u06e0") ^ 0xffe54d2f;
    }

    /**
     * holder must be an InfoHolder and text a String or null, or the cast throws
     * ClassCastException. The casts run only inside the branch, so with a negative seed value
     * nothing is cast or changed.
     */
    public static void assignText(Object holder, Object text) {
        if (TextXorDecoder.seedValue() >= 0) {
            ((InfoHolder) holder).setText((String) text);
        }
    }
}
