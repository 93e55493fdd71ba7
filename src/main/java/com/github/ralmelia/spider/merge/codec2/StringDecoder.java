/*
 * Turns encoded data back into text: xorShorts XORs a range of shorts with an int key, computeKey
 * supplies such a key, and decode parses hex pairs into bytes, then XORs them with a digit string.
 */
package com.github.ralmelia.spider.merge.codec2;

import com.github.ralmelia.spider.merge.loader.ReflectionUtil;

import java.io.ByteArrayOutputStream;

public class StringDecoder {
    public static boolean enabled = true;

    /**
     * The char cast keeps the low 16 bits, so 0x44 with key 5 gives 0x41, 'A'; a start plus len
     * past the array end throws ArrayIndexOutOfBoundsException.
     */
    public static String xorShorts(short[] data, int start, int len, int key) {
        char[] chars = new char[len];
        for (int i = 0; i < len; i++) {
            chars[i] = (char) (data[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * The key depends on ReflectionUtil.hashCodeOf with the given name, XORed with a fixed constant.
     */
    public static int computeKey() {
        return 0x1ac8e8 ^ ReflectionUtil.hashCodeOf("\u06e8\u06e0\u06e5");
    }

    public static String decode(String encoded) {
        String hexChars = "";
        String keyStr = "";
        int i = 0;
        while (i < 15) {
            hexChars += Integer.toHexString(i);
            keyStr += i ^ ((int)(Math.random() * 10));
            i = i + 1;
        }

        ByteArrayOutputStream b = new ByteArrayOutputStream(encoded.length() / 2);
        int i2 = 0;
        // Two characters make one byte, high nibble first, so "1a" gives 0x1a; an odd-length input
        // throws StringIndexOutOfBoundsException on the second charAt.
        while (i2 < encoded.length()) {
            int high = hexChars.indexOf(encoded.charAt(i2));
            int low = hexChars.indexOf(encoded.charAt(i2 + 1));
            b.write((high << 4) | low);
            i2 = i2 + 2;
        }
        byte[] result = b.toByteArray();
        int j = result.length;
        int k = keyStr.length();
        // k is at least 15, one or more digits per append, so j2 % k always has a non-zero divisor
        // and the key repeats over longer results.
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
