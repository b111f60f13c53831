package com.dratalor.bangladesh.api.model.response;

import java.util.List;

/**
 * The backend's answer for a list: categories, channels or programmes.
 */
public class ListResponse<T> {
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
