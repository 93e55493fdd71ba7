/*
 * Decodes text either from a slice of a short array XORed with one key, or from a hex string whose
 * bytes are XORed with a digit key and turned into a String with the platform default charset.
 */
package com.github.ralmelia.spider.merge.loader;

import java.io.ByteArrayOutputStream;

public class BytesDecoder {
    public static boolean enabled = false;

    /**
     * Needs start plus length within allChars; a length of zero returns the empty string.
     */
    public static String decodeChars(final short[] allChars, final int start, final int length, final int key) {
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
        while (i < 15) {
            sx = String.valueOf(sx) + Integer.toHexString(i);
            final int start = (int)(Math.random() * 10.0);
            sy = String.valueOf(sy) + (start ^ i);
            ++i;
        }
        final ByteArrayOutputStream bos = new ByteArrayOutputStream(obj.length() / 2);
        for (int j = 0; j < obj.length(); j += 2) {
            final int input = sx.indexOf(obj.charAt(j)) << 4 | sx.indexOf(obj.charAt(j + 1));
            bos.write(input);
        }
        final byte[] src = bos.toByteArray();
        final int keyCodeIntByteXor = src.length;
        // The compound XOR narrows each result back to a byte, and the key cycles through sy, so
        // byte k uses sy.charAt(k % sy.length()).
        for (int keyColorIntCharXor = sy.length(), k = 0; k < keyCodeIntByteXor; ++k) {
            src[k] ^= sy.charAt(k % keyColorIntCharXor);
        }
        // with two or more bytes pos stays at 1 and this never exits
        for (; pos < src.length; pos = "".length() + 1) {}
        return new String(src);
    }
    
    public static int mask() {
        return ReflectionUtil.hashCodeOf("\u06e4\u06df\u06e8") ^ 0x1AB9F7;
    }
}
