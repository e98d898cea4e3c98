import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Secure{
    private final Map<String, User> users = new HashMap<>();

    public Secure(){
        users.put("member1", new User(
            "member1",
            "",
            List.of(
                new byte[]{  }, 
                new byte[]{  }, 
                new byte[]{  }, 
                new byte[]{  }, 
                new byte[]{  }, 
                new byte[]{  } 
            )
        )); 


        users.put("member2", new User(
            "member2",
            "",
            List.of(
                new byte[]{  }, 
                new byte[]{  }, 
                new byte[]{  }, 
                new byte[]{  } 
            )
        )); 


        users.put("guest", new User(
            "guest",
            "",
            List.of(
                new byte[]{  }, 
                new byte[]{  }, 
                new byte[]{  }, 
                new byte[]{  }, 
                new byte[]{  }, 
                new byte[]{  } 
            )
        )); 


        users.put("member3", new User(
            "member3",
            "",
            List.of(
                new byte[]{  }, 
                new byte[]{  }, 
                new byte[]{  }, 
                new byte[]{  }, 
                new byte[]{  }, 
                new byte[]{  }, 
                new byte[]{  } 
            )
        )); 


        users.put("member4", new User(
            "member4",
            "",
            List.of(
                new byte[]{  }, 
                new byte[]{  }, 
                new byte[]{  }, 
                new byte[]{  }, 
                new byte[]{  } 
            )
        )); 


        users.put("member5", new User(
            "member5",
            "",
            List.of(
                new byte[]{  }, 
                new byte[]{  }, 
                new byte[]{  }, 
                new byte[]{  }, 
                new byte[]{  } 
            )
        )); 


        users.put("member6", new User(
            "member6",
            "",
            List.of(
                new byte[]{  }, 
                new byte[]{  }, 
                new byte[]{  }, 
                new byte[]{  }, 
                new byte[]{  } 
            )
        )); 


        users.put("member7", new User(
            "member7",
            "",
            List.of(
                new byte[]{  }, 
                new byte[]{  }, 
                new byte[]{  } 
            )
        )); 


        users.put("member8", new User(
            "member8",
            "",
            List.of(
                new byte[]{  }, 
                new byte[]{  }, 
                new byte[]{  }, 
                new byte[]{  }, 
                new byte[]{  }, 
                new byte[]{  }, 
                new byte[]{  }, 
                new byte[]{  }, 
                new byte[]{  } 
            )
        )); 


    }

    public String verifyLogin(String username, String password){
        User user = users.get(username);
        if (user == null) return "Invalid username.";
        if(user.isRateLimited()) return "RATE LIMIT BLOCKED!";
        if (user.checkPassword(password)) {
            user.successfulLogins++;
            user.resetFailures();
            return "Secret message: " + user.getDecryptedSecret(password);
        } else {
            // recordFailedAttempt also counts the failed login
            user.recordFailedAttempt();
            return "Incorrect password.";
        }
    }

    // prints current users and their login counts
    public void listUsers(){
        System.out.println("\nUser\t\tSuccessful Logins\tUnsuccessful Logins");
        System.out.println("--------------------------------------------------------------");
        for(User u: users.values()){
            System.out.printf("", u.username, u.successfulLogins, u.failedLogins);
        }
    }
}
