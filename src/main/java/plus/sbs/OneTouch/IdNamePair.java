/*
 * Holds an integer id paired with a name; the constructor sets both and only getters read them.
 */
package plus.sbs.OneTouch;

public class IdNamePair {

    private String name;
    private int id;

    public IdNamePair(int id, String name) {
        this.name = name;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
