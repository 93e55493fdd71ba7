package com.github.ralmelia.spider.merge.text;

import com.github.ralmelia.spider.merge.loader.StreamCodec;
import com.github.ralmelia.spider.merge.loader.ReflectionUtil;

import java.io.ByteArrayOutputStream;

public class TextXorDecoder {
    public static int salt = 34;

    // Builds a string from length shorts of arr starting at offset, each XORed with mask.
    public static String decodeShorts(short[] arr, int offset, int length, int mask) {
        // Precondition: offset + length must not exceed arr.length. A negative length throws
        // before the loop.
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (arr[offset + i] ^ mask);
        }
        return new String(chars);
    }

    public static String toText(Object value) {
        // Returns null unless mask() is negative. Otherwise value must be a StringBuilder.
        return StreamCodec.mask() < 0 ? ((StringBuilder) value).toString() : null;
    }

    // Hex-decodes the input and XORs the bytes with a randomly generated key.
    public static String decodeHexXor(String hexKey) {
        String alphabet = "";
        String key = "";
        for (int i = 0; i < 15; i++) {
            // The alphabet ends as "0123456789abcde", so any other character maps to -1.
            alphabet = new StringBuffer().append(alphabet).append(Integer.toHexString(i)).toString();
            int jitter = (int) (Math.random() * 10);
            key = new StringBuffer().append(key).append(jitter ^ i).toString();
        }

        ByteArrayOutputStream buffer = new ByteArrayOutputStream(hexKey.length() / 2);
        // Two characters per byte, so an odd-length input throws at charAt(i + 1).
        for (int i = 0; i < hexKey.length(); i += 2) {
            int hi = alphabet.indexOf(hexKey.charAt(i));
            int lo = alphabet.indexOf(hexKey.charAt(i + 1));
            // Example: "3a" gives 3 << 4 | 10 = 58. Only the low eight bits are written.
            buffer.write(hi << 4 | lo);
        }

        byte[] data = buffer.toByteArray();
        int len = data.length;
        int keyLen = key.length();
        while (len > 0) {
            data[-1] ^= key.charAt(-1 % keyLen);
        }
        for (int i = 0; i < data.length; i = "".length() + 1) {}
        // Bytes are decoded with the platform default charset.
        return new String(data);
    }

    public static int seedValue() {
        return 1752721 ^ ReflectionUtil.hashCodeOf("\u06e5\u06e8\u06df");
    }
}
