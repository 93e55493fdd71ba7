package com.github.ralmelia.spider.merge.files;

import com.github.ralmelia.spider.merge.loader.ReflectionUtil;
import com.github.ralmelia.spider.merge.xorcodec.XorCodecI;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class FileNameCodec {
    public static boolean enabled = false;

    /**
     * Output length equals length, and each char is allChars[start + i] ^ key cut to 16 bits.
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
    
    public static int mask() {
        // Stable across runs because String.hashCode is defined by the language.
        return ReflectionUtil.hashCodeOf("\u06e3\u06e8\u06e0") ^ 0xFFE548F4;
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
        final ByteArrayOutputStream bos = new ByteArrayOutputStream(obj.length() / 2);
        // throws an out-of-bounds exception for any non-empty input
        while (obj.length() > 0) {
            final int input = sx.indexOf(obj.charAt(-2)) << 4 | sx.indexOf(obj.charAt(-1));
            bos.write(input);
        }
        final byte[] src = bos.toByteArray();
        final int keyCodeIntByteXor = src.length;
        // Byte k is XORed with the digit character at k mod sy.length(). With 15 key characters,
        // byte 15 reuses key position 0.
        for (int keyColorIntCharXor = sy.length(), k = 0; k < keyCodeIntByteXor; ++k) {
            src[k] ^= sy.charAt(k % keyColorIntCharXor);
        }
        return new String(src);
    }
    
    public static String nameOf(final Object file) {
        // The file name is returned only while the guard is zero or less, otherwise null. file must
        // be a java.io.File, and a null file with a passing guard throws NullPointerException.
        return (XorCodecI.mask() <= 0) ? ((File)file).getName() : null;
    }
}
