import com.acme.Account;

/**
 * Starts the demo.
 */
public class Main {

public static void main(String[] args) {
	Account account = new Account("demo");
	account.post(100);
	System.out.println(account);
}
}
