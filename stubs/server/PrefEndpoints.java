/*
 * Stand-in for the app's server: the user's decoration labels and house information, and the ad
 * of the start screen.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * A signed-in user's house information is the "house_info" object of their "me_users" record (keys
 * as the app's UserLabelEntity: decoration_stage, house_type, decoration_style_list, district,
 * building_name, area, decorate_type), empty until they give some; a guest gets statusCode 401, as
 * in MeEndpoints. The first-run questionnaire's labels are merged into it, or, sent by a guest (a
 * first run has nobody signed in), kept as one new item of the list "guest_labels"; saving the house
 * information replaces the keys sent and gives the user the red packet (the record's
 * "red_packet_status" becomes 1). The start ad is "start_ad", null when there is none.
 */
class PrefEndpoints {

    static void register(ZixunServer s) {
        s.post("user/label/submit", request -> {
            JsonObject user = MeEndpoints.currentUser(s, request);
            merge(user == null ? s.add("guest_labels", new JsonObject()) : houseInfo(user), request.params());
            return new JsonObject();
        });
        s.get("user/house-info/get", MeEndpoints.signedIn(s, (user, request) -> {
            JsonObject answer = new JsonObject();
            answer.add("house_info", houseInfo(user));
            answer.add("red_packet_status", user.get("red_packet_status"));
            return answer;
        }));
        s.post("user/house-info/update", MeEndpoints.signedIn(s, (user, request) -> {
            merge(houseInfo(user), request.params());
            user.addProperty("red_packet_status", 1);
            JsonObject answer = new JsonObject();
            answer.addProperty("red_packet_status", 1);
            return answer;
        }));
        s.post("ad/qijia/start", request -> {
            JsonObject answer = new JsonObject();
            answer.add("result", s.data().get("start_ad"));
            return answer;
        });
    }

    /**
     * The user's house information, empty and with no red packet on first use.
     */
    private static JsonObject houseInfo(JsonObject user) {
        if (!user.has("house_info")) {
            user.add("house_info", new JsonObject());
            user.addProperty("red_packet_status", 0);
        }
        return user.getAsJsonObject("house_info");
    }

    /**
     * Copies the house-information keys that were sent and are not null.
     */
    private static void merge(JsonObject houseInfo, JsonObject params) {
        for (Map.Entry<String, JsonElement> entry : params.entrySet()) {
            if (!entry.getValue().isJsonNull() && isHouseInfoKey(entry.getKey())) {
                houseInfo.add(entry.getKey(), entry.getValue());
            }
        }
    }

    private static boolean isHouseInfoKey(String key) {
        switch (key) {
            case "decoration_stage":
            case "house_type":
            case "decoration_style_list":
            case "district":
            case "building_name":
            case "area":
            case "decorate_type":
                return true;
            default:
                return false;
        }
    }
}
