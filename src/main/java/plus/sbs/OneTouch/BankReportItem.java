/*
 * Bank report row whose getters rename the reply's fields: details becomes the reference, note the
 * remark and created the submit date.
 */
package plus.sbs.OneTouch;

/**
 * One row of the bank payment report. Every value is set once in the constructor.
 */
public class BankReportItem {
    private String amount;
    private String charge;
    private String details;
    private String note;
    private String updated;
    private String created;
    private String shortName;
    private int status;

    /**
     * Takes the eight values by position, so callers must pass them in this exact order; swapping
     * two strings still compiles.
     */
    public BankReportItem(String amount, String charge, String details, String note, String updated, String created, String shortName, int status) {
        this.amount = amount;
        this.charge = charge;
        this.details = details;
        this.note = note;
        this.updated = updated;
        this.created = created;
        this.shortName = shortName;
        this.status = status;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * The payment's reference text, which the report sends as "details".
     */
    public String getReference() {
        return details;
    }

    /**
     * The short name of the bank account the payment went to.
     */
    public String getBankName() {
        // getBankName, getAccount and getShortName all return shortName, so the three always
        // agree.
        return shortName;
    }

    /**
     * The account the payment went to; the report names it only by its short name.
     */
    public String getAccount() {
        return shortName;
    }

    public String getRemark() {
        return note;
    }

    /**
     * The date the payment was submitted, sent as "created".
     */
    public String getSubmitDate() {
        return created;
    }

    public String getShortName() {
        return shortName;
    }

    public int getStatus() {
        return status;
    }
}
