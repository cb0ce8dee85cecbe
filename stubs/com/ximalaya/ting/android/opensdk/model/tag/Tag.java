// Stand-in for the online radio SDK (com.ximalaya), written from how this app calls it.
package com.ximalaya.ting.android.opensdk.model.tag;

import org.json.JSONObject;

public class Tag {
    private final String tagName;

    public Tag(JSONObject o) {
        tagName = o.optString("tag_name");
    }

    public String getTagName() {
        return tagName;
    }
}
