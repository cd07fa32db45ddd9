/*
 * Holds a pack amount and its description, both set once.
 */
package plus.sbs.OneTouch;

/**
 * One pack of the pack amount grid: the amount and the pack description shown under it.
 */
public class AmountItem {
    private String amount;
    private String description;

    /**
     * Both strings are stored as given, without checks.
     */
    public AmountItem(String amount, String description) {
        this.amount = amount;
        this.description = description;
    }

    public String getAmount() {
        return this.amount;
    }

    public String getDescription() {
        return this.description;
    }
}
