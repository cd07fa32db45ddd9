/*
 * Value holder for one row of the complaint list, built by ComplainListResponseListener and read
 * by ComplainAdapter.
 */
package plus.sbs.OneTouch;

/**
 * One complaint of the user's complaint list. Every value is set once in the constructor.
 */
public class Complain {
    private String complainId;
    private String subject;
    private String date;
    /**
     * ComplainAdapter shows 0 as Pending and any other value as Replied.
     */
    private int status;

    public Complain(String complainId, String subject, String date, int status) {
        this.complainId = complainId;
        this.subject = subject;
        this.date = date;
        this.status = status;
    }

    public String getComplainId() {
        return complainId;
    }

    public String getSubject() {
        return subject;
    }

    public String getDate() {
        return date;
    }

    public int getStatus() {
        return status;
    }
}
