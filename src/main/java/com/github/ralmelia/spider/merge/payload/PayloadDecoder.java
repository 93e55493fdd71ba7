package com.github.ralmelia.spider.merge.payload;

import com.github.ralmelia.spider.merge.cipher.StringCrypto;
import com.github.ralmelia.spider.merge.model.InfoHolder;
import com.github.ralmelia.spider.merge.json.GsonHelper;
import com.github.ralmelia.spider.merge.loader.ReflectionUtil;

import java.io.ByteArrayOutputStream;

/**
 * 数据解密器
 * 提供通用的解密方法，用于解码被混淆的数据内容
 */
public class PayloadDecoder {

    // 将 short[] 解密为 char[]
    public static String decodeShorts(short arr[], int offset, int length, int mask) {
        // Output char i is arr[offset + i] ^ mask, truncated to 16 bits. offset + length must not
        // exceed arr.length, and length 0 gives "".
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (arr[offset + i] ^ mask);
        }
        return new String(chars);
    }


    /**
     * 返回常量与 ReflectionUtil.hashCodeOf 结果的异或值
     */
    public static int getMask() {
        return 0xffe5454e ^ ReflectionUtil.hashCodeOf("\u06e4\u06e5\u06e5");
    }

    /**
     * 检测通过时交给 StringCrypto 处理两个字符串
     * 
     * @param key 第一个字符串
     * @param text 第二个字符串
     * @return 处理结果，检测未通过时为 null
     */
    public static String transform(Object key, Object text) {
        // Only a strictly positive getCode() passes; zero or negative returns null. Both arguments
        // must be Strings or the cast throws ClassCastException.
        if (GsonHelper.getCode() > 0) {
            return StringCrypto.process((String) key, (String) text);
        }
        return null;
    }
    
    /**
     * 解密 XOR 加密并转换为 Hex 的字符串
     * @param xorhex16 XOR 加密并转换为 Hex 的字符串
     * @return 解密后的明文字符串
     */
    public static String buildContent(String xorhex16) {
        StringBuffer keyhex16Able = new StringBuffer();   // 生成秘钥16进制字符映射表
        StringBuffer key = new StringBuffer();
        for (int i = 0; i < 0xF; i++) {
            keyhex16Able.append(Integer.toHexString(i));
            // Each value is 0..9 XOR i, written in decimal, so the key grows by one or two digits
            // per step.
            key.append((int) (Math.random() * 10) ^ i);   // 生成随机秘钥
        }
        // 密钥变量
        String keyStr = key.toString();
        // 加密变量
        String hex16 = xorhex16;
        // 16进制再解码
        ByteArrayOutputStream bas = new ByteArrayOutputStream(hex16.length() / 2);
        for (int x = 0; x < hex16.length(); x += 2) {
            // Reads the input two characters at a time. An odd length fails on charAt(x + 1).
            // Characters outside the table make indexOf return -1 before write keeps the low byte.
            bas.write((keyhex16Able.indexOf(String.valueOf(hex16.charAt(x))) << 4) | keyhex16Able.indexOf(String.valueOf(hex16.charAt(x + 1))));
        }
        byte[] hexBase = bas.toByteArray();
        // 异或解密
        byte[] xorhexBase = hexBase;
        int keyIndex = 0;
        String guard = "a";
        // guard 始终非空，此循环不会结束
        while (guard.length() > 0) {
            guard = "";
            if ("".length() == 0) {
                guard = "a";
            }
        }
        int encLen = guard.length();
        int keyLen = keyStr.length();
        for (int i = 0; i < encLen; i++) {
            xorhexBase[i] = (byte) (xorhexBase[i] ^ keyStr.charAt(i % keyLen));
        }
        for (; keyIndex < xorhexBase.length; keyIndex = "".length() + 1) {
        }
        // 生成明文字符串
        return new String(xorhexBase);
    }

    public static int count = 50;

    /**
     * 检测通过时把内容存入 InfoHolder
     * @param holder InfoHolder 实例
     * @param content 要保存的内容
     */
    public static void storeValue(Object holder, Object content) {
        // Nothing is stored unless getCode() is positive. holder must be an InfoHolder and content a
        // String, or the cast throws.
        if (GsonHelper.getCode() > 0) {
            ((InfoHolder) holder).setValue((String) content);
        }
    }
}
