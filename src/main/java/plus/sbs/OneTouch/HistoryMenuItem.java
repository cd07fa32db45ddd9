/*
 * Wraps a single string that getValue returns unchanged.
 */
package plus.sbs.OneTouch;

/**
 * Holds one string fixed at construction. There is no setter, and null is stored as given.
 */
public class HistoryMenuItem {
    private String value;

    public HistoryMenuItem(String val) {
        this.value = val;
    }

    public String getValue() {
        return this.value;
    }
}
