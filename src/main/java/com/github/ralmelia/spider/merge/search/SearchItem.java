/*
 * Holds one search hit that Gson fills from the JSON keys title, page_url and insert_time, and
 * converts it to an InfoHolder. Each getter and toVod returns "" in place of a null or empty
 * field, so callers never receive null from them.
 */
package com.github.ralmelia.spider.merge.search;

import android.text.TextUtils;

import com.github.ralmelia.spider.merge.model.InfoHolder;
import com.google.gson.annotations.SerializedName;

public final class SearchItem {

    @SerializedName("title")
    private String title;
    @SerializedName("page_url")
    private String pageUrl;
    @SerializedName("insert_time")
    private String insertTime;

    /**
     * Passes the page URL, the cleaned title, a fixed picture URL and the insert time, in that
     * order, to the InfoHolder constructor.
     */
    public final InfoHolder toVod() {
        return new InfoHolder(
                (TextUtils.isEmpty(pageUrl) ? "" : pageUrl),
                getTitle(),
                "https://pictures.example/box/picture/cloud.jpg",
                TextUtils.isEmpty(insertTime) ? "" : insertTime
        );
    }

    public final String getPageUrl() {
        return TextUtils.isEmpty(pageUrl) ? "" : pageUrl;
    }

    // Strips the search highlight tags from the title.
    public final String getTitle() {
        // replaceAll takes a regex, but these patterns hold no special characters and so match
        // literally: "<em>Foo</em> Bar" becomes "Foo Bar".
        return !TextUtils.isEmpty(title) ? title.replaceAll("<em>", "").replaceAll("</em>", "") : "";
    }

    /**
     * Returns this so that calls can be chained.
     */
    public final SearchItem setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
        return this;
    }
}
