package com.dratalor.bangladesh.data;

import com.dratalor.bangladesh.guide.entity.model.CategoryData;
import com.dratalor.bangladesh.guide.entity.model.Channel;
import com.dratalor.bangladesh.guide.entity.model.Programme;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a mixed list: a header (INDICATOR, with title), a category, a channel, a programme
 * or an ad slot (ADS). The adapters branch on dataType.
 */
public class AbstractData {

    public enum type { INDICATOR, CATEGORY, CHANNEL, PROGRAMME, ADS }

    public type dataType;
    public String title;
    public CategoryData category;
    public Channel channel;
    public Programme programme;
    // the entry's number among the channel and programme entries of a search result
    public int index;
    // the entry's place in the loaded list, ad slots not counted
    public int position;

    /**
     * Rows of one type for the loaded entries, with an ad slot before every adInterval-th entry,
     * by the same rule as SearchActivity.
     */
    public static ArrayList<AbstractData> list(type dataType, List<?> entries) {
        ArrayList<AbstractData> items = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            AbstractData item = new AbstractData();
            item.dataType = dataType;
            item.position = i;
            if (dataType == type.CATEGORY) {
                item.category = (CategoryData) entries.get(i);
            } else if (dataType == type.CHANNEL) {
                item.channel = (Channel) entries.get(i);
            } else {
                item.programme = (Programme) entries.get(i);
            }
            if ((i + 1) % AppData.adInterval == 0) {
                AbstractData ads = new AbstractData();
                ads.dataType = type.ADS;
                items.add(ads);
            }
            items.add(item);
        }
        return items;
    }
}
