/*
 * Checks that HistoryItem.parseList turns a JSON array into one item per entry, in order, and that
 * decodeInfo maps an item onto a video. The id is a fixed prefix followed by the key, the title
 * becomes the name, the date becomes the remarks, and the picture is one non-empty value shared by
 * every item.
 */
package com.github.ralmelia.spider.merge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.github.ralmelia.spider.merge.history.HistoryItem;
import com.github.ralmelia.spider.merge.model.MovieResult;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryItemTest {

    /**
     * The two keys differ in length, two and four chars, so the prefix check below can tell a
     * shared prefix from one that depends on the key.
     */
    private static final String JSON = "[{\"cat\":\"Drama\",\"date\":\"2026-12-01\",\"key\":\"k1\",\"title\":\"One\"},"
            + "{\"cat\":\"Movie\",\"date\":\"2026-12-02\",\"key\":\"key2\",\"title\":\"Two\"}]";

    @Test
    public void parseListReadsEachEntry() {
        List<HistoryItem> items = HistoryItem.parseList(JSON);
        assertEquals(2, items.size());
        assertEquals("Drama", items.get(0).getCategory());
        assertEquals("One", items.get(0).getTitle());
        assertEquals("Movie", items.get(1).getCategory());
        assertEquals("Two", items.get(1).getTitle());
    }

    @Test
    public void decodeInfoGivesAVideo() throws Exception {
        List<HistoryItem> items = HistoryItem.parseList(JSON);
        JSONObject a = vod(items.get(0));
        JSONObject b = vod(items.get(1));
        String idA = a.getString("vod_id");
        String idB = b.getString("vod_id");
        assertTrue(idA.endsWith("k1") && idB.endsWith("key2"));
        // For example, if idA is P followed by k1, dropping the last two chars leaves P, and idB
        // must then be exactly P followed by key2.
        String prefix = idA.substring(0, idA.length() - 2);
        assertFalse(prefix.isEmpty());
        assertEquals(prefix + "key2", idB);
        assertEquals("One", a.getString("vod_name"));
        assertEquals("2026-12-02", b.getString("vod_remarks"));
        // The picture does not come from the entry, because both items give the same non-empty
        // value.
        assertFalse(a.getString("vod_pic").isEmpty());
        assertEquals(a.getString("vod_pic"), b.getString("vod_pic"));
    }

    private static JSONObject vod(HistoryItem item) throws Exception {
        return new JSONObject(MovieResult.ofItem(item.decodeInfo())).getJSONArray("list").getJSONObject(0);
    }
}
