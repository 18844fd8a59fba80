/*
 * Encrypts and decrypts byte arrays with AES under one fixed key, so decrypt(encrypt(x)) returns x
 * for the same key.
 */
package ru.zenbetor.sdk.network;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PayloadCipher {
    private final SecretKeySpec key;

    public PayloadCipher(byte[] key) {
        this.key = new SecretKeySpec(key, "AES");
    }

    public byte[] encrypt(byte[] data) {
        return run(Cipher.ENCRYPT_MODE, data);
    }

    public byte[] decrypt(byte[] data) {
        return run(Cipher.DECRYPT_MODE, data);
    }

    private byte[] run(int mode, byte[] data) {
        try {
            // A new Cipher is made on each call, so calls share no cipher state. A key or data the
            // cipher rejects surfaces as IllegalStateException.
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(mode, key);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
