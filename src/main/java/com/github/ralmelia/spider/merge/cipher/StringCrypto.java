/*
 * Applies a repeating-key XOR to a string one char at a time, so running the result through the
 * same key gives the text back, and the output always has the input's length.
 */
package com.github.ralmelia.spider.merge.cipher;

public class StringCrypto {

    /**
     * Char i of text is XORed with char i % key.length() of key. The same call encrypts and
     * decrypts, and an empty key throws ArithmeticException.
     */
    public static String process(String key, String text) {
        char[] chars = new char[text.length()];
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (text.charAt(i) ^ key.charAt(i % key.length()));
        }
        return new String(chars);
    }
}
