/*
 * RSA helpers built on javax.crypto Cipher with PKCS#1 v1.5 padding in ECB mode; data is processed
 * in fixed-size chunks because one RSA operation handles only one key-sized block.
 * encryptByPublicKey and decryptByPrivateKey exchange ciphertext as hex text, while
 * decryptByPublicKey works on raw bytes and a Base64 key. The hex and BCD converters stand alone.
 * encryptByPublicKey and decryptByPrivateKey report failures through CatchExceptionHandler and
 * return a value instead of throwing, while decryptByPublicKey and hex2byte throw.
 */
package com.lanleza.saibo.utils;

import android.os.Build;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtil {

    /**
     * 117 = 128 - 11: the largest plaintext that PKCS#1 v1.5 padding allows in one block for a
     * 1024-bit (128-byte) key.
     */
    private static final int MAX_ENCRYPT_BLOCK = 117;
    /**
     * One ciphertext block for a 1024-bit key; a different key size would need both limits changed
     * together.
     */
    private static final int MAX_DECRYPT_BLOCK = 128;

    public static final String KEY_ALGORITHM = "RSA/ECB/PKCS1Padding";
    public static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

    /**
     * This field is shared across calls and replaced on every decryptByPrivateKey call.
     */
    private static KeyFactory keyf;
    /**
     * RSA公钥加密
     *
     * @param str
     *            加密字符串
     * @return 密文
     */
    public static String encryptByPublicKey(String str) {
        String outStr = "";
        try {
            X509EncodedKeySpec x509KeySpec = null;
            //base64编码的公钥
            byte[] decoded = Base64.decode("", Base64.DEFAULT);
            x509KeySpec = new X509EncodedKeySpec(decoded);

            //RSA对称加密算法
            KeyFactory keyFactory;
            keyFactory = KeyFactory.getInstance("RSA");

            //取公钥匙对象
            Key publicKey2;
            publicKey2 = keyFactory.generatePublic(x509KeySpec);
            Cipher cipher;
            cipher = Cipher.getInstance(KEY_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey2);

            // The input is lowercased before encryption, so decryption returns lowercase text;
            // getBytes uses the platform default charset.
            byte[] data = str.toLowerCase().getBytes();
            int inputLen = data.length;
            int offSet = 0;
            byte[] cache = null;
            int i = 0;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // 对数据分段加密
            while (inputLen - offSet > 0) {
                // Each chunk of up to 117 bytes becomes one 128-byte block; e.g. 200 bytes split
                // into 117 + 83, giving 256 ciphertext bytes and 512 hex characters.
                if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                    cache = cipher.doFinal(data, offSet, MAX_ENCRYPT_BLOCK);
                } else {
                    cache = cipher.doFinal(data, offSet, inputLen - offSet);
                }
                out.write(cache, 0, cache.length);
                i++;
                offSet = i * MAX_ENCRYPT_BLOCK;
            }

            byte[] encryptedData = out.toByteArray();
            out.close();
            // Hex text, the form decryptByPrivateKey reads.
            StringBuilder hex = new StringBuilder();
            for (byte b : encryptedData) hex.append(String.format("%02x", b & 0xFF));
            outStr = hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
            // Any failure returns null, not the empty initial outStr.
            return null;
        }
        return outStr;
    }

    /**
     * RSA私钥解密
     *
     * @param strValue
     *            已加密数据
     * @return 明文
     */
    public static String decryptByPrivateKey(String strValue, String privateKey) {
        // bs holds the input so that any failure returns the input text unchanged instead of null.
        byte[] bs = strValue.getBytes();
        try {
            // 对编码过的私钥进行解码
            byte[] keyBytes = Base64.decode(privateKey,Base64.DEFAULT);
            // 通过PKCS#8编码生成私钥的规范
            PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
            // 通过规范生成私钥
            PrivateKey privateKey2;
            // Below API 28 the key factory comes from the provider named "BC"; from API 28 on, the
            // default provider is used.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P){
                keyf = KeyFactory.getInstance("RSA");
            }else{
                keyf = KeyFactory.getInstance("RSA", "BC");
            }
            privateKey2 = keyf.generatePrivate(pkcs8KeySpec);
            Cipher cipher;
            cipher = Cipher.getInstance(KEY_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, privateKey2);
            // Empty input gives null here, which fails below and falls through to returning the
            // input; with odd-length hex the last digit is silently dropped.
            byte[] decrypt = parseHexStr2Byte(strValue);

            int inputLen = decrypt.length;
            int offSet = 0;
            byte[] cache = null;
            int i = 0;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // 对数据分段解密
            while (inputLen - offSet > 0) {
                // Ciphertext is consumed in 128-byte blocks, matching the 117-to-128 expansion
                // done by encryptByPublicKey.
                if (inputLen - offSet > MAX_DECRYPT_BLOCK) {
                    cache = cipher.doFinal(decrypt, offSet, MAX_DECRYPT_BLOCK);
                } else {
                    cache = cipher.doFinal(decrypt, offSet, inputLen - offSet);
                }
                out.write(cache, 0, cache.length);
                i++;
                offSet = i * MAX_DECRYPT_BLOCK;
            }

            byte[] decryptedData = out.toByteArray();

            out.close();
            /*
             * 解密字符串
             */
            return new String(decryptedData);
        } catch (Exception e) {
            e.printStackTrace();
            CatchExceptionHandler.getInstance().handleCatchException(e);
        }
        // 解密失败时返回原始数据
        return new String(bs);
    }

    public final static byte[] hex2byte(String hex) throws IllegalArgumentException {
        // Odd length throws IllegalArgumentException, and a non-hex pair throws
        // NumberFormatException.
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException();
        }
        char[] arr = hex.toCharArray();
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0, j = 0, l = hex.length(); i < l; i++, j++) {
            // i advances twice per iteration (once inside this expression, once in the loop
            // header) while j advances once; e.g. "0aFF" yields {10, -1}.
            String swap = "" + arr[i++] + arr[i];
            int byteint = Integer.parseInt(swap, 16) & 0xFF;
            b[j] = (byte) byteint;
        }
        return b;
    }

    /**
     * 将字符串转换成字节SteamBCD
     *
     * @param src
     *            字符串值
     * @return 返回字节内容
     */
    public static byte[] parseHexStr2Byte(String src) {
        byte[] tempSrc;
        // Returns null for an empty string. Each pair becomes high*16+low, so "7f" gives 127 and
        // "ff" gives 255, which the byte cast turns into -1. With odd length the last digit is
        // ignored, and a non-hex digit throws NumberFormatException.
        if (src.length() < 1) {
            return null;
        }
        tempSrc = new byte[src.length() / 2];
        for (int i = 0; i < src.length() / 2; i++) {
            int high = Integer.parseInt(src.substring(i * 2, i * 2 + 1), 16);
            int low = Integer.parseInt(src.substring(i * 2 + 1, i * 2 + 2),
                    16);
            tempSrc[i] = (byte) (high * 16 + low);

        }
        return tempSrc;
    }

    /**
     *
     * String型转换 BCD
     *
     * @param asc
     *            String型
     * @return 返回字节内容
     */
    public static byte[] str2pack(String asc) {
        // The size assumes every character is a hex digit, rounded up, so skipped characters leave
        // trailing zero bytes.
        byte bbt[] = new byte[asc.length() / 2 + asc.length() % 2];
        char[] chars = asc.toCharArray();
        // shift alternates 4, 0, 4, ... because (4+4)&7 = 0 and (0+4)&7 = 4. Each pair of digits
        // therefore fills one byte, high nibble first; e.g. "1A2" gives {0x1A, 0x20}.
        int shift = 4;
        int p = 0;
        for (char ch : chars) {
            // The byte cast keeps only the low 8 bits, so a non-ASCII char whose low byte is an
            // ASCII hex digit is read as that digit.
            int value = (byte) ch;
            if (value >= '0' && value <= '9') {
                value -= '0';
            } else if (value >= 'A' && value <= 'F') {
                value -= 'A' - 10;
            } else if (value >= 'a' && value <= 'f') {
                value -= 'a' - 10;
            } else {
                // 跳过非十六进制字符
                continue;
            }
            // 先写高4位，再写低4位
            bbt[p] = (byte) ((byte) value << shift | bbt[p]);
            if (shift == 0) {
                p++;
            }
            shift += 4;
            shift &= 7;
        }
        return bbt;
    }

    /**
     * 公钥解密
     *
     * @param encryptedData
     *            已加密数据
     * @param publicKey
     *            公钥（Base64编码）
     * @return
     * @throws Exception
     */
    public static byte[] decryptByPublicKey(byte[] encryptedData, String publicKey) throws Exception {
        // The key is passed through Base64Util.decode into an X.509 spec and used to decrypt
        // 128-byte blocks, reversing private-key encryption. The raw bytes are returned, leaving
        // charset choice to the caller; empty input gives an empty array.
        byte[] keyBytes = Base64Util.decode(publicKey);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        Key publicK = keyFactory.generatePublic(x509KeySpec);
        Cipher cipher = Cipher.getInstance(KEY_ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, publicK);

        int inputLen = encryptedData.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // 对数据分段解密
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > MAX_DECRYPT_BLOCK) {
                cache = cipher.doFinal(encryptedData, offSet, MAX_DECRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(encryptedData, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            offSet = i * MAX_DECRYPT_BLOCK;
        }
        byte[] decryptedData = out.toByteArray();
        out.close();
        return decryptedData;
    }


    public static void main(String[] args) throws Exception {
        String s = "16进制处理的公钥，对应业务运营人员提供";
        byte[] publicKeyBytes = HexUtil.decode(s);//16进制hex转为对应的实际值
        String poCode = "券码作废时壹钱包传递过来的加密券码";
        byte[] cipherPOCode = Base64Util.decode(poCode);
        // decryptByPublicKey takes its key as text it passes to Base64Util.decode, so the decoded
        // key bytes are handed over through Base64Util.encode.
        byte[] decrPOCodePublicBytes = RSAUtil.decryptByPublicKey(cipherPOCode, Base64Util.encode(publicKeyBytes));
        String decrPOCodePublicS = new String(decrPOCodePublicBytes);
    }
}
