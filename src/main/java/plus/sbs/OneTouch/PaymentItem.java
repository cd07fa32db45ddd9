/*
 * Holds the six strings of one payment history entry as given, including null, without turning
 * amount, balance or time into numbers or dates.
 */
package plus.sbs.OneTouch;

/**
 * Read-only record of one payment-history row. Every value is set once in the constructor, and
 * there are no setters.
 */
public class PaymentItem {
    private String addedTo;
    private String amount;
    private String balance;
    private String time;
    private String note;
    private String type;

    /**
     * The six values are stored exactly as passed, in the order HistoryPaymentResponseListener reads
     * them from the reply.
     */
    public PaymentItem(String addedTo, String amount, String balance, String time, String note, String type) {
        this.addedTo = addedTo;this.amount = amount;this.balance = balance;this.time = time;this.note = note;this.type = type;
    }

    public String getAddedTo() {
        return addedTo;
    }

    /**
     * Returned as stored, so any arithmetic on the amount needs the caller to parse the text
     * first.
     */
    public String getAmount() {
        return amount;
    }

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
