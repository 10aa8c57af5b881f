/*
 * An immutable value holder: the constructor sets all eight fields once, and the getters return
 * them unchanged, with no validation, so null strings pass straight through.
 */
package gr.gartevan.kasetophono.model;

/**
 * One category of the catalogue, a row of the categories table.
 */
public class Category {

    private final int id;
    private final String title;
    private final String image;
    private final String icon;
    private final String language;
    private final int position;
    private final int status;
    private final boolean favorite;

    /**
     * The arguments are positional and four Strings run in a row, so swapping title, image, icon
     * or language compiles but mislabels the row; callers must keep this order.
     */
    public Category(int id, String title, String image, String icon, String language, int position, int status, boolean favorite) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.icon = icon;
        this.language = language;
        this.position = position;
        this.status = status;
        this.favorite = favorite;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getIcon() {
        return icon;
    }

    public String getLanguage() {
        return language;
    }

    public int getPosition() {
        return position;
    }

    public int getStatus() {
        return status;
    }

    public boolean isFavorite() {
        return favorite;
    }

}
