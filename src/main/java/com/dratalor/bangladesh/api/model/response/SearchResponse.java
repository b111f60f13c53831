/*
 * Gson model of the search answer: a data object with separate channel and programme lists, either
 * of which stays null when the answer omits it.
 */
package com.dratalor.bangladesh.api.model.response;

import com.dratalor.bangladesh.guide.entity.model.Channel;
import com.dratalor.bangladesh.guide.entity.model.Programme;

import java.util.List;

public class SearchResponse {
    private SearchData data;

    public SearchData getData() {
        return data;
    }

    public static class SearchData {
        private List<Channel> channels;
        private List<Programme> programmes;

        public List<Channel> getChannels() {
            return channels;
        }

        public List<Programme> getProgrammes() {
            return programmes;
        }
    }
}
