/*
 * Holds one access log row, set once and read only through its getters.
 */
package plus.sbs.OneTouch;

/**
 * One access log entry: the IP address, the time, the event and the logged activity, fixed at
 * construction. The details dialog (AccessLogDetailsClickListener) reads ip and time as getIpAddress()
 * and getLogTime().
 */
public class AccessLog {
    private String ip;
    private String time;
    private String event;
    private String activity;

    /**
     * Stores the four strings as given, nulls included.
     */
    public AccessLog(String ip, String time, String event, String activity) {
        this.ip = ip;
        this.time = time;
        this.event = event;
        this.activity = activity;
    }

    public String getIp() {
        return ip;
    }

    public String getTime() {
        return time;
    }

    public String getEvent() {
        return event;
    }

    public String getActivity() {
        return activity;
    }

    /**
     * Same value as getIp; getLogTime below likewise repeats getTime, so both name pairs always
     * agree.
     */
    public String getIpAddress() {
        return ip;
    }

    public String getLogTime() {
        return time;
    }
}
