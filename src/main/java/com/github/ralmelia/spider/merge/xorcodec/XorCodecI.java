/*
 * Decodes strings and guards a text check. decodeChars XORs a short-array slice with a mask,
 * decodeHex parses hex digit pairs into bytes, and mask derives an int from a string hash.
 * containsText runs String.contains only when StringDecoder.computeKey() is positive and otherwise
 * answers false.
 */
package com.github.ralmelia.spider.merge.xorcodec;

import com.github.ralmelia.spider.merge.codec2.StringDecoder;
import com.github.ralmelia.spider.merge.loader.ReflectionUtil;

import java.io.ByteArrayOutputStream;

public class XorCodecI {

    /**
     * Starts at -28; nothing in this class reads or changes it.
     */
    public static int seed = -28;

    /**
     * Each char is the low 16 bits of data[offset + i] ^ mask; the slice must lie inside data.
     */
    public static String decodeChars(short[] data, int offset, int length, int mask) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (data[offset + i] ^ mask);
        }
        return new String(chars);
    }

    public static int mask() {
        // The hashCode of a fixed string is XORed with the constant, so the result never changes.
        return ReflectionUtil.hashCodeOf("\u06e3\u06e1\u06e1") ^ 0xffe549bd;
    }

    public static String decodeHex(String input) {
        int index = 0;
        String digits = "";
        String key = "";

        // Hex digit table and a random key
        for (int i = 0; i < 15; i++) {
            // digits holds the hex characters for 0 through 14, so indexOf returns a digit's
            // value.
            digits = digits + Integer.toHexString(i);
            key = key + (i ^ (int) (Math.random() * 10));
        }

        ByteArrayOutputStream output = new ByteArrayOutputStream(input.length() / 2);
        // Each pair gives one byte, high nibble first: "ff" is split into 'f' and 'f' and written
        // as hi << 4 | lo. An odd-length input throws at charAt(i + 1).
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

    /**
     * When computeKey() is zero or less, false is returned without casting. Otherwise text must be
     * a String and part a CharSequence: "abc" with "bc" gives true, and an empty part always
     * matches.
     */
    public static boolean containsText(Object text, Object part) {
        return StringDecoder.computeKey() > 0 ? ((String) text).contains((CharSequence) part) : false;
    }
}
