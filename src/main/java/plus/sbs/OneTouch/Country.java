/*
 * Plain holder read by CountryAdapter for each row; the name also decides the flag file name
 * there.
 */
package plus.sbs.OneTouch;

/**
 * One country of the international country grid: the country id and its name.
 */
public class Country {
    private String id;
    private String name;

    public Country(String id, String name) {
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
