/*
 * Holds one video entry whose fields Gson writes under the vod_* keys; the constructor fills id,
 * name, picture and remarks, and each setter later overwrites a single field.
 */
package com.github.ralmelia.spider.merge.model;

import com.google.gson.annotations.SerializedName;

/**
 * One video of a result's list. Fields left unset stay null, so Gson leaves them out.
 */
public final class InfoHolder {

    @SerializedName("vod_id")
    private String id;
    @SerializedName("vod_name")
    private String name;
    @SerializedName("vod_pic")
    private String pic;
    @SerializedName("vod_remarks")
    private String remarks;
    @SerializedName("vod_content")
    private String content;
    @SerializedName("vod_play_url")
    private String playUrl;

    public InfoHolder(String id, String name, String pic, String remarks) {
        this.id = id;
        this.name = name;
        this.pic = pic;
        this.remarks = remarks;
    }

    public final void setName(String name) {
        this.name = name;
    }

    /**
     * setImage writes the picture field, which serializes as vod_pic.
     */
    public final void setImage(String pic) {
        this.pic = pic;
    }

    /**
     * setText writes remarks, which serializes as vod_remarks.
     */
    public final void setText(String remarks) {
        this.remarks = remarks;
    }

    /**
     * setValue writes content, which serializes as vod_content.
     */
    public final void setValue(String content) {
        this.content = content;
    }

    /**
     * setUrl writes the play URL, which serializes as vod_play_url; it and content are the two
     * fields the constructor leaves null.
     */
    public final void setUrl(String playUrl) {
        this.playUrl = playUrl;
    }
}
