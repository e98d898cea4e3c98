import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.HexFormat;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

class SimpleHasher {
	
	/**
     * Hashes the password with PBKDF2 (HMAC-SHA256), salted with the username.
     * 
     * @param password the value to hash.
     * @param username the additional value to include in hashing.
     * @return a hex string representing the hash. 
     */
    static String hash(String password, String username) {
        return HexFormat.of().formatHex(derive(password, username, 256));
    }

    /**
     * Stretches the password with PBKDF2 (HMAC-SHA256) and the given salt.
     * @return the derived bytes, bits / 8 of them.
     */
    static byte[] derive(String password, String salt, int bits) {
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt.getBytes(StandardCharsets.UTF_8), 600000, bits);
        try {
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
