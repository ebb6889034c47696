/*
 * Turns a string into its lowercase hexadecimal MD5 digest, always padded to 32 characters.
 */
package dev.unlock.billing.utils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class Md5Util {
    public static String stringToMD5(String plainText) {
        byte[] secretBytes = null;
        try {
            // getBytes uses the platform default charset, so non-ASCII input can hash differently
            // where that charset differs.
            secretBytes = MessageDigest.getInstance("md5").digest(plainText.getBytes());
        } catch (NoSuchAlgorithmException e){
        }
        // Signum 1 makes the digest read as non-negative. toString drops leading zeros, so a
        // digest whose first byte is 0x0f yields 31 characters before the padding loop runs.
        String md5code = new BigInteger(1, secretBytes).toString(16);
        // 补足前导0到32位
        while (md5code.length() < 32) {
            md5code = "0" + md5code;
        }
        return md5code;
    }
}
