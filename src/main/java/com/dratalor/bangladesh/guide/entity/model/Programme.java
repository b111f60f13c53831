/*
 * Gson model of one programme, used for on-air rows, a channel's programme list and the details
 * screen. Besides its own times, title, subtitle and category, it carries the name id, name and
 * image of its channel, so a row can show channel details from this object alone.
 */
package com.dratalor.bangladesh.guide.entity.model;

public class Programme {
    // start and end, "HH:mm"
    private String time;
    private String endTime;
    private String category;
    private String title;
    private String subtitle;
    private String channelNameId;
    private String channelName;
    private String channelImage;
    // on air now
    private boolean live;

    public String getTime() {
        return time;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCategory() {
        return category;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getChannelNameId() {
        return channelNameId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelImage() {
        return channelImage;
    }

    /**
     * Taken as sent by the backend; nothing here compares the times against the clock.
     */
    public boolean isLive() {
        return live;
    }
}
