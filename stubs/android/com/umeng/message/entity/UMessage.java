// Stand-in for the Umeng push SDK's message entity: reads the fields the app uses from a flat message JSON.
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {
    public String title;
    public String text;
    public String after_open;
    public String custom;

    public UMessage(JSONObject json) {
        title = json.optString("title");
        text = json.optString("text");
        after_open = json.optString("after_open");
        custom = json.optString("custom");
    }
}
