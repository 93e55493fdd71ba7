/*
 * Decodes strings and guards a model update. decodeChars XORs a short-array slice with a mask,
 * decodeHex parses hex digit pairs into bytes, and mask derives an int from a string hash.
 * assignName sets an InfoHolder's name only when ListXorDecoder.constant() is negative. None of
 * the methods share state.
 */
package com.github.ralmelia.spider.merge.textcodec;

import com.github.ralmelia.spider.merge.crypto.ListXorDecoder;
import com.github.ralmelia.spider.merge.loader.ReflectionUtil;
import com.github.ralmelia.spider.merge.model.InfoHolder;

import java.io.ByteArrayOutputStream;

public class XorCodecO {

    /**
     * Defaults to false; nothing in this class reads or changes it.
     */
    public static boolean flag;

    /**
     * Each char is the low 16 bits of data[offset + i] ^ mask; for example, 0x61 ^ 0x20 gives 'A'.
     * The slice offset to offset + length - 1 must lie inside data.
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
        return ReflectionUtil.hashCodeOf("\u06df\u06e3\u06e6") ^ 0xffe55843;
    }

    /**
     * A zero or positive constant leaves the holder unchanged and skips the casts. Otherwise
     * holder must be an InfoHolder and name a String or null.
     */
    public static void assignName(Object holder, Object name) {
        if (ListXorDecoder.constant() < 0) {
            ((InfoHolder) holder).setName((String) name);
        }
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
        // Pairs are read high nibble first: "1f" is split into '1' and 'f', and the result is
        // written as hi << 4 | lo. An odd-length input throws StringIndexOutOfBoundsException at
        // charAt(i + 1).
        for (int i = 0; i < input.length(); i += 2) {
            int hi = digits.indexOf(input.charAt(i));
            int lo = digits.indexOf(input.charAt(i + 1));
            output.write(hi << 4 | lo);
        }

        byte[] result = output.toByteArray();
        String boost = "a";
        while (boost.length() > 0) {
            boost = "".length() == 0 ? "a" : "";
        }

        int len = boost.length();
        int keyLen = key.length();
        for (int i = 0; i < len; i++) {
            result[i] = (byte) (result[i] ^ key.charAt(i % keyLen));
        }

        for (; index < result.length; index = "".length() + 1) {
        }

        return new String(result);
    }
}
