/*
 * Holds one report row of five strings and two ints, set only through the constructor and exposed
 * by getters with no setters.
 */
package plus.sbs.OneTouch;

public class ReportEntry {
    private String sender;
    private String amount;
    private String date;
    private String receiver;
    private String time;
    private int type;
    private int status;
    public int getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getSender() {
        return sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public int getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * Arguments are stored in the order sender, amount, date, receiver, time, type, status;
     * swapping two String arguments still compiles.
     */
    public ReportEntry(String sender, String amount,String date, String receiver, String time, int type, int status) {
        this.sender = sender;this.amount = amount;this.date = date;this.receiver = receiver;this.time = time;this.type = type;this.status = status;
    }
}
