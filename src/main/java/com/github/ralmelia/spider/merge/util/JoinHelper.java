package com.github.ralmelia.spider.merge.util;

import android.text.TextUtils;

import com.github.ralmelia.spider.merge.decode2.HexXorCodec;
import com.github.ralmelia.spider.merge.loader.ReflectionUtil;

import java.io.ByteArrayOutputStream;

public class JoinHelper {
    public static boolean enabled = false;

    /**
     * Each element data[start + i] ^ key becomes one char. start+len must not exceed data.length.
     */
    public static String xorShorts(short[] data, int start, int len, int key) {
        char[] chars = new char[len];
        for (int i = 0; i < len; i++) {
            chars[i] = (char) (data[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * The join happens only when mask() is zero or below; a positive flag returns null. Each
     * element of list is written by its toString.
     */
    public static String join(Object separator, Object list) {
        if (HexXorCodec.mask() <= 0) {
            return TextUtils.join((CharSequence) separator, (Iterable)list);
        }
        return null;
    }

    public static int computeKey() {
        // Fixed constant XORed with the ReflectionUtil.hashCodeOf result.
        return 0x1aaf3a ^ ReflectionUtil.hashCodeOf("\u06e1\u06e4\u06df");
    }

    public static String decode(String encoded) {
        String hexChars = "";
        String keyStr = "";
        int i = 0;
        // hexChars is the digits 0 to e. keyStr changes per call through Math.random; for example
        // i=5 with digit 1 appends "4".
        while (i < 15) {
            hexChars = hexChars + Integer.toHexString(i);
            keyStr = keyStr + (i ^ ((int)(Math.random() * 10)));
            i += 1;
        }

        ByteArrayOutputStream b = new ByteArrayOutputStream(encoded.length() / 2);
        int i2 = 0;
        // Each pair of hex chars becomes one byte, so an odd length throws.
        while (i2 < encoded.length()) {
            int high = hexChars.indexOf(encoded.charAt(i2));
            int low = hexChars.indexOf(encoded.charAt(i2 + 1));
            b.write((high << 4) | low);
            i2 += 2;
        }
        byte[] result = b.toByteArray();
        int j = result.length;
        int k = keyStr.length();
        // XORs the bytes with keyStr, wrapping at k.
        for (int j2 = 0; j2 < j; j2++) {
            byte b2 = result[j2];
            result[j2] = (byte) (b2 ^ keyStr.charAt(j2 % k));
        }
        int idx = 0;
        // never ends once the result holds more than one byte
        while (idx < result.length) {
            idx = 1;
        }
        return new String(result);
    }
}
