/**
 * Encryption logic
 * 
 * API:
 * 	[PUBLIC] encrypt	:	Performs AES-128 encryption using the key schedule from AESkeyexpansion
 * 		input:	16 byte array of plain text
 * 		input:	16 byte array of key
 * 		output:	16 byte array of cipher text
 */
public class AESencryption{

    // Define the AES S-Box (Substitution Box)
    private static final int[] sBox = AEScon.sBox;
    private static final int[][] MIX_MATRIX = AEScon.mixCmatrix;
    
    /**
     * performs galois multiplication in the finite field
     * @param: two bytes to perform matrix multiplication
     * @return: byte of the result of galois multiplication
     */
    private static byte galoisMultiply(int a, int b) { 
        int result = 0; 
        for (int i = 0; i < 8; i++) { 
            // if the right most bit is set, xor by the current a
            if ((b & 1) == 1) {
                result ^= a; 
            }
            int highBitSet = a & 0x80; 
            a <<= 1; 
            //apply the irriducible polynomial 0x1b if a overflows
            if (highBitSet == 0x80) {
                a ^= 0x1b; 
            }
            b >>= 1; 
        } 
        // result could go beyond 8 bits causing overflow before it is cast
        //zero out anything after the 8th bit
        return (byte) (result & 0xFF); 
    } 

    /**
     * lookup pass for substitution
     * @param state (4x4 matrix)
     */
    private static void subBytes(byte[][] state){ 
        for (int r = 0; r < 4; r++) { 
            for (int c = 0; c < 4; c++) { 
                //look up the byte value (without the sign bit)
                state[r][c] = (byte) sBox[state[r][c] & 0xFF];
            } 
        } 
    }

    /**
     * Shift rows left by index row amount (zero shift at row index 0)
     * @param state (4x4 matrix)
     */
    private static void shiftRows(byte[][] state) { 
        for (int r = 1; r < 4; r++) { 
            byte[] shifted = new byte[4]; 
            for (int c = 0; c < 4; c++) { 
                //move to the left by r and drop the extra values using MODULO
                shifted[c] = state[r][(c + r) % 4];
            } 
            System.arraycopy(shifted, 0, state[r], 0, 4);
        } 
    }

    /**
     * For each column in each row: multiply each column entry with the mixMatrix
     * @param state (4x4 matrix)
     */
    private static void mixColumns(byte[][] state) { 
        byte[] temp = new byte[4]; 
        byte[] res = new byte[4];
        for (int c = 0; c < 4; c++) { 
            //grab current column
            for (int i = 0; i < 4; i++) { 
                temp[i] = state[i][c];
            }
            // perform matrix multiply into res (cannot change the temp)
            for(int i = 0; i < 4; i++){
                int product = 0;
                for(int j = 0; j < 4; j++){
                    product ^= galoisMultiply(temp[j] & 0xFF, MIX_MATRIX[i][j]);
                }
                res[i] = (byte) (product & 0xFF);
            }
            //move res back into state
            for(int i = 0; i < 4; i++){
                state[i][c] = res[i];
            }
        } 
    }

    /**
     * XOR each entry of the state with the corresponding byte of expanded key schedule
     * @param state (4x4 matrix)
     * @param roundKeys expanded key array
     * @param round round number (0 to 10)
     */
    private static void addRoundKey(byte[][] state, int[] roundKeys, int round) { 
        //round has a input range of 0-10
        //round (round0-10) * 16 bytes per round (4 32bit words) of key
        int index = round * 4 * 4;
        //iterate over the columns in the round
        for (int c = 0; c < 4; c++) { 
            //iterate over each byte in column
            for (int r = 0; r < 4; r++) { 
                state[r][c] ^= (byte)roundKeys[index + (c * 4 + r)]; 
            } 
        } 
    }

    /**
     * API to call for full AES encryption
     * @param plainText 16 byte
     * @param Key 16 byte
     * @return the encrypted cipher text
     */
    public static byte[] encrypt(byte[] plainText, byte[] Key){
        //results of each round gets placed back into state
        byte[][] state = new byte[4][4]; 

        int[] keyarr = new int[16];

        //convert throw away sign bit
        for(int i = 0; i < 16; i++){
            keyarr[i] = (Key[i] & 0xFF);
        }

        //expand the key
        int[] expanded = AESkeyexpansion.genkey(keyarr);

        //copy contents of plaintext to state    
        // Copy plain text into state column-major
        for (int i = 0; i < 16; i++) {
            state[i % 4][i / 4] = plainText[i];
        }

        addRoundKey(state, expanded, 0);
        //rounds 1 to 9
        for(int i = 1; i < 10; i++){
            subBytes(state);
            shiftRows(state);
            mixColumns(state);
            addRoundKey(state, expanded, i);
        }
        //before final round
        subBytes(state);
        shiftRows(state);
        //final round does not mix columns
        addRoundKey(state, expanded, 10);

        //return the state converted to a single array
        byte[] result = new byte[16];
        for (int i = 0; i < 16; i++) {
            result[i] = state[i % 4][i / 4];
        }
        return result;

    }
}
