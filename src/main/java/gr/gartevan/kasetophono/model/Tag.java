/*
 * An immutable value holder for one tag: the constructor stores all eight values in final fields,
 * and the getters return them unchanged, with no validation.
 */
package gr.gartevan.kasetophono.model;

/**
 * One tag of the catalogue, a row of the tags table. categoryId holds the comma-separated ids of
 * the categories it belongs to.
 */
public class Tag {

    private final int id;
    private final String title;
    private final String image;
    private final String categoryId;
    private final String shareUrl;
    private final String language;
    private final int position;
    private final int status;

    /**
     * title, image, categoryId, shareUrl and language are five Strings in a row, so a call must
     * keep this exact order for the fields to land correctly.
     */
    public Tag(int id, String title, String image, String categoryId, String shareUrl, String language, int position, int status) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.categoryId = categoryId;
        this.shareUrl = shareUrl;
        this.language = language;
        this.position = position;
        this.status = status;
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

    /**
     * Returned unsplit: nothing here parses the ids or checks that those categories exist.
     */
    public String getCategoryId() {
        return categoryId;
    }

    public String getShareUrl() {
        return shareUrl;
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

}
