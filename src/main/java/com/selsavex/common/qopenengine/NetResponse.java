package com.selsavex.common.qopenengine;

import org.json.JSONObject;

/**
 * The answer of a request of {@link com.selsavex.zixun.util.ApiClient}: the server's JSON object
 * and the parts of it that callers read. The server answers
 * {"statusCode":200,"message":"...","data":{...},"result":...,"header":{"session":"..."}}; a
 * request that got no answer has status code -1.
 */
public class NetResponse {

    public static class Status {
        public int code = -1;
    }

    public static class Header {
        public String session;
    }

    public final Status status = new Status();
    public final Header header = new Header();
    /**
     * The whole answer, never null (empty when there was none).
     */
    public JSONObject json = new JSONObject();
    public JSONObject data;
    public Object result;
    public String message;

    public boolean isSuccess() {
        return status.code == 200;
    }

    public static NetResponse parse(String body) {
        NetResponse response = new NetResponse();
        try {
            response.json = new JSONObject(body);
        } catch (Exception e) {
            response.message = "(-100)";
            return response;
        }
        response.status.code = response.json.optInt("statusCode", -1);
        response.message = response.json.optString("message");
        response.data = response.json.optJSONObject("data");
        response.result = response.json.opt("result");
        JSONObject header = response.json.optJSONObject("header");
        if (header != null) {
            response.header.session = header.optString("session");
        }
        return response;
    }
}
