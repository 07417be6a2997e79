/*
 * Encrypts and decrypts strings with AES. The key is the SHA-256 digest of the constructor's text,
 * 32 bytes long. Plain text is UTF-8 and the ciphertext is Base64, so decrypt needs a Crypt built
 * from the same text.
 */
package stat.ols.offline.core.crypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Szyfrowanie AES kluczem wyprowadzonym (SHA-256) z podanego tekstu; wynik w Base64.
 * Szyfrogram ma zawsze co najmniej 24 znaki, takze dla pustego tekstu.
 */
public class Crypt {

    private final SecretKeySpec key;

    public Crypt(String key) throws Exception {
        this.key = new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
    }

    public String encrypt(String text) throws Exception {
        // PKCS5 padding fills to whole 16-byte blocks: 5 bytes become one block and 24 Base64
        // characters, while 16 bytes become two blocks and 44 characters.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    public String decrypt(String text) throws Exception {
        // An empty string is returned without decoding, since encrypt never produces an empty
        // ciphertext.
        if (text.isEmpty()) {
            return "";
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }
}
