package com.github.ralmelia.spider.merge.util;

import com.github.ralmelia.spider.merge.strings.StringXorDecoder;
import com.github.ralmelia.spider.merge.strings3.XorStringDecoder;
import com.github.ralmelia.spider.merge.model.MovieResult;
import com.github.ralmelia.spider.merge.loader.ReflectionUtil;

import java.io.ByteArrayOutputStream;

public class ResultChain {
    public static boolean enabled = false;

    /**
     * The key is XORed into each short in data[start, start+len), and each result is cut to a
     * char. Indices past data.length throw.
     */
    public static String xorShorts(short[] data, int start, int len, int key) {
        char[] chars = new char[len];
        for (int i = 0; i < len; i++) {
            chars[i] = (char) (data[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * When the flag is positive, text is appended to builder in place and the same builder is
     * returned. Otherwise nothing changes and the result is null.
     */
    public static StringBuilder appendTo(Object builder, Object text) {
        if (XorStringDecoder.getMask() > 0) {
            return ((StringBuilder) builder).append((String) text);
        }
        return null;
    }

    /**
     * The constant is XORed with whatever ReflectionUtil.hashCodeOf returns for this name.
     */
    public static int computeKey() {
        return 0xffe5361f ^ ReflectionUtil.hashCodeOf("\u06e8\u06e8\u06e7");
    }

    public static String decode(String encoded) {
        String hexChars = "";
        String keyStr = "";
        int i = 0;
        // hexChars is "0" to "e". keyStr is random per call; for example i=10 with digit 6 appends
        // "12".
        while (i < 15) {
            hexChars += Integer.toHexString(i);
            keyStr += i ^ ((int)(Math.random() * 10));
            i = i + 1;
        }

        // never ends: hexChars is never empty here
        while (hexChars.length() > 0) {
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream(encoded.length() / 2);
        int i2 = 0;
        while (i2 < encoded.length()) {
            int high = hexChars.indexOf(encoded.charAt(i2));
            int low = hexChars.indexOf(encoded.charAt(i2 + 1));
            b.write((high << 4) | low);
            i2 = i2 + 2;
        }
        byte[] result = b.toByteArray();
        int j = result.length;
        int k = keyStr.length();
        // Cycles through keyStr, XORing byte j2 with char j2 % k.
        for (int j2 = 0; j2 < j; j2++) {
            byte b2 = result[j2];
            result[j2] = (byte) (b2 ^ keyStr.charAt(j2 % k));
        }
        return new String(result);
    }

    /**
     * Sets url on result and returns that same MovieResult only when code() is positive.
     * Otherwise the return is null and result is untouched.
     */
    public static MovieResult applyUrl(Object result, Object url) {
        if (StringXorDecoder.code() > 0) {
            return ((MovieResult) result).setUrl((String) url);
        }
        return null;
    }
}
