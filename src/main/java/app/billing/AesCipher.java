package app.billing;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's cipher for the values App stores: AES/CBC with PKCS5 padding under the app's own key
 * and a fixed IV, so a value always encrypts to the same text. encryptCipher encrypts; decrypt
 * takes App's Base64 text back to the value, or "" when it can't.
 */
public final class AesCipher {

    /**
     * KEY and IV are 16 bytes each: AES-128, and CBC takes an IV of one 16-byte block.
     */
    public static final byte[] KEY = {63, 29, -10, 37, 10, -8, 105, 96, -62, -80, -124, -116, 39, -103, 65, 88};
    public static final byte[] IV = {114, -71, 22, 103, -113, -95, -58, -48, 7, 89, -51, 125, -55, -45, 19, -121};
    public static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * A Cipher keeps state between calls, so this shared instance is used from one thread at a
     * time.
     */
    public final Cipher encryptCipher;

    public AesCipher() {
        try {
            encryptCipher = Cipher.getInstance(TRANSFORMATION);
            encryptCipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Base64 text -> the value it was encrypted from. Text that is not Base64 or not encrypted
     * under this key gives "".
     */
    public String decrypt(String text) {
        try {
            byte[] encrypted = Base64.decode(text, Base64.DEFAULT);
            // A fresh cipher per call, so decrypting never disturbs the shared encryptCipher.
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            return new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            return "";
        }
    }
}
