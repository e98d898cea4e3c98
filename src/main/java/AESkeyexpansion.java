/**
 * Give this module a byte array of data and it will give you back an expanded array of ints
 * 
 * API:
 * 	[PUBLIC] shiftWord	: 	Shifts word left by one byte
 * 		input:	4 byte array 
 * 		output: 4 byte array
 * 	[PUBLIC] sWord	:	Performs byte substitution based on sbox
 * 		input:	4 byte array 
 * 		output:	4 byte array with each byte substituted
 * 	[PUBLIC] genkey	:	this expands the key
	 *  input:	16byte array of key data
	 *  output:	176 entry array of expanded key schedule
	 */
public class AESkeyexpansion{

    private static final int[] sBox = AEScon.sBox;
    
    // Rcon (Round Constant) values for AES-128
    private static final int[] RCON = AEScon.RCON;

    /**
     * Shifts word left by one byte
     * input:	4 byte array 
     * output: 4 byte array
     */
    public static int[] shiftWord(int[] word) {
        // AES-128 word size (4 bytes)
        final int SIZE = 4; 
        int[] shifted = new int[SIZE];
        
        shifted[0] = word[1] & 0xFF; 
        shifted[1] = word[2] & 0xFF;
        shifted[2] = word[3] & 0xFF;
        //first is last 
        shifted[3] = word[0] & 0xFF; 
        return shifted;
    }

    /**
     * Performs byte substitution based on sbox
     * input: 4 byte array 
     * output: 4 byte array with each byte substituted
     */
    public static int[] sWord(int[] word){
        return new int[] { 
            sBox[word[0]] & 0xFF, 
            sBox[word[1]] & 0xFF, 
            sBox[word[2]] & 0xFF, 
            sBox[word[3]] & 0xFF };
    }

    /**
     * Key expansion method, 
     * @param key An int array of the key bytes to expand int[16]
     * @return int array of expanded key bytes
     */
    public static int[] genkey(int[] key) {
        //words in a 128 bit key
        final int WORDS_PER_KEY = 4;
        //there should be four bytes per word and 44 words for 128 bit creates
        final int NUM_WORDS = WORDS_PER_KEY * (10 + 1);
        //creat array for the expanded keys: 176 byte array
        int[] expandedKeys = new int[NUM_WORDS * 4];

        // Copy the original key into the first part of expandedKeys
        System.arraycopy(key, 0, expandedKeys, 0, 16);
        
        
        // Expand keys to total number of words required (4*11)
        int t = 0;
        for (int i = WORDS_PER_KEY; i < NUM_WORDS; i++) {
            int[] temp = new int[4];
            int modBytes = (i-1)*4;
            int n = 0;
            for(int j = 0; j < 4; j++){
                temp[n] = (expandedKeys[modBytes + j] & 0xFF);
                n++;
            }
            if(i % WORDS_PER_KEY == 0){
                temp = sWord(shiftWord(temp));
                // Apply round constant
                t = i / WORDS_PER_KEY;
                //xor first byte of the word by Rcon according to the iteration
                temp[0] ^= (RCON[t] & 0xFF);
                temp[0] &= 0xFF;
            }
            //byte offset of word i - 4
            int mod = (i - WORDS_PER_KEY)*4;
            for(int j = 0; j < 4; j++){
                expandedKeys[i*4 + j] = ((expandedKeys[mod + j] ^ temp[j]));
                expandedKeys[i*4 + j] &= 0xFF;
            }
        }
        return expandedKeys;
    }
    
}
