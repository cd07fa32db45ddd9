/*
 * Immutable holder: both strings are set once in the constructor and only read through the
 * getters, with no check on either value.
 */
package plus.sbs.OneTouch;

/**
 * One operator of the international operator grid: the operator id ("oid") and its name. The id
 * must be numeric, because OperatorAdapter uses it as the view id.
 */
public class OperatorItem {
    private String id;
    private String name;

    public OperatorItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }
}
