/*
 * Checks how MovieResult serializes: each static factory writes only the parts it was given,
 * fields never set are left out while the numeric options read 0, and the chained setters and
 * flags appear under their JSON keys. It also checks that filters given as a JSONObject keep their
 * key order and come back trimmed, and that the list reads as empty before it is set.
 */
package com.github.ralmelia.spider.merge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.github.ralmelia.spider.merge.model.Category;
import com.github.ralmelia.spider.merge.model.Filter;
import com.github.ralmelia.spider.merge.model.InfoHolder;
import com.github.ralmelia.spider.merge.model.MovieResult;
import com.github.ralmelia.spider.merge.model.Sub;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MovieResultTest {

    /**
     * Key 2 comes before key 1, so the order check can tell source order from sorted order; the
     * padded name, n and v under key 1 exercise the trimming.
     */
    private static final String FILTER_JSON =
            "{\"2\":[{\"key\":\"year\",\"name\":\"Year\",\"value\":[{\"n\":\"2026\",\"v\":\"2026\"}]}],"
                    + "\"1\":[{\"key\":\"area\",\"name\":\" Area \",\"value\":[{\"n\":\" All \",\"v\":\" x \"}]}]}";

    private final List<Category> classes = Arrays.asList(new Category("1", "Films"));
    private final List<InfoHolder> videos = Arrays.asList(new InfoHolder("id1", "Name", "pic", "HD"));

    @Test
    public void factoriesWriteWhatGoesIn() throws Exception {
        LinkedHashMap<String, List<Filter>> filters = new LinkedHashMap<>();
        // Built by hand in a LinkedHashMap, these filters reach the factory as objects rather than
        // as JSON.
        filters.put("1", Arrays.asList(new Filter("area", "Area", Arrays.asList(new Filter.Value("All", "")))));

        JSONObject all = new JSONObject(MovieResult.ofClassesListFilters(classes, videos, filters));
        assertEquals("Films", all.getJSONArray("class").getJSONObject(0).getString("type_name"));
        assertEquals("1", all.getJSONArray("class").getJSONObject(0).getString("type_id"));
        JSONObject vod = all.getJSONArray("list").getJSONObject(0);
        assertEquals("id1", vod.getString("vod_id"));
        assertEquals("Name", vod.getString("vod_name"));
        assertEquals("pic", vod.getString("vod_pic"));
        assertEquals("HD", vod.getString("vod_remarks"));
        // Filters are grouped under their category id, here 1, and each group holds an array of
        // filters.
        JSONObject filter = all.getJSONObject("filters").getJSONArray("1").getJSONObject(0);
        assertEquals("area", filter.getString("key"));
        assertEquals("All", filter.getJSONArray("value").getJSONObject(0).getString("n"));

        JSONObject item = new JSONObject(MovieResult.ofItem(videos.get(0)));
        assertEquals("id1", item.getJSONArray("list").getJSONObject(0).getString("vod_id"));
        // A one-item result carries only the list: class, filters, url and header are absent, not
        // present as null or empty.
        assertFalse(item.has("class") || item.has("filters") || item.has("url") || item.has("header"));
        // The numeric options always appear, and each reads 0 when nothing set it.
        for (String k : new String[] {"parse", "jx", "page", "pagecount", "limit", "total"}) {
            assertEquals(0, item.getInt(k));
        }

        assertEquals(1, new JSONObject(MovieResult.ofList(videos)).getJSONArray("list").length());
        JSONObject cf = new JSONObject(MovieResult.ofClassesAndFilters(classes, filters));
        assertTrue(cf.has("class") && cf.has("filters") && !cf.has("list"));
        JSONObject cl = new JSONObject(MovieResult.ofClassesAndList(classes, videos));
        assertTrue(cl.has("class") && cl.has("list") && !cl.has("filters"));
        // The Json variants take the filters as a JSONObject instead of a map and still write a
        // filters key.
        JSONObject clj = new JSONObject(MovieResult.ofClassesListJson(classes, videos, new JSONObject(FILTER_JSON)));
        assertTrue(clj.has("class") && clj.has("list") && clj.has("filters"));
        JSONObject cj = new JSONObject(MovieResult.ofClassesJson(classes, new JSONObject(FILTER_JSON)));
        assertTrue(cj.has("class") && cj.has("filters") && !cj.has("list"));
    }

    @Test
    public void setFiltersKeepsOrderAndNormalizes() throws Exception {
        // Reading the names back shows that the filters kept the source order, 2 then 1, rather
        // than being sorted.
        JSONObject filters = new JSONObject(new MovieResult().setFilters(new JSONObject(FILTER_JSON)).toString())
                .getJSONObject("filters");
        assertEquals("2", filters.names().getString(0));
        assertEquals("1", filters.names().getString(1));
        JSONObject area = filters.getJSONArray("1").getJSONObject(0);
        // The padded name, n and v come back trimmed, the same trimming that Filter.normalize
        // applies.
        assertEquals("Area", area.getString("name"));
        assertEquals("All", area.getJSONArray("value").getJSONObject(0).getString("n"));
        assertEquals("x", area.getJSONArray("value").getJSONObject(0).getString("v"));

        // Passing null after a real value does not remove the filters: the key still appears in
        // the JSON.
        MovieResult res = new MovieResult().setFilters(new JSONObject(FILTER_JSON)).setFilters(null);
        assertTrue(new JSONObject(res.toString()).has("filters"));
    }

    @Test
    public void optionsShowInTheJson() throws Exception {
        HashMap<String, String> header = new HashMap<>();
        header.put("User-Agent", "ua");
        // Every setter and flag returns the same result, so the whole setup chains into one
        // expression.
        MovieResult res = new MovieResult()
                .setHeader(header)
                .setUrl("http://play")
                .setSubs(Arrays.asList(new Sub("http://sub", "zh", "zh-CN", "srt")))
                .enableParse()
                .enableJx()
                .resetPaging();
        JSONObject json = new JSONObject(res.toString());
        // The header map is written as a string that holds JSON, so it must be parsed a second
        // time to read User-Agent.
        assertEquals("ua", new JSONObject(json.getString("header")).getString("User-Agent"));
        assertEquals("http://play", json.getString("url"));
        JSONObject sub = json.getJSONArray("subs").getJSONObject(0);
        assertEquals("http://sub", sub.getString("url"));
        assertEquals("zh", sub.getString("name"));
        assertEquals("zh-CN", sub.getString("lang"));
        assertEquals("srt", sub.getString("format"));
        assertEquals(1, json.getInt("parse"));
        assertEquals(1, json.getInt("jx"));
        // resetPaging sets page, pagecount and total to 1 and limit to Integer.MAX_VALUE.
        assertEquals(1, json.getInt("page"));
        assertEquals(1, json.getInt("pagecount"));
        assertEquals(1, json.getInt("total"));
        assertEquals(Integer.MAX_VALUE, json.getInt("limit"));

        // disableParse sets parse back to 0 on a result where enableParse had set it to 1.
        assertEquals(0, new JSONObject(res.disableParse().toString()).getInt("parse"));
        // An empty header map is left out of the JSON entirely.
        assertFalse(new JSONObject(new MovieResult().setHeader(new HashMap<>()).toString()).has("header"));
    }

    @Test
    public void listReadsEmptyUntilSet() throws Exception {
        MovieResult res = new MovieResult();
        // A fresh result returns an empty list, not null.
        assertTrue(res.getList().isEmpty());
        // setList returns the result, and getList then gives a list equal to the one passed in.
        assertEquals(videos, res.setList(videos).getList());
        JSONArray list = new JSONObject(res.toString()).getJSONArray("list");
        assertEquals("id1", list.getJSONObject(0).getString("vod_id"));
    }
}
