/**
 * Decryption logic
 * 
 * note: A proper module would not force a 16byte to 16byte channel 
 * 
 * API:
 * 	[PUBLIC] decrypt	: 	Performs AES-128 decryption using the key schedule from AESkeyexpansion
 * 		input:	16 byte array of cipherText
 * 		input:	16 byte array of key
 * 		output:	16 byte array of decrypted data
 */
public class AESdecryption{
    // Define the Inverse AES S-Box for decryption
    private static final int[] invSBox = AEScon.invSbox; 

    private static final int SIZE = 4;

    /**
     * performs galois multiplication in the finite field
     * @param: two bytes to perform matrix multiplication
     * @return: byte of the result of galois multiplication
     */
    private static byte galoisMultiply(int a, int b) { 
        int result = 0; 
        for (int i = 0; i < 8; i++) { 
            if ((b & 1) == 1) result ^= a; 
            int highBitSet = a & 0x80; 
            a <<= 1; 
            //apply the irriducible polynomial 0x1b --> 0x11b if a high bit set
            if (highBitSet == 0x80) a ^= 0x1b; 
            b >>= 1; 
        } 
        return (byte) (result & 0xFF); // Ensure result stays within byte range
    }

    /**
     * Inverse of the S-Box substitution
     * @param state (4x4 byte matrix)
     */
    private static void invSubBytes(byte[][] state){ 
        for (int r = 0; r < 4; r++) { 
            for (int c = 0; c < 4; c++) { 
                state[r][c] = (byte) invSBox[state[r][c] & 0xFF];
            } 
        } 
    }

    /**
     * Inverse of shifting
     * shift row right by index row amount (zero shift at row index 0)
     * @param state (4x4 byte matrix)
     */
    private static void invShiftRows(byte[][] state) { 
        for (int r = 1; r < 4; r++) { 
            byte[] shifted = new byte[4]; 
            for (int c = 0; c < 4; c++) { 
                shifted[(c + r) % 4] = state[r][c];
            } 
            System.arraycopy(shifted, 0, state[r], 0, 4);
        } 
    }

    /**
     * Inverse of mixing
     * @param state (4x4 matrix)
     */
    private static void invMixColumns(byte[][] state) { 
        byte[] temp = new byte[4]; 
        for (int c = 0; c < 4; c++) { 
            for (int i = 0; i < 4; i++) { 
                temp[i] = state[i][c];
            } 
            state[0][c] = (byte)(galoisMultiply(temp[0], 14) ^ galoisMultiply(temp[3], 9) ^ galoisMultiply(temp[2], 13) ^ galoisMultiply(temp[1], 11));
            state[1][c] = (byte)(galoisMultiply(temp[1], 14) ^ galoisMultiply(temp[0], 9) ^ galoisMultiply(temp[3], 13) ^ galoisMultiply(temp[2], 11));
            state[2][c] = (byte)(galoisMultiply(temp[2], 14) ^ galoisMultiply(temp[1], 9) ^ galoisMultiply(temp[0], 13) ^ galoisMultiply(temp[3], 11));
            state[3][c] = (byte)(galoisMultiply(temp[3], 14) ^ galoisMultiply(temp[2], 9) ^ galoisMultiply(temp[1], 13) ^ galoisMultiply(temp[0], 11));

        } 
    }

    /**
     * XOR each byte in the columns of the matrix with the corresponding key byte.
     * @param state (4x4 matrix)
     * @param roundKeys expanded key array
     * @param round round number (0 to 10)
     */
    private static void addRoundKey(byte[][] state, int[] roundKeys, int round) { 
        //start at the first "word" of correct round (round*4) then add along by index of column (loops at 3)
        int index = round * 4 * SIZE;
        for (int c = 0; c < 4; c++) { 

            for (int r = 0; r < 4; r++) { 
                //this is not just the reverse of Encryption's addroundkey because the state matrix is already reversed before it is introduced (in the decrypt method)
                state[r][c] ^= (byte)roundKeys[index + (c * SIZE + r)]; 
            }
        } 
    }

    /**
     * AES decryption method
     * @param cipherText 16 byte
     * @param key 16 byte
     * @return the 16 byte decrypted block
     */
    public static byte[] decrypt(byte[] cipherText, byte[] key){
        byte[][] state = new byte[4][4];
        int[] keyarr = new int[16];
        //convert throw away sign bit
        for(int i = 0; i < 16; i++){
            keyarr[i] = (key[i] & 0xFF);
        }
        //expand the key
        int[] expanded = AESkeyexpansion.genkey(keyarr);
        
        //copy contents of cipher text to state    
        // Copy cipherText into state column-major
        for (int i = 0; i < 16; i++) {
            state[i % 4][i / 4] = cipherText[i];
        }
        //round begins at 10
        //1st round
        addRoundKey(state, expanded, 10); // Use the last round key
        
        for(int i = 9; i > 0; i--){
            invShiftRows(state);
            invSubBytes(state);
            addRoundKey(state, expanded, i);
            invMixColumns(state);
        }
        //last round doesn't mix columns
        invShiftRows(state);
        invSubBytes(state);
        addRoundKey(state, expanded, 0);

        //return the state converted to a single array
        byte[] result = new byte[16];
        for (int i = 0; i < 16; i++) {
            result[i] = state[i % 4][i / 4];
        }
        return result;
    }

}
