import java.util.Vector;

/**
 * A bank account that keeps its postings.
 */
public class Account {
	private String owner;
	private long balance = 0;
	private Vector postings = new Vector();

public Account(String owner) {
	this.owner = owner;
}

/**
 * Books an amount; a negative amount is a withdrawal.
 */
public void post(long amount) {
	balance += amount;
	postings.addElement(new Long(amount));
}

public long getBalance() {
	return balance;
}

public String toString() {
	return owner + ": " + balance + " {" + postings.size() + " postings}";
}
}
