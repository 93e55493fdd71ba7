/*
 * Gathers small static tools that other classes call: Class.forName by name, hashCode of any
 * object, a String equality check behind a guard from TextXorDecoder, and two text decoders, one
 * XORing a short slice with a key and one reading hex pairs. hashCodeOf is what the mask methods
 * of several other shown classes build on.
 */
package com.github.ralmelia.spider.merge.loader;

import com.github.ralmelia.spider.merge.text.TextXorDecoder;

import java.io.ByteArrayOutputStream;

public class ReflectionUtil {
    public static int limit = 50;

    /**
     * Loads and initializes the class through the caller's class loader, and throws
     * ClassNotFoundException if no class has that name.
     */
    public static Class<?> forName(final String className) throws ClassNotFoundException {
        return Class.forName(className);
    }
    
    /**
     * Same XOR as decodeCharsCopy below: each short XOR key, kept to 16 bits.
     */
    public static String decodeCharsAlt(final short[] allChars, final int start, final int length, final int key) {
        final char[] out = new char[length];
        int i = 0;
        while (i < length) {
            out[i] = (char)(allChars[start + i] ^ key);
            ++i;
        }
        return new String(out);
    }
    
    public static String decodeCharsCopy(final short[] allChars, final int start, final int length, final int key) {
        final char[] out = new char[length];
        int i = 0;
        while (i < length) {
            out[i] = (char)(allChars[start + i] ^ key);
            ++i;
        }
        return new String(out);
    }
    
    public static boolean safeEquals(final Object text, final Object other) {
        // && stops early, so text is cast only when the guard is positive. Then it must be a String
        // and non-null, and a null other just gives false.
        return (TextXorDecoder.seedValue() > 0) && ((String)text).equals(other);
    }
    
    public static int mask() {
        return hashCodeOf("\u06e3\u06df\u06e4") ^ 0x1AB617;
    }
    
    /**
     * Plain delegation to hashCode, so a null obj throws NullPointerException.
     */
    public static int hashCodeOf(final Object obj) {
        return obj.hashCode();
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
        // Each pair of characters becomes one byte from their places in the digit string sx, high
        // digit first.
        for (int j = 0; j < obj.length(); j += 2) {
            final int input = sx.indexOf(obj.charAt(j)) << 4 | sx.indexOf(obj.charAt(j + 1));
            bos.write(input);
        }
        final byte[] src = bos.toByteArray();
        String jcheck = "a";
        // jcheck is set back to "a" on every pass, so this never exits
        while (jcheck.length() > 0) {
            jcheck = "";
            if ("".length() == 0) {
                jcheck = "a";
            }
        }
        final int keyCodeIntByteXor = jcheck.length();
        for (int keyColorIntCharXor = sy.length(), k = 0; k < keyCodeIntByteXor; ++k) {
            src[k] ^= sy.charAt(k % keyColorIntCharXor);
        }
        for (; pos < src.length; pos = "".length() + 1) {}
        return new String(src);
    }
}
