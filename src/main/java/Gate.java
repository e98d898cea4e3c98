/*
 * Runs a console menu loop that reads one line per choice from standard input and hands login
 * attempts and user listing to a single Secure instance created at startup, printing the result
 * string each login returns.
 */
import java.util.Scanner;

class Gate{
    public static void main(String[] args) {
        try {
            Secure securitySystem = new Secure();
            Scanner scanner = new Scanner(System.in);

            while (true) {
                System.out.println("\n=== Secure System Menu ===");
                System.out.println("1. Log In");
                System.out.println("2. List Users");
                System.out.println("3. Quit");
                System.out.print("Choose an option (1-3): ");

                // Trimming lets input such as " 1 " match; anything else, including an empty line,
                // falls to the default case and the menu repeats.
                String choice = scanner.nextLine().trim();
                switch (choice) {
                    case "1":
                        handleLogin(scanner, securitySystem);
                        break;
                    case "2":
                        securitySystem.listUsers();
                        break;
                    case "3":
                        return;
                    default:
                        System.out.println("Invalid option. Please enter 1, 2, or 3.");
                }
            }
        } catch (Exception e) {
            // Any exception ends the program here, including the one nextLine throws when input
            // runs out.
            System.out.println("An error occurred during execution:");
            System.out.println(e);
        }
    }

    private static void handleLogin(Scanner scanner, Secure system) {
        System.out.print("Enter username: ");
        String username = scanner.nextLine().trim();

        System.out.print("Enter password: ");
        // The password is trimmed too, so leading or trailing spaces never reach verifyLogin.
        String password = scanner.nextLine().trim();

        String result = system.verifyLogin(username, password);
        System.out.println(result);
    }
}
