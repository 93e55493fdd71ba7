/*
 * Static helpers that rebuild text from encoded input: an XOR over a slice of a short array, a
 * hex-pair parser with a digit key, and a guarded hand-off of an item to MovieResult.ofItem. The
 * methods share no state.
 */
package com.github.ralmelia.spider.merge.decode2;

import com.github.ralmelia.spider.merge.model.InfoHolder;
import com.github.ralmelia.spider.merge.model.MovieResult;
import com.github.ralmelia.spider.merge.loader.ReflectionUtil;
import com.github.ralmelia.spider.merge.strings3.XorStringDecoder;

import java.io.ByteArrayOutputStream;

public class CodecHelper {
    public static int state = -1;

    /**
     * Each short is XORed with key and kept to 16 bits, so 0x61 with key 0x20 gives 'A'.
     */
    public static String decodeCharsCopy(final short[] allChars, final int start, final int length, final int key) {
        final char[] out = new char[length];
        int i = 0;
        while (i < length) {
            out[i] = (char)(allChars[start + i] ^ key);
            ++i;
        }
        return new String(out);
    }
    
    public static String decodeXor(final String obj) {
        int pos = 0;
        String sx = "";
        String sy = "";
        int i = 0;
        // sx becomes the hex digits 0 to e, and sy gets one decimal number per step from a random
        // 0 to 9 XORed with i.
        while (i < 15) {
            sx = String.valueOf(sx) + Integer.toHexString(i);
            final int start = (int)(Math.random() * 10.0);
            sy = String.valueOf(sy) + (start ^ i);
            ++i;
        }
        final ByteArrayOutputStream bos = new ByteArrayOutputStream(obj.length() / 2);
        for (int j = 0; j < obj.length(); j += 2) {
            // Each character pair gives one byte from its places in sx, so "4a" gives 4 times 16
            // plus 10, which is 74; an odd-length input throws at charAt(j + 1).
            final int input = sx.indexOf(obj.charAt(j)) << 4 | sx.indexOf(obj.charAt(j + 1));
            bos.write(input);
        }
        final byte[] src = bos.toByteArray();
        final int keyCodeIntByteXor = src.length;
        final int keyColorIntCharXor = sy.length();
        // throws an out-of-bounds exception as soon as there is any data
        while (keyCodeIntByteXor > 0) {
            src[-1] ^= sy.charAt(-1 % keyColorIntCharXor);
        }
        for (; pos < src.length; pos = "".length() + 1) {}
        return new String(src);
    }
    
    public static String toMovie(final Object item) {
        // The guard is called first. When it is negative, null is returned and item is never cast.
        // Otherwise item must be an InfoHolder or a ClassCastException is thrown.
        return (XorStringDecoder.getMask() >= 0) ? MovieResult.ofItem((InfoHolder)item) : null;
    }
    
    public static int mask() {
        return ReflectionUtil.hashCodeOf("\u06e0\u06e6\u06e7") ^ 0x1AABB2;
    }
}
