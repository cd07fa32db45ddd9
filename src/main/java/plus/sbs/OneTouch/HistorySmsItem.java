/*
 * Holds the nine values of one SMS history row. Several getters return a field under another name,
 * so callers must use the getter that matches the field they want.
 */
package plus.sbs.OneTouch;

/**
 * Read-only record of one SMS history row. Every value is set once in the constructor, and there
 * are no setters.
 */
public class HistorySmsItem {
    private String sender;
    private String receiver;
    private String senderId;
    private String sms;
    private String cost;
    private String time;
    private String sendTime;
    private String ip;
    /**
     * The only int value; it is passed through unchanged and its codes are not interpreted here.
     */
    private int status;

    /**
     * The nine values are stored exactly as passed, in the order HistorySmsResponseListener reads
     * them from the reply.
     */
    public HistorySmsItem(String sender, String receiver, String senderId, String sms, String cost, String time, String sendTime, String ip, int status) {
        this.sender = sender;this.receiver = receiver;this.senderId = senderId;this.sms = sms;this.cost = cost;this.time = time;this.sendTime = sendTime;this.ip = ip;this.status = status;
    }

    /**
     * The row's sender, which the details request sends as KEY_ID, as the other history rows do.
     */
    public String getId() {
        return sender;
    }

    /** The sender id the message went out under. */
    public String getSender() {
        return senderId;
    }

    /**
     * Returns the receiver field.
     */
    public String getNumber() {
        return receiver;
    }

    /**
     * Returns the sms field.
     */
    public String getMessage() {
        return sms;
    }

    public String getCost() {
        return cost;
    }

    public String getTime() {
        return time;
    }

    /** Send time, shown as the date in the details dialog. */
    public String getDetails() {
        return sendTime;
    }

    /** Ip, shown in the details dialog. */
    public String getRate() {
        return ip;
    }

    public int getStatus() {
        return status;
    }
}
