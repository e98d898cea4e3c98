/*
 * Runs one standard AES-128 known-answer case in both directions, encrypting the plaintext block
 * and decrypting the ciphertext block under the same key.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.util.HexFormat;
import org.junit.jupiter.api.Test;

class AESTest {
    private static final HexFormat HEX = HexFormat.of();

    @Test
    void fips197AppendixC1EncryptsAndDecryptsBack() {
        byte[] key = HEX.parseHex("000102030405060708090a0b0c0d0e0f");
        byte[] plain = HEX.parseHex("00112233445566778899aabbccddeeff");
        byte[] cipher = HEX.parseHex("69c4e0d86a7b0430d8cdb78070b4c55a");

        assertArrayEquals(cipher, AESencryption.encrypt(plain, key));
        // Decryption starts from the expected ciphertext, not from encrypt's output, so each
        // direction is checked on its own.
        assertArrayEquals(plain, AESdecryption.decrypt(cipher, key));
    }
}
