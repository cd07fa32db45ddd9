package plus.sbs.OneTouch;

/**
 * Holds one string fixed at construction. There is no setter, and null is stored as given.
 */
public class ValueHolder3 {
    private String value;

    public ValueHolder3(String val) {
        this.value = val;
    }

    public String getValue() {
        return this.value;
    }
}
