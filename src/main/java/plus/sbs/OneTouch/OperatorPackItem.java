/*
 * Immutable holder: both strings are stored as given, with no check that the id is numeric, and
 * the getters return them unchanged.
 */
package plus.sbs.OneTouch;

/**
 * One operator of the pack operator grid: the operator id and its name. The id must be numeric,
 * because OperatorPackAdapter uses it as the view id.
 */
public class OperatorPackItem {
    private String id;
    private String name;

    public OperatorPackItem(String id, String name) {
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
