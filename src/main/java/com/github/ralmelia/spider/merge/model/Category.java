/*
 * Holds one category as an id and a display name, which Gson writes under the keys type_id and
 * type_name.
 */
package com.github.ralmelia.spider.merge.model;

import com.google.gson.annotations.SerializedName;

public final class Category {

    @SerializedName("type_id")
    private String typeId;
    @SerializedName("type_name")
    private String typeName;

    public Category(String typeId, String typeName) {
        this.typeId = typeId;
        this.typeName = typeName;
    }
}
