package plus.sbs.OneTouch;

/**
 * One payment of a sub reseller's payment history. Every value is set once in the constructor.
 */
public class ResellerPaymentHistoryItem {
    private String amount;
    private String balance;
    private String time;
    private String note;
    private String type;

    public ResellerPaymentHistoryItem(String amount, String balance, String time, String note, String type) {
        this.amount = amount;
        this.balance = balance;
        this.time = time;
        this.note = note;
        this.type = type;
    }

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
