/*
 * Decodes strings and guards model access. decodeChars XORs a short-array slice with a mask,
 * decodeHex parses hex digit pairs into bytes, and mask derives an int from a string hash.
 * assignImage sets an InfoHolder's image only when TextDecoder.computeKey() is negative. trimText
 * returns trimmed text only when StreamCodec.mask() is zero or less.
 */
package com.github.ralmelia.spider.merge.vodcodec;

import com.github.ralmelia.spider.merge.loader.ReflectionUtil;
import com.github.ralmelia.spider.merge.loader.StreamCodec;
import com.github.ralmelia.spider.merge.model.InfoHolder;
import com.github.ralmelia.spider.merge.model.TextDecoder;

import java.io.ByteArrayOutputStream;

public class XorCodecV {

    /**
     * Starts at 86; nothing in this class reads or changes it.
     */
    public static int seed = 86;

    /**
     * Example: data value 0x30 with mask 0x01 gives 0x31, which is '1'. Only the low 16 bits of
     * each XOR are kept.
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
        // Two characters make one byte: "7e" gives 7 << 4 | 14 = 126. An odd-length input throws
        // at charAt(i + 1).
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
     * The casts happen only when the check passes, and then holder must be an InfoHolder and image
     * a String or null.
     */
    public static void assignImage(Object holder, Object image) {
        if (TextDecoder.computeKey() < 0) {
            ((InfoHolder) holder).setImage((String) image);
        }
    }

    /**
     * String.trim removes leading and trailing chars at or below U+0020: "  abc \n" becomes "abc".
     * When the branch is taken, a null text throws NullPointerException; otherwise the method
     * returns null without casting.
     */
    public static String trimText(Object text) {
        return StreamCodec.mask() <= 0 ? ((String) text).trim() : null;
    }

    public static int mask() {
        // The hashCode of a fixed string is XORed with the constant, so the result never changes.
        return 0x1ac535 ^ ReflectionUtil.hashCodeOf("\u06e7\u06e2\u06df");
    }
}
