/*
 * An immutable value holder for one playlist. The fifteen-argument constructor copies every value
 * into a final field, and the getters hand them back unchanged with no parsing. tagIDs stays a raw
 * string, date stays a string, and status stays a raw int.
 */
package gr.gartevan.kasetophono.model;

/**
 * One playlist of the catalogue, a row of the playlists table. youtubeID is the id the player
 * screens carry under "pid"; tagIDs holds the comma-separated ids of its tags.
 */
public class Playlist {

    private final int id;
    private final String title;
    private final String description;
    private final String thumbnail;
    private final String gif;
    private final String youtubeID;
    private final String tagIDs;
    private final String meta;
    private final String shareUrl;
    private final String language;
    private final String date;
    private final String serverUrl;
    private final String premiumTrackList;
    private final boolean featured;
    private final int status;

    /**
     * Twelve String parameters run in a row, so a swapped pair such as thumbnail and gif, or
     * shareUrl and serverUrl, still compiles; callers must follow this exact order.
     */
    public Playlist(int id, String title, String description, String thumbnail, String gif, String youtubeID, String tagIDs, String meta, String shareUrl, String language, String date, String serverUrl, String premiumTrackList, boolean featured, int status) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.thumbnail = thumbnail;
        this.gif = gif;
        this.youtubeID = youtubeID;
        this.tagIDs = tagIDs;
        this.meta = meta;
        this.shareUrl = shareUrl;
        this.language = language;
        this.date = date;
        this.serverUrl = serverUrl;
        this.premiumTrackList = premiumTrackList;
        this.featured = featured;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getGif() {
        return gif;
    }

    public String getYoutubeID() {
        return youtubeID;
    }

    /**
     * Returned unsplit: callers that need the separate tag ids must split and parse the string
     * themselves.
     */
    public String getTagIDs() {
        return tagIDs;
    }

    public String getMeta() {
        return meta;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getLanguage() {
        return language;
    }

    public String getDate() {
        return date;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    /**
     * Returned as stored; nothing here parses it into separate tracks.
     */
    public String getPremiumTrackList() {
        return premiumTrackList;
    }

    /**
     * Only a getter over the stored flag; nothing in this class decides which playlists are
     * featured.
     */
    public boolean isFeatured() {
        return featured;
    }

    public int getStatus() {
        return status;
    }

}
