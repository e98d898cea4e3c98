import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The User class, which models each user.
 *      A constructor hashes the password and stores the secret message
 *      in an encrypted form using AES.
 * 
 * API:
 *      checkPassword(String inputPassword) - Compares a hashed input password to the stored password.
 *      getDecryptedSecret(String password) - Decrypts and returns the user's secret message.
 *      deriveKeyFromPassword(String password, String username) - Derives a 16-byte key from a plain text password with PBKDF2 and returns it.
 *      encryptMessage(String message, byte[] key) - Converts a plain text message into an array of byte arrays and returns it.
 *      padTo16(byte[] input) - Pads or truncates a byte array to become a 16-byte array and returns it.
 *      isRateLimited() - Checks if a user has reached the rate limit of successive failed login attempts and returns that status.
 *      recordFailedAttempt() - updates the user's failed login counts and the time of the last failure.
 */
public class User{
    public final String username;
    private final String plainPassword;
    private final String plainMessage;
    private final String hashedPassword;
    private final List<byte[]> encryptedBlocks;

    public int successfulLogins = 0;
    public int failedLogins = 0;

    private long lastFailedTime = 0;
    private int recentFailures = 0;
    
    /**
     * The original constructor that takes plain text
     * @param username
     * @param plainPassword
     * @param plainMessage
     */
    public User(String username, String plainPassword, String plainMessage){
        this.username = username;
        this.plainPassword = plainPassword;
        this.plainMessage = plainMessage;
        
        byte[] key = deriveKeyFromPassword(plainPassword, username);
        this.hashedPassword = SimpleHasher.hash(plainPassword, username);
        
        this.encryptedBlocks = encryptMessage(plainMessage, key);

    }
    
    /**
     * A constructor that takes a hashed password and encrypted messages 
     * @param username
     * @param hashedPassword hashed
     * @param encryptedBlocks encrypted message blocks
     */
    public User(String username, String hashedPassword, List<byte[]> encryptedBlocks) {
        this.username = username;
        this.plainPassword = null;       // not stored
        this.plainMessage = null;        // not stored
        this.hashedPassword = hashedPassword;
        this.encryptedBlocks = encryptedBlocks;
    }
    
    /**
     * Hashes input and compares to stored user hashed password.
     * @param inputPassword, password provided by user.
     * @return true if the hashes match, false if not.
     */
    public boolean checkPassword(String inputPassword) {
        // attempt to hash given password
        String inputHash = SimpleHasher.hash(inputPassword, username);
        return inputHash.equals(hashedPassword);
    }
    
    

    /**
     * Decrypts the message with a key derived from the given password
     * @param inputPassword
     * @return the decrypted message
     */
    public String getDecryptedSecret(String inputPassword) {
        byte[] key = deriveKeyFromPassword(inputPassword, username);
        ByteArrayOutputStream builder = new ByteArrayOutputStream();
        for(byte[] block : encryptedBlocks) {
            byte[] decrypted = AESdecryption.decrypt(block, key);
            builder.writeBytes(decrypted);
        }
        return builder.toString().trim();
    }


    
    /**
     * A convenience wrapper to turn a byte password into a 16byte key
     * @param password
     * @param username
     * @return the 16 byte key
     */
    private static byte[] deriveKeyFromPassword(String password, String username) {
        return SimpleHasher.derive(password, "key:" + username, 128);
    }

    /**
     * Encrypt a string into a list of encrypted 16 byte blocks
     * @param message
     * @param key
     * @return the encrypted blocks
     */
    private static List<byte[]> encryptMessage(String message, byte[] key) {
        List<byte[]> result = new ArrayList<>();
        byte[] data = message.getBytes();
        for (int i = 0; i < data.length; i += 16) {
            byte[] block = new byte[16];
            System.arraycopy(data, i, block, 0, Math.min(16, data.length - i));
            byte[] encrypted = AESencryption.encrypt(block, key);
            result.add(encrypted);
        }
        return result;
    }

    private static byte[] padTo16(byte[] input) {
        byte[] padded = new byte[16];
        Arrays.fill(padded, (byte) 0);
        System.arraycopy(input, 0, padded, 0, Math.min(16, input.length));
        return padded;
    }

    public boolean isRateLimited() {
		if(System.currentTimeMillis() - lastFailedTime > 60000) {
			recentFailures = 0;
		}
		return (recentFailures >= 3);
	}

    public void recordFailedAttempt() {
        failedLogins++;
        recentFailures++;
        lastFailedTime = System.currentTimeMillis();
    }

    public void resetFailures() {
        recentFailures = 0;
    }

    public String getPlainPassword() {
        return plainPassword;
    }

    public String getPlainMessage() {
        return plainMessage;
    }

    public List<byte[]> getEncryptedBlocks() {
        return encryptedBlocks;
    }
}
