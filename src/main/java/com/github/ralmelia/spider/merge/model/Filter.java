/*
 * Models one filter of a category for Gson as a key, a display name and a list of options, each
 * with a shown text and a sent value. normalize trims the name and every option's text and value
 * in place.
 */
package com.github.ralmelia.spider.merge.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One filter of a category: each option shows n and sends v back.
 */
public final class Filter {

    @SerializedName("key")
    private String key;
    @SerializedName("name")
    private String name;
    @SerializedName("value")
    private List<Value> value;

    public Filter(String key, String name, List<Value> value) {
        this.key = key;
        this.name = name;
        this.value = value;
    }

    /**
     * Trims the whitespace around the name and around each option's n and v.
     */
    public final void normalize() {
        // A null name, a null option list, or a null n or v in any option throws
        // NullPointerException here, and options already trimmed stay trimmed.
        this.name = name.trim();
        for (Value v : value) {
            v.n = v.n.trim();
            v.v = v.v.trim();
        }
    }

    public static final class Value {

        @SerializedName("n")
        private String n;
        @SerializedName("v")
        private String v;

        public Value(String n, String v) {
            this.n = n;
            this.v = v;
        }
    }
}
