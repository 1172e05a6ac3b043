package unnamed;

import android.util.Base64;

import com.zenreren.dislike.R;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The server protocol's ciphers. AES: CBC with PKCS5 padding, the session key's UTF-8 bytes as the
 * key, Base64 of a random 16-byte IV followed by the ciphertext. RSA: PKCS1 padding under the
 * server's public key, which the app ships as the server_public_key setting, Base64 out.
 */
public final class CryptoUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private CryptoUtils() {
    }

    public static String aesEncode(String plaintext, String key) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(UTF_8), "AES"), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(plaintext.getBytes(UTF_8));
        byte[] out = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String aesDecode(String ciphertext, String key) throws Exception {
        byte[] in = Base64.decode(ciphertext, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(UTF_8), "AES"), new IvParameterSpec(in, 0, 16));
        return new String(cipher.doFinal(in, 16, in.length - 16), UTF_8);
    }

    public static String rsaEncode(String plaintext) throws Exception {
        byte[] der = Base64.decode(ResourceUtils.getString(R.string.server_public_key), Base64.NO_WRAP);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.encodeToString(cipher.doFinal(plaintext.getBytes(UTF_8)), Base64.NO_WRAP);
    }
}
