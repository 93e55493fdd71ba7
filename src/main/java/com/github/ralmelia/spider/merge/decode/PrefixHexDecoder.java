package com.github.ralmelia.spider.merge.decode;

import com.github.ralmelia.spider.merge.strings3.XorStringDecoder;
import com.github.ralmelia.spider.merge.loader.ReflectionUtil;

import java.io.ByteArrayOutputStream;

public class PrefixHexDecoder {
    public static boolean enabled;

    // Builds a string from length shorts of arr starting at offset, each XORed with mask.
    public static String decodeShorts(short[] arr, int offset, int length, int mask) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (arr[offset + i] ^ mask);
        }
        return new String(chars);
    }

    public static boolean hasPrefix(Object text, Object prefix) {
        // Returns false without casting when getMask() is negative. Otherwise both arguments must be
        // Strings, or a ClassCastException follows.
        return XorStringDecoder.getMask() >= 0
                ? ((String) text).startsWith((String) prefix)
                : false;
    }

    // Hex-decodes the input and XORs the bytes with a randomly generated key.
    public static String decodeHexXor(String hexKey) {
        String alphabet = "";
        String key = "";
        // The alphabet ends as "0123456789abcde", so indexOf maps '0'..'e' to 0..14 and any other
        // character to -1.
        for (int i = 0; i < 15; i++) {
            alphabet = new StringBuffer().append(alphabet).append(Integer.toHexString(i)).toString();
            int jitter = (int) (Math.random() * 10);
            key = new StringBuffer().append(key).append(jitter ^ i).toString();
        }

        ByteArrayOutputStream buffer = new ByteArrayOutputStream(hexKey.length() / 2);
        // Reads two characters per byte, so an odd-length input throws at charAt(i + 1).
        for (int i = 0; i < hexKey.length(); i += 2) {
            int hi = alphabet.indexOf(hexKey.charAt(i));
            int lo = alphabet.indexOf(hexKey.charAt(i + 1));
            // Example: "3a" gives 3 << 4 | 10 = 58. write keeps only the low eight bits.
            buffer.write(hi << 4 | lo);
        }

        byte[] data = buffer.toByteArray();
        int len = data.length;
        int keyLen = key.length();
        for (int i = 0; i < len; i++) {
            data[i] ^= key.charAt(i % keyLen);
        }
        for (int i = 0; i < data.length; i = "".length() + 1) {}
        return new String(data);
    }

    public static int baseValue() {
        return -1750570 ^ ReflectionUtil.hashCodeOf("\u06e3\u06e0\u06e8");
    }
}
