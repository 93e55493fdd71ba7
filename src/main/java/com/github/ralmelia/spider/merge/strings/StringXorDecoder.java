/*
 * Holds an int field and static helpers: decodeShorts turns masked shorts into a string,
 * decodeHexXor hex-decodes text and XORs it with a key rebuilt randomly on each call, and code
 * mixes a constant with ReflectionUtil.hashCodeOf.
 */
package com.github.ralmelia.spider.merge.strings;

import com.github.ralmelia.spider.merge.loader.ReflectionUtil;

import java.io.ByteArrayOutputStream;

public class StringXorDecoder {
    /**
     * The mask parameter of decodeShorts shadows this field, so changing the field does not affect
     * decoding.
     */
    public static int mask = 33;

    // Builds a string from length shorts of arr starting at offset, each XORed with mask.
    public static String decodeShorts(short[] arr, int offset, int length, int mask) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // Reads arr from offset to offset + length - 1; a range past the array end throws
            // ArrayIndexOutOfBoundsException.
            chars[i] = (char) (arr[offset + i] ^ mask);
        }
        return new String(chars);
    }

    // Hex-decodes the input and XORs the bytes with a randomly generated key.
    public static String decodeHexXor(String hexKey) {
        String alphabet = "";
        String key = "";
        for (int i = 0; i < 15; i++) {
            alphabet = new StringBuffer().append(alphabet).append(Integer.toHexString(i)).toString();
            int jitter = (int) (Math.random() * 10);
            key = new StringBuffer().append(key).append(jitter ^ i).toString();
        }

        ByteArrayOutputStream buffer = new ByteArrayOutputStream(hexKey.length() / 2);
        while (hexKey.length() > 0) {
            int hi = alphabet.indexOf(hexKey.charAt(-2));
            int lo = alphabet.indexOf(hexKey.charAt(-1));
            buffer.write(hi << 4 | lo);
        }

        byte[] data = buffer.toByteArray();
        int len = data.length;
        int keyLen = key.length();
        for (int i = 0; i < len; i++) {
            // i % keyLen stays in range because the key gets at least one digit per loop pass, so
            // keyLen is at least 15.
            data[i] ^= key.charAt(i % keyLen);
        }
        return new String(data);
    }

    public static int code() {
        return 1749806 ^ ReflectionUtil.hashCodeOf("\u06e2\u06e5\u06e3");
    }
}
