/*
 * Gathers a listing reply for JSON output: each static of-method fills a fresh instance with the
 * given parts and returns its Gson JSON, while the instance setters change one field and return
 * this so calls can chain before toString. JSON keys come from the @SerializedName values; Gson by
 * default leaves out null references, but the int fields are always written, as 0 when unset.
 */
package com.github.ralmelia.spider.merge.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public final class MovieResult {

    @SerializedName("class")
    private List<Category> classes;
    @SerializedName("list")
    private List<InfoHolder> list;
    /**
     * A LinkedHashMap keeps the filter keys in insertion order in the output.
     */
    @SerializedName("filters")
    private LinkedHashMap<String, List<Filter>> filters;
    /**
     * Holds headers already rendered to JSON text by setHeader, so they serialize as a quoted
     * string, not a nested object.
     */
    @SerializedName("header")
    private String header;
    @SerializedName("url")
    private String url;
    @SerializedName("subs")
    private List<Sub> subs;
    /**
     * parse and jx act as 0/1 flags set through enableParse, disableParse and enableJx.
     */
    @SerializedName("parse")
    private int parse;
    @SerializedName("jx")
    private int jx;
    @SerializedName("page")
    private int page;
    @SerializedName("pagecount")
    private int pageCount;
    @SerializedName("limit")
    private int limit;
    @SerializedName("total")
    private int total;

    public static String ofItem(InfoHolder item) {
        MovieResult res = new MovieResult();
        // Arrays.asList wraps the item in a fixed-size one-element list.
        res.list = Arrays.asList(item);
        return res.toString();
    }

    public static String ofList(List<InfoHolder> infos) {
        MovieResult res = new MovieResult();
        res.list = infos;
        return res.toString();
    }

    public static String ofClassesAndFilters(List<Category> classes, LinkedHashMap<String, List<Filter>> filters) {
        MovieResult res = new MovieResult();
        res.classes = classes;
        res.filters = filters;
        return res.toString();
    }

    public static String ofClassesAndList(List<Category> classes, List<InfoHolder> list) {
        MovieResult res = new MovieResult();
        res.classes = classes;
        res.list = list;
        return res.toString();
    }

    public static String ofClassesListFilters(
            List<Category> classes, List<InfoHolder> list, LinkedHashMap<String, List<Filter>> filters) {
        MovieResult res = new MovieResult();
        res.classes = classes;
        res.list = list;
        res.filters = filters;
        return res.toString();
    }

    public static String ofClassesListJson(
            List<Category> classes, List<InfoHolder> list, JSONObject filterJson) {
        MovieResult res = new MovieResult();
        res.classes = classes;
        res.list = list;
        res.setFilters(filterJson);
        return res.toString();
    }

    public static String ofClassesJson(List<Category> classes, JSONObject filterJson) {
        MovieResult res = new MovieResult();
        res.classes = classes;
        res.setFilters(filterJson);
        return res.toString();
    }

    /**
     * A null json leaves the current filters in place. Otherwise the whole JSON is parsed into a
     * key-to-list map, every Filter gets normalize() before the map is stored, and any earlier
     * filters are replaced.
     */
    public final MovieResult setFilters(JSONObject json) {
        if (json == null) return this;
        Type type = new FilterMapType().getType();
        LinkedHashMap<String, List<Filter>> filterMap =
                new Gson().fromJson(json.toString(), type);
        for (List<Filter> list : filterMap.values()) {
            for (Filter filter : list) filter.normalize();
        }
        this.filters = filterMap;
        return this;
    }

    public final List<InfoHolder> getList() {
        // Never returns null: an unset list reads as the immutable empty list, so callers must not
        // add to it.
        return list == null ? Collections.emptyList() : list;
    }

    public final MovieResult setHeader(HashMap<String, String> header) {
        // An empty map keeps the previous header and a null map throws NullPointerException here;
        // a map of "a" to "b" is stored as the text {"a":"b"}.
        if (header.isEmpty()) return this;
        this.header = new Gson().toJson(header);
        return this;
    }

    public final MovieResult enableJx() {
        this.jx = 1;
        return this;
    }

    /**
     * Marks everything as one page: total, pageCount and page become 1 and limit becomes
     * Integer.MAX_VALUE, written as 2147483647.
     */
    public final MovieResult resetPaging() {
        this.total = 1;
        this.pageCount = 1;
        this.page = 1;
        this.limit = Integer.MAX_VALUE;
        return this;
    }

    public final MovieResult enableParse() {
        this.parse = 1;
        return this;
    }

    public final MovieResult disableParse() {
        this.parse = 0;
        return this;
    }

    public final MovieResult setSubs(List<Sub> subs) {
        this.subs = subs;
        return this;
    }

    public final MovieResult setUrl(String url) {
        this.url = url;
        return this;
    }

    public final MovieResult setList(List<InfoHolder> list) {
        this.list = list;
        return this;
    }

    @Override
    public final String toString() {
        // A new Gson per call serializes this object's fields.
        return new Gson().toJson(this);
    }
}
