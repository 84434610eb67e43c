// Stand-in for the storage arrays this web service manages: the array's side of its password exchanges.
package standin.array;

import devmgr.api.runtime.ApiUtil;
import devmgr.api.symbol.EncryptedPassword;
import devmgr.api.symbolutils.ByteUtils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Passwords as the array handles them.
 * <ul>
 * <li>A new password (or CHAP secret) arrives as an EncryptedPassword: salt, iv and cipher text in hex; the key
 * is PBKDF2WithHmacSHA256 of the current admin password's characters with the salt, 10000 iterations, 128 bits;
 * the cipher AES/GCM/NoPadding with the 128-bit tag after the cipher text. A tag that doesn't match means the
 * sender used another admin password.</li>
 * <li>The read-only password is kept only as a salted digest, which the array hands out: PBKDF2WithHmacSHA256 of
 * the password's characters with a random 16-byte salt, 10000 iterations, 256 bits.</li>
 * </ul>
 */
final class Secrets {
    private static final String KDF = "PBKDF2WithHmacSHA256";
    private static final int ITERATIONS = 10000;
    private static final int CIPHER_KEY_BITS = 128;
    private static final int DIGEST_BITS = 256;
    private static final int TAG_BITS = 128;
    private static final int SALT_BYTES = 16;

    private static final SecureRandom random = new SecureRandom();

    private Secrets() {
    }

    /**
     * The plain text of an encrypted password, decrypted with the array's admin password.
     *
     * @throws GeneralSecurityException when it wasn't encrypted with that password (or isn't well formed)
     */
    static String decrypt(EncryptedPassword encrypted, String adminPassword) throws GeneralSecurityException {
        if (encrypted == null) {
            throw new GeneralSecurityException("No encrypted password");
        }
        byte[] salt;
        byte[] iv;
        byte[] cipherText;
        try {
            salt = ApiUtil.stringToOpaque(encrypted.getSalt());
            iv = ApiUtil.stringToOpaque(encrypted.getIv());
            cipherText = ApiUtil.stringToOpaque(encrypted.getCipherText());
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("Encrypted password not in hex", e);
        }
        if (salt.length == 0 || iv.length == 0) {
            throw new GeneralSecurityException("Encrypted password without salt or iv");
        }
        byte[] key = pbkdf2(adminPassword, salt, CIPHER_KEY_BITS);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(TAG_BITS, iv));
        return new String(cipher.doFinal(cipherText), StandardCharsets.UTF_8);
    }

    /** A new salt and the digest of the password with it, both in hex: {salt, digest}. */
    static String[] digest(String password) throws GeneralSecurityException {
        byte[] salt = new byte[SALT_BYTES];
        random.nextBytes(salt);
        return new String[] {ByteUtils.getHexString(salt), ByteUtils.getHexString(pbkdf2(password, salt, DIGEST_BITS))};
    }

    private static byte[] pbkdf2(String password, byte[] salt, int bits) throws GeneralSecurityException {
        char[] chars = password == null ? new char[0] : password.toCharArray();
        return SecretKeyFactory.getInstance(KDF).generateSecret(new PBEKeySpec(chars, salt, ITERATIONS, bits)).getEncoded();
    }
}
