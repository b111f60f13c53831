package com.dratalor.bangladesh.guide.entity.model;

public class CategoryData {
    private String title;
    // number of channels in the category
    private int total;
    // comma-separated images of its first channels
    private String images;

    public String getTitle() {
        return title;
    }

    public int getTotal() {
        return total;
    }

    public String getImages() {
        return images;
    }
}
