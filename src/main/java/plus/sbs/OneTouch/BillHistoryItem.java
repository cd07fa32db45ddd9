/*
 * Holds one bill-payment history row. Several getters return fields under other names, such as
 * getAccountId returning receiver and getTransactionId returning refId, so field names and getter
 * names rarely match.
 */
package plus.sbs.OneTouch;

/**
 * Read-only record of one bill-payment history row. Every value is set once in the constructor,
 * and there are no setters.
 */
public class BillHistoryItem {
    private String sender;
    private String title;
    private String amount;
    private String cost;
    private String bal;
    private String refId;
    private String time;
    private String receiver;
    private String acTitle;
    private String acArea;
    private String refNumber;
    private String lastUpdate;
    private String ip;
    private int status;

    /**
     * The fourteen values are stored exactly as passed, in the order HistoryBillResponseListener
     * reads them from the reply.
     */
    public BillHistoryItem(String sender, String title, String amount, String cost, String bal, String refId, String time, String receiver, String acTitle, String acArea, String refNumber, String lastUpdate, String ip, int status) {
        // Fields are assigned by position, so a caller that swaps two string arguments gets a
        // mislabelled row with no error.
        this.sender = sender;this.title = title;this.amount = amount;this.cost = cost;this.bal = bal;this.refId = refId;this.time = time;
        this.receiver = receiver;this.acTitle = acTitle;this.acArea = acArea;this.refNumber = refNumber;this.lastUpdate = lastUpdate;this.ip = ip;this.status = status;
    }

    /**
     * The row's sender, which the details request sends as KEY_ID.
     */
    public String getServiceId() {
        return sender;
    }

    /** Bill provider. */
    public String getTitle() {
        return title;
    }

    /**
     * acArea is returned as the area; acTitle, the holder's name, comes from getAccount.
     */
    public String getArea() {
        return acArea;
    }

    /** Account holder's name. */
    public String getAccount() {
        return acTitle;
    }

    /** Account number the bill was paid for. */
    public String getAccountId() {
        return receiver;
    }

    public String getAmount() {
        return amount;
    }

    public String getCost() {
        return cost;
    }

    /**
     * bal and refId come back unchanged under the longer getter names.
     */
    public String getBalance() {
        return bal;
    }

    public String getTransactionId() {
        return refId;
    }

    /** Bill number. */
    public String getBillBalance() {
        return refNumber;
    }

    /** Time of the last update, shown as the date in the details dialog. */
    public String getBillTime() {
        return lastUpdate;
    }

    /**
     * time is the row's own time, separate from lastUpdate, which getBillTime returns.
     */
    public String getTime() {
        return time;
    }

    public String getIp() {
        return ip;
    }

    /**
     * status is the one integer field; every other value is a string, so numbers such as amount
     * arrive as text.
     */
    public int getStatus() {
        return status;
    }
}
