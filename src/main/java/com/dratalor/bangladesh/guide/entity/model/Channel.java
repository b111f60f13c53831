/*
 * Gson model of a channel: its id, its nameId (the value sent as the channel parameter of the
 * programmes call), a display name and an image.
 */
package com.dratalor.bangladesh.guide.entity.model;

public class Channel {
    private String id;
    private String nameId;
    private String name;
    private String image;

    public String getId() {
        return id;
    }

    public String getNameId() {
        return nameId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
