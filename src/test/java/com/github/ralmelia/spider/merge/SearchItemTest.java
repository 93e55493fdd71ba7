/*
 * Checks that a search hit, parsed by Gson from title, page_url and insert_time, cleans its title
 * and maps onto a video. The page URL becomes the id, the cleaned title becomes the name, the
 * insert time becomes the remarks, and a non-empty default fills vod_pic; missing or null fields
 * read as empty strings.
 */
package com.github.ralmelia.spider.merge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.github.ralmelia.spider.merge.model.MovieResult;
import com.github.ralmelia.spider.merge.search.SearchItem;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchItemTest {

    @Test
    public void searchHitBecomesAVideo() throws Exception {
        SearchItem hit = new Gson().fromJson(
                "{\"title\":\"<em>Foo</em> Bar\",\"page_url\":\"http://page\",\"insert_time\":\"2026-12-16\"}",
                SearchItem.class);
        // The em tags around Foo are stripped from the title, leaving the plain text Foo Bar.
        assertEquals("Foo Bar", hit.getTitle());
        JSONObject vod = new JSONObject(MovieResult.ofItem(hit.toVod())).getJSONArray("list").getJSONObject(0);
        assertEquals("http://page", vod.getString("vod_id"));
        assertEquals("Foo Bar", vod.getString("vod_name"));
        assertEquals("2026-12-16", vod.getString("vod_remarks"));
        assertFalse(vod.getString("vod_pic").isEmpty());
        // setPageUrl returns the hit itself, so a get can follow in the same expression.
        assertEquals("http://other", hit.setPageUrl("http://other").getPageUrl());
    }

    @Test
    public void emptyFieldsReadAsEmpty() throws Exception {
        // A null page URL and a missing insert time read back as empty strings, and the video
        // carries them as empty values instead of leaving the keys out.
        SearchItem hit = new Gson().fromJson("{\"title\":\"\"}", SearchItem.class).setPageUrl(null);
        assertEquals("", hit.getTitle());
        assertEquals("", hit.getPageUrl());
        JSONObject vod = new JSONObject(MovieResult.ofItem(hit.toVod())).getJSONArray("list").getJSONObject(0);
        assertEquals("", vod.getString("vod_id"));
        assertEquals("", vod.getString("vod_name"));
        assertEquals("", vod.getString("vod_remarks"));
    }
}
