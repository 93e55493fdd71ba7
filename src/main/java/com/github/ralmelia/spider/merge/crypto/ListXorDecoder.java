package com.github.ralmelia.spider.merge.crypto;

import com.github.ralmelia.spider.merge.util.ResultChain;
import com.github.ralmelia.spider.merge.hex.HexDecoder;
import com.github.ralmelia.spider.merge.loader.ReflectionUtil;
import com.github.ralmelia.spider.merge.model.InfoHolder;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

public class ListXorDecoder {
    public static int seed = 84;

    // Builds a string from length shorts of arr starting at offset, each XORed with mask.
    public static String decodeShorts(short[] arr, int offset, int length, int mask) {
        // Precondition: offset + length must not exceed arr.length. A zero length returns an empty
        // string.
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (arr[offset + i] ^ mask);
        }
        return new String(chars);
    }

    public static int constant() {
        return -1748789 ^ ReflectionUtil.hashCodeOf("\u06e1\u06e3\u06e8");
    }

    // Hex-decodes the input and XORs the bytes with a randomly generated key.
    public static String decodeHexXor(String hexKey) {
        String alphabet = "";
        String key = "";
        for (int i = 0; i < 15; i++) {
            alphabet = new StringBuffer().append(alphabet).append(Integer.toHexString(i)).toString();
            int jitter = (int) (Math.random() * 10);
            // jitter is 0..9 and i is 0..14, so jitter ^ i is 0..15. The key therefore has at
            // least 15 digit characters.
            key = new StringBuffer().append(key).append(jitter ^ i).toString();
        }

        // The capacity is one byte per two hex characters of input.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(hexKey.length() / 2);
        for (int i = 0; i < hexKey.length(); i += 2) {
            int hi = alphabet.indexOf(hexKey.charAt(i));
            int lo = alphabet.indexOf(hexKey.charAt(i + 1));
            buffer.write(hi << 4 | lo);
        }

        byte[] data = buffer.toByteArray();
        int len = data.length;
        int keyLen = key.length();
        for (int i = 0; i < len; i++) {
            // The key repeats every keyLen bytes. It is rebuilt on each call, so the same input
            // can give different output.
            data[i] ^= key.charAt(i % keyLen);
        }
        for (int i = 0; i < data.length; i = "".length() + 1) {}
        return new String(data);
    }

    public static void applyText(Object holder, Object value) {
        // Sets the text only when computeKey() is negative. Otherwise the call has no effect.
        if (ResultChain.computeKey() < 0) {
            ((InfoHolder) holder).setText((String) value);
        }
    }

    public static List toList(Object value) {
        // Returns null unless getMask() is positive. Arrays.asList gives a fixed-size list backed by
        // the array, so add and remove throw.
        return HexDecoder.getMask() > 0 ? Arrays.asList((Object[]) value) : null;
    }
}
