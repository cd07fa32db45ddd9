/*
 * Holds one row of the prepaid-card purchase history as eleven strings, filled once through the
 * constructor and read back only through getters; nothing here parses, checks or changes the
 * values.
 */
package plus.sbs.OneTouch;

/**
 * Read-only record of one prepaid-card purchase row. Every value is set once in the constructor,
 * and there are no setters.
 */
public class CardHistoryItem {
    private String sender;
    private String title;
    private String amount;
    private String cost;
    /**
     * Returned by getBalance, so the field name and the getter name differ.
     */
    private String bal;
    private String pin;
    /**
     * Returned by getBuyDate; no separate purchase time is stored.
     */
    private String dateUpdate;
    private String serial;
    private String time;
    private String expDate;
    private String ip;

    /**
     * The eleven values are stored exactly as passed, in the order HistoryCardResponseListener
     * reads them from the reply.
     */
    public CardHistoryItem(String sender, String title, String amount, String cost, String bal, String pin, String dateUpdate, String serial, String time, String expDate, String ip) {
        // All eleven parameters are Strings, so swapping two arguments still compiles and files
        // the values under the wrong getters.
        this.sender = sender;this.title = title;this.amount = amount;this.cost = cost;this.bal = bal;this.pin = pin;
        this.dateUpdate = dateUpdate;this.serial = serial;this.time = time;this.expDate = expDate;this.ip = ip;
    }

    /**
     * The row's sender, which the details request sends as KEY_ID, as the other history rows do.
     */
    public String getSender() {
        return sender;
    }

    /** Card operator. */
    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getCost() {
        return cost;
    }

    public String getBalance() {
        return bal;
    }

    public String getPin() {
        return pin;
    }

    /** Time of the last update, shown as the buy date in the details dialog. */
    public String getBuyDate() {
        return dateUpdate;
    }

    public String getSerial() {
        return serial;
    }

    /**
     * Stored apart from dateUpdate; the constructor never derives one from the other.
     */
    public String getTime() {
        return time;
    }

    public String getExpDate() {
        return expDate;
    }

    public String getIp() {
        return ip;
    }
}
