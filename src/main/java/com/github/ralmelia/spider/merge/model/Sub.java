/*
 * Holds one subtitle track as a URL, a display name, a language and a format, which Gson writes
 * under url, name, lang and format inside a result's subs list.
 */
package com.github.ralmelia.spider.merge.model;

import com.google.gson.annotations.SerializedName;

/**
 * A subtitle of a player result.
 */
public final class Sub {

    @SerializedName("url")
    private String url;
    @SerializedName("name")
    private String name;
    @SerializedName("lang")
    private String lang;
    @SerializedName("format")
    private String format;

    public Sub(String url, String name, String lang, String format) {
        this.url = url;
        this.name = name;
        this.lang = lang;
        this.format = format;
    }
}
