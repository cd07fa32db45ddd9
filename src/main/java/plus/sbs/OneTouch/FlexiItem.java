/*
 * Plain value holder for one history row, filled by HistoryFlexiResponseListener and read through
 * short getters. Twelve fields are strings kept exactly as the reply gave them, while serviceId
 * and status are ints.
 */
package plus.sbs.OneTouch;

/**
 * One row of the recharge history. Every value is set once in the constructor, and there are no
 * setters. The one-letter getters are the names HistoryAdapter and its details request use.
 */
public class FlexiItem {
    private String sender;
    private String receiver;
    private String amount;
    private String cost;
    private String bal;
    private String transactionId;
    private String time;
    /**
     * This value does not come from the row's JSON. The listener looks it up in the services
     * table, and it is empty when no title is found.
     */
    private String serviceTitle;
    private String type;
    private String lastUpdate;
    private String ip;
    /**
     * The listener reads this with getInt, so a non-numeric service_id throws there and the row is
     * never built.
     */
    private int serviceId;
    /**
     * Also read with getInt, so the same rule applies: a non-numeric status stops the row from
     * being built.
     */
    private int status;
    private String reqTime;

    /**
     * The values are stored exactly as passed, in the order HistoryFlexiResponseListener reads them
     * from the reply.
     */
    public FlexiItem(String sender, String receiver, String amount, String cost, String bal, String transactionId, String time, String serviceTitle, String type, String lastUpdate, String ip, int serviceId, int status, String reqTime) {
        // Parameter order is sender, receiver, amount, cost, bal, transactionId, time,
        // serviceTitle, type, lastUpdate, ip, serviceId, status, reqTime. Swapping two String
        // arguments still compiles but stores values under the wrong getters.
        this.sender = sender;this.receiver = receiver;this.amount = amount;this.cost = cost;this.bal = bal;this.transactionId = transactionId;this.time = time;
        this.serviceTitle = serviceTitle;this.type = type;this.lastUpdate = lastUpdate;this.ip = ip;this.serviceId = serviceId;this.status = status;this.reqTime = reqTime;
    }

    /** Amount. */
    public String a() {
        return amount;
    }

    /** Balance after the request. */
    public String b() {
        return bal;
    }

    /** Cost. */
    public String c() {
        return cost;
    }

    /** Ip the request came from. */
    public String d() {
        return ip;
    }

    /** Receiving number. */
    public String e() {
        return receiver;
    }

    /** Request time. */
    public String f() {
        return reqTime;
    }

    /** Sender; this is what the details request sends as KEY_ID. */
    public String g() {
        return sender;
    }

    /** Service id: 1 sms, 2 card, 4 bill, 8 flexiload, 32 bkash and so on. */
    public int h() {
        return serviceId;
    }

    /** Service title looked up from the local services table. */
    public String i() {
        return serviceTitle;
    }

    /** Status code 0 to 4. */
    public int j() {
        return status;
    }

    /** Time. */
    public String k() {
        return time;
    }

    /** Transaction id. */
    public String l() {
        return transactionId;
    }

    /** Sub type of the service, a number in text form. */
    public String m() {
        return type;
    }

    /** Time of the last update. */
    public String n() {
        return lastUpdate;
    }
}
