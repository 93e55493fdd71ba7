package com.github.ralmelia.spider.merge.model;

import com.github.ralmelia.spider.merge.builder.ResultBuilder;
import com.github.ralmelia.spider.merge.strings3.XorStringDecoder;
import com.github.ralmelia.spider.merge.loader.ReflectionUtil;

import java.io.ByteArrayOutputStream;

public class TextDecoder {
    public static int seed = -8;

    /**
     * Each short from start is XORed with key and kept as a char. The range start..start+len must
     * lie inside data.
     */
    public static String xorShorts(short[] data, int start, int len, int key) {
        char[] chars = new char[len];
        for (int i = 0; i < len; i++) {
            chars[i] = (char) (data[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * The fixed constant is XORed with the value ReflectionUtil.hashCodeOf returns for this name.
     */
    public static int computeKey() {
        return 0xffe53e0f ^ ReflectionUtil.hashCodeOf("\u06e6\u06e4\u06e5");
    }

    public static String decode(String encoded) {
        String hexChars = "";
        String keyStr = "";
        int i = 0;
        // hexChars holds "0" to "e". keyStr gets random digits mixed with i, so it can change from
        // call to call, for example 7 ^ 2 adds "5".
        while (i < 15) {
            hexChars += Integer.toHexString(i);
            keyStr += i ^ ((int)(Math.random() * 10));
            i = i + 1;
        }

        ByteArrayOutputStream b = new ByteArrayOutputStream(encoded.length() / 2);
        int i2 = 0;
        // Reads hex pairs, high digit first. An odd length throws at i2 + 1.
        while (i2 < encoded.length()) {
            int high = hexChars.indexOf(encoded.charAt(i2));
            int low = hexChars.indexOf(encoded.charAt(i2 + 1));
            b.write((high << 4) | low);
            i2 = i2 + 2;
        }
        byte[] result = b.toByteArray();
        int j = result.length;
        int k = keyStr.length();
        // fails at once with an index error for any non-empty result
        while (j > 0) {
            byte b2 = result[-1];
            result[-1] = (byte) (b2 ^ keyStr.charAt(-1 % k));
        }
        int idx = 0;
        // never ends once the result holds more than one byte
        while (idx < result.length) {
            idx = 1;
        }
        return new String(result);
    }

    /**
     * Only when getMask() is positive is head cast to String and passed to ResultBuilder.build.
     * Otherwise the result is null, and a non-String head throws ClassCastException.
     */
    public static StringBuilder buildResult(Object head) {
        if (XorStringDecoder.getMask() > 0) {
            return ResultBuilder.build((String) head);
        }
        return null;
    }
}
