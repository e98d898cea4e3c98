import java.math.BigInteger;

class SimpleHasher {
	
	/**
     * Hashes the password and username using a basic algorithm.
     * 
     * @param password the value to hash.
     * @param username the additional value to include in hashing.
     * @return a hex string representing the hash. 
     */
    static String hash(String password, String username) {
        BigInteger hash = BigInteger.valueOf(104729L); // Large prime base
        String combined = password + username; // Combine password and username
        
        for (int i = 0; i < combined.length(); i++) {
            char c = combined.charAt(i); // Get the character at the current position
            hash = hash.shiftLeft(5).add(hash).xor(BigInteger.valueOf((int) c)); // ((hash << 5) + hash) ^ (int) c
        }
        
        // Convert hash to positive and return the hex representation
        return hash.abs().toString(16);
    }
}
