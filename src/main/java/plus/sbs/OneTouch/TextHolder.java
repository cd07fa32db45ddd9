/*
 * Wraps one string that the constructor sets and callers only read afterwards.
 */
package plus.sbs.OneTouch;

public class TextHolder {
    private String value;

    public TextHolder(String val) {
        this.value = val;
    }

    public String getValue() {
        return this.value;
    }
}
