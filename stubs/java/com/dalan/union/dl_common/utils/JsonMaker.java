// Stand-in for the host framework's JSON builder (the host is not in this repo): the login
// response the host hands on to its own server, built from the plug-in's arguments.
package com.dalan.union.dl_common.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMaker {
    public static JSONObject makeLoginResponse(String uid, String name, String sessionId, String channelId,
                                               boolean isGuest, String extra) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("name", name);
            json.put("sessionId", sessionId);
            json.put("channelId", channelId);
            json.put("isGuest", isGuest);
            json.put("extra", extra);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
