// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.security;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Checks a password against a salted digest (the read-only password digest an array reports). The digest is
 * PBKDF2WithHmacSHA256 of the password's characters with the salt, 10000 iterations, 256 bits (32 bytes);
 * the array makes it the same way.
 */
public final class SymbolSecurity {
    private static final int ITERATIONS = 10000;
    private static final int KEY_BITS = 256;

    private SymbolSecurity() {
    }

    public static boolean validateSecureMessage(String password, byte[] salt, byte[] digest) {
        if (password == null || salt == null || salt.length == 0 || digest == null) {
            return false;
        }
        try {
            SecretKeyFactory f = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
            byte[] computed = f.generateSecret(new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, KEY_BITS))
                    .getEncoded();
            return MessageDigest.isEqual(computed, digest);
        } catch (GeneralSecurityException e) {
            return false;
        }
    }
}
