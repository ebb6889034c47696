/*
 * Encrypts and decrypts strings for the backend protocol with one shared Cipher. Both methods are
 * synchronized so that two threads cannot interleave init and doFinal on it. The key is recomputed
 * from the pass on every call. Decryption reads the first 16 bytes back as the IV and the rest as
 * cipher text.
 */
package dev.unlock.billing.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The backend protocol's encryption: AES-256/CBC with PKCS5 padding, the key being the SHA-256 of
 * the pass, a fresh random IV for every message, sent as Base64 of IV followed by cipher text.
 */
public class CryptLib {
    private final Cipher cipher;
    private final SecureRandom random = new SecureRandom();

    public CryptLib() throws Exception {
        cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    }

    static SecretKeySpec key(String pass) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(pass.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(hash, "AES");
    }

    public synchronized String encryptPlainTextWithRandomIV(String plainText, String pass) throws Exception {
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        cipher.init(Cipher.ENCRYPT_MODE, key(pass), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        // The IV is copied into a buffer sized for both parts, then the body goes at offset 16. A
        // 5 byte plain text pads to 16 cipher bytes, giving 32 bytes before Base64.
        byte[] out = Arrays.copyOf(iv, 16 + body.length);
        System.arraycopy(body, 0, out, 16, body.length);
        return Base64.getEncoder().encodeToString(out);
    }

    public synchronized String decryptCipherTextWithRandomIV(String cipherText, String pass) throws Exception {
        // trim and the MIME decoder's skipping of line breaks let wrapped Base64 decode; input
        // shorter than 16 bytes makes the IV spec throw.
        byte[] in = Base64.getMimeDecoder().decode(cipherText.trim());
        cipher.init(Cipher.DECRYPT_MODE, key(pass), new IvParameterSpec(in, 0, 16));
        return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
    }
}
