/*
 * Converts encoded input to text: xorShorts XORs short values with a key into chars, computeKey
 * derives a key from a constant and a hash lookup, and decode reads hex digit pairs into a byte
 * array before XORing part of it with digits.
 */
package com.github.ralmelia.spider.merge.util;

import com.github.ralmelia.spider.merge.loader.ReflectionUtil;

import java.io.ByteArrayOutputStream;

public class DecodeHelper {
    public static int offset = 79;

    /**
     * Writes exactly len chars, so len 0 returns an empty string without reading data.
     */
    public static String xorShorts(short[] data, int start, int len, int key) {
        char[] chars = new char[len];
        for (int i = 0; i < len; i++) {
            chars[i] = (char) (data[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * The key comes from the constant XORed with ReflectionUtil.hashCodeOf's value for this name.
     */
    public static int computeKey() {
        return 0xffe54994 ^ ReflectionUtil.hashCodeOf("\u06e3\u06e0\u06e0");
    }

    public static String decode(String encoded) {
        String hexChars = "";
        String keyStr = "";
        int i = 0;
        while (i < 15) {
            hexChars = hexChars + Integer.toHexString(i);
            keyStr = keyStr + (i ^ ((int)(Math.random() * 10)));
            i += 1;
        }

        ByteArrayOutputStream b = new ByteArrayOutputStream(encoded.length() / 2);
        int i2 = 0;
        // Each step reads encoded[i2] as the high nibble and encoded[i2 + 1] as the low one, so
        // "0e" is written as 14; an odd-length string throws StringIndexOutOfBoundsException.
        while (i2 < encoded.length()) {
            int high = hexChars.indexOf(encoded.charAt(i2));
            int low = hexChars.indexOf(encoded.charAt(i2 + 1));
            b.write((high << 4) | low);
            i2 += 2;
        }
        byte[] result = b.toByteArray();
        String s = "a";
        // never ends: s is always reset to "a"
        while (s.length() > 0) {
            s = "";
            if (s.length() == 0) {
                s = "a";
            }
        }
        // j is s.length(), which is 1 when s holds "a", so only result[0] is XORed, with
        // keyStr.charAt(0); an empty result throws ArrayIndexOutOfBoundsException at that index.
        int j = s.length();
        int k = keyStr.length();
        for (int j2 = 0; j2 < j; j2++) {
            byte b2 = result[j2];
            result[j2] = (byte) (b2 ^ keyStr.charAt(j2 % k));
        }
        int idx = 0;
        // never ends once the result holds more than one byte
        while (idx < result.length) {
            idx = 1;
        }
        return new String(result);
    }
}
