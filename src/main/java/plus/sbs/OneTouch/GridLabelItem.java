/*
 * Holder for one grid label string, returned unchanged by getValue.
 */
package plus.sbs.OneTouch;

/**
 * Once built, the value cannot change: it is set only in the constructor and has no setter.
 */
public class GridLabelItem {

    public GridLabelItem(String value) {
        this.value = value;
    }

    private String value;
    public String getValue() {return value ;}

}
