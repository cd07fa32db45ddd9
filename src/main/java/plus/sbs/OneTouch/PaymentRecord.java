/*
 * Holds one received-balance entry as six strings, stored without any check or conversion, so a
 * null or empty value is returned as is.
 */
package plus.sbs.OneTouch;

/**
 * Read-only record of one received-balance row. Every value is set once in the constructor, and
 * there are no setters.
 */
public class PaymentRecord {
    /**
     * Filled from the reply's bal_to_name value.
     */
    private String addedBy;
    private String amount;
    private String balance;
    private String time;
    private String note;
    private String type;

    /**
     * Built from the reply's bal_to_name, amount, actual, time, note and type, in that order.
     */
    public PaymentRecord(String addedBy, String amount, String balance, String time, String note, String type) {
        this.addedBy = addedBy;this.amount = amount;this.balance = balance;this.time = time;this.note = note;this.type = type;
    }

    public String getAddedBy() {
        return addedBy;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * Holds the reply's "actual" value as text; nothing here computes a balance.
     */
    public String getBalance() {
        return balance;
    }

    public String getTime() {
        return time;
    }

    public String getNote() {
        return note;
    }

    public String getType() {
        return type;
    }
}
