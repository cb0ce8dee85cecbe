// Stand-in for the online radio SDK (com.ximalaya), written from how this app calls it.
package com.ximalaya.ting.android.opensdk.model.category;

import org.json.JSONObject;

public class Category {
    private final long id;
    private final String categoryName;
    private final String coverUrlSmall;

    public Category(JSONObject o) {
        id = o.optLong("id");
        categoryName = o.optString("category_name");
        coverUrlSmall = o.optString("cover_url_small", null);
    }

    public long getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCoverUrlSmall() {
        return coverUrlSmall;
    }
}
