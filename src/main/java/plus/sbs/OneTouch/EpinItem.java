/*
 * Immutable pair of strings. The constructor takes the id first, then the name;
 * EpinListResponseListener passes the type first, then the title.
 */
package plus.sbs.OneTouch;

/**
 * One eCard tile: the eCard type (numeric, used as the view id by EpinImageAdapter) and its title.
 */
public class EpinItem {
    private String id;
    private String name;

    public EpinItem(String id, String name) {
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
