/*
 * Converts encoded input back to text, either by XORing a slice of a short array with one key or
 * by reading hex pairs and XORing each byte with a cycling digit key; mask gives an int from
 * ReflectionUtil.hashCodeOf.
 */
package com.github.ralmelia.spider.merge.decode2;

import com.github.ralmelia.spider.merge.loader.ReflectionUtil;

import java.io.ByteArrayOutputStream;

public class HexXorCodec {
    public static boolean enabled = false;

    /**
     * start plus length must not pass the array end.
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
        String sx = "";
        String sy = "";
        int i = 0;
        while (i < 15) {
            sx = String.valueOf(sx) + Integer.toHexString(i);
            final int start = (int)(Math.random() * 10.0);
            sy = String.valueOf(sy) + (start ^ i);
            ++i;
        }
        // sx always holds 15 characters, so this never exits
        while (sx.length() > 0) {}
        final ByteArrayOutputStream bos = new ByteArrayOutputStream(obj.length() / 2);
        for (int j = 0; j < obj.length(); j += 2) {
            final int input = sx.indexOf(obj.charAt(j)) << 4 | sx.indexOf(obj.charAt(j + 1));
            bos.write(input);
        }
        final byte[] src = bos.toByteArray();
        final int keyCodeIntByteXor = src.length;
        // Byte k is XORed with sy's character at k modulo sy's length, so the key repeats; with a
        // 17-character sy, byte 20 takes sy.charAt(3).
        for (int keyColorIntCharXor = sy.length(), k = 0; k < keyCodeIntByteXor; ++k) {
            src[k] ^= sy.charAt(k % keyColorIntCharXor);
        }
        return new String(src);
    }
    
    public static int mask() {
        return ReflectionUtil.hashCodeOf("\u06e1\u06e4\u06e4") ^ 0xFFE550EC;
    }
}
