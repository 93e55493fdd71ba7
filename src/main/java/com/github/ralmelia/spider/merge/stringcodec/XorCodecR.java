/*
 * Decodes strings and guards model access. decodeChars and decodeHex rebuild text from XORed
 * shorts and from hex digit pairs, and mask derives an int from a string hash. assignUrl and
 * describe cast their Object arguments to InfoHolder and MovieResult only after a check on a value
 * computed elsewhere passes.
 */
package com.github.ralmelia.spider.merge.stringcodec;

import com.github.ralmelia.spider.merge.bytecodec.XorCodecP;
import com.github.ralmelia.spider.merge.util.JoinHelper;
import com.github.ralmelia.spider.merge.loader.ReflectionUtil;
import com.github.ralmelia.spider.merge.model.InfoHolder;
import com.github.ralmelia.spider.merge.model.MovieResult;

import java.io.ByteArrayOutputStream;

public class XorCodecR {

    /**
     * Starts at 95; nothing in this class reads or changes it.
     */
    public static int seed = 95;

    /**
     * Example: a data value of 0x68 with mask 0 gives 'h'; a negative length fails when the char
     * array is created.
     */
    public static String decodeChars(short[] data, int offset, int length, int mask) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (data[offset + i] ^ mask);
        }
        return new String(chars);
    }

    /**
     * The URL is set only when JoinHelper.computeKey() is positive; zero or a negative value
     * leaves the holder unchanged and skips the casts.
     */
    public static void assignUrl(Object holder, Object url) {
        if (JoinHelper.computeKey() > 0) {
            ((InfoHolder) holder).setUrl((String) url);
        }
    }

    /**
     * Returns the result's toString when XorCodecP.mask() is zero or more and null otherwise; a
     * non-MovieResult argument throws ClassCastException in the first case.
     */
    public static String describe(Object result) {
        return XorCodecP.mask() >= 0 ? ((MovieResult) result).toString() : null;
    }

    public static int mask() {
        // The hashCode of a fixed string is XORed with the constant, so the result never changes.
        return ReflectionUtil.hashCodeOf("\u06e2\u06df\u06e6") ^ 0x1ab268;
    }

    public static String decodeHex(String input) {
        String digits = "";
        String key = "";

        // Hex digit table and a random key
        for (int i = 0; i < 15; i++) {
            digits = digits + Integer.toHexString(i);
            key = key + (i ^ (int) (Math.random() * 10));
        }

        ByteArrayOutputStream output = new ByteArrayOutputStream(input.length() / 2);
        while (input.length() > 0) {
            int hi = digits.indexOf(input.charAt(-2));
            int lo = digits.indexOf(input.charAt(-1));
            output.write(hi << 4 | lo);
        }

        // The key repeats through i % key length; byte 0x41 XOR '3' (0x33) gives 0x72.
        byte[] result = output.toByteArray();
        for (int i = 0, len = result.length, j = key.length(); i < len; i++) {
            result[i] = (byte) (result[i] ^ key.charAt(i % j));
        }

        return new String(result);
    }
}
