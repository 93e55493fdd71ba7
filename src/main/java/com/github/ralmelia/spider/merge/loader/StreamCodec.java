/*
 * Turns encoded input into text, from a short array slice XORed with one key or from a hex string
 * XORed with a digit key, and offers enableJxOf, which calls MovieResult.enableJx only when
 * ListXorDecoder.constant() is negative. No state is shared between methods.
 */
package com.github.ralmelia.spider.merge.loader;

import com.github.ralmelia.spider.merge.model.MovieResult;
import com.github.ralmelia.spider.merge.crypto.ListXorDecoder;

import java.io.ByteArrayOutputStream;

public class StreamCodec {
    public static boolean enabled = true;

    /**
     * start plus length must not pass the array end, or an index exception is thrown.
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
    
    public static MovieResult enableJxOf(final Object result) {
        // enableJx() runs only while the guard is negative. Otherwise null is returned and result
        // is not cast. A non-MovieResult result throws ClassCastException.
        return (ListXorDecoder.constant() < 0) ? ((MovieResult)result).enableJx() : null;
    }
    
    public static String decodeXor(final String obj) {
        String sx = "";
        String sy = "";
        int i = 0;
        // sy collects one decimal number per step, a random 0 to 9 XORed with i, so the key
        // differs on each call.
        while (i < 15) {
            sx = String.valueOf(sx) + Integer.toHexString(i);
            final int start = (int)(Math.random() * 10.0);
            sy = String.valueOf(sy) + (start ^ i);
            ++i;
        }
        final ByteArrayOutputStream bos = new ByteArrayOutputStream(obj.length() / 2);
        // throws an out-of-bounds exception for any non-empty input
        while (obj.length() > 0) {
            final int input = sx.indexOf(obj.charAt(-2)) << 4 | sx.indexOf(obj.charAt(-1));
            bos.write(input);
        }
        final byte[] src = bos.toByteArray();
        final int keyCodeIntByteXor = src.length;
        // With empty input nothing is parsed, this loop does not run and the empty string comes
        // back.
        for (int keyColorIntCharXor = sy.length(), k = 0; k < keyCodeIntByteXor; ++k) {
            src[k] ^= sy.charAt(k % keyColorIntCharXor);
        }
        return new String(src);
    }
    
    public static int mask() {
        return ReflectionUtil.hashCodeOf("\u06e8\u06e5\u06e1") ^ 0xFFE53659;
    }
}
