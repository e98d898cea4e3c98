/*
 * Exercises login checks, the user listing, the console menu and encryption of per-user secrets. A
 * helper swaps System.in and System.out, so console-driven code runs on scripted input while its
 * printed text is captured as a string.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.Test;

class SecureTest {

    /**
     * Runs the action with input as standard input and returns everything it printed; the finally
     * block restores the original streams even if the action throws.
     */
    private static String captureOutput(String input, Runnable action) {
        InputStream oldIn = System.in;
        PrintStream oldOut = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            System.setIn(new ByteArrayInputStream(input.getBytes()));
            // Auto-flush is on so printed lines reach the buffer before it is read.
            System.setOut(new PrintStream(out, true));
            action.run();
        } finally {
            System.setIn(oldIn);
            System.setOut(oldOut);
        }
        return out.toString();
    }

    @Test
    void logInDecryptsSecretAndRejectsBadAttempts() {
        Secure secure = new Secure();
        assertEquals("Secret message: Meet at the east entrance at half past eight.",
                secure.verifyLogin("member7", "Amber@Bay64"));
        assertEquals("Invalid username.", secure.verifyLogin("nobody", "Amber@Bay64"));
        for (int i = 0; i < 3; i++) {
            assertEquals("Incorrect password.", secure.verifyLogin("member7", "wrong"));
        }
        // After three failed attempts, even the correct password gets the block message.
        assertEquals("RATE LIMIT BLOCKED!", secure.verifyLogin("member7", "Amber@Bay64"));

        String listing = captureOutput("", secure::listUsers);
        assertTrue(listing.contains("member7\t\t1\t\t\t3"), listing);
    }

    @Test
    void menuRejectsInvalidChoiceAndQuitsOnThree() {
        // Feeds the menu 9 and then 3: the first must be rejected, and the second must quit
        // without the error message.
        String output = captureOutput("9\n3\n", () -> Gate.main(new String[0]));
        assertTrue(output.contains("Invalid option. Please enter 1, 2, or 3."), output);
        assertFalse(output.contains("An error occurred"), output);
    }

    @Test
    void userFromPlainTextEncryptsMultiBlockMessage() {
        String message = "A message that is longer than one sixteen byte block.";
        User user = new User("alice", "s3cret", message);
        assertTrue(user.checkPassword("s3cret"));
        assertFalse(user.checkPassword("other"));
        assertEquals(message, user.getDecryptedSecret("s3cret"));

        String accented = "Meet at the caf\u00e9 by the river.";
        assertEquals(accented, new User("carol", "s3cret", accented).getDecryptedSecret("s3cret"));
        User longPassword = new User("dave", "sixteen-letters!1", message);
        // This password differs from the right one only in its seventeenth character, and the
        // decrypted text must still not match.
        assertNotEquals(message, longPassword.getDecryptedSecret("sixteen-letters!2"));
    }
}
