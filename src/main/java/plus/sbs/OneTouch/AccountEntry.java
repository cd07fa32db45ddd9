/*
 * Holds one bank account offered with a payment request; the three strings are read back only
 * through getters.
 */
package plus.sbs.OneTouch;

/**
 * One company bank account for a payment request: account name, account number and bank name,
 * fixed at construction.
 */
public class AccountEntry {
    private String accountName;
    private String accountNumber;
    private String bankName;

    /**
     * Stores the values as given; nothing checks them for null or format.
     */
    public AccountEntry(String accountName, String accountNumber, String bankName) {
        this.accountName = accountName;
        this.accountNumber = accountNumber;
        this.bankName = bankName;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getBankName() {
        return bankName;
    }
}
