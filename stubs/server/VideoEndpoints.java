/*
 * Stand-in for the app's server: the video feed, video topics and related videos.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Videos are data.json's "videos" (the feed row and the detail in one item; "views" and
 * "publishTime" order the feed), with "videoBanners", "videoMen" (recommended people),
 * "videoTopics" and "videoSpecials". A video's detail, comments, likes and collects are
 * ArticleEndpoints'.
 */
class VideoEndpoints {

    static void register(ZixunServer s) {
        s.get("ad/video", request -> records(s.list("videoBanners")));
        s.get("answer-user/recommend/video", request -> {
            JsonArray men = new JsonArray();
            for (JsonElement e : s.list("videoMen")) {
                JsonObject man = e.getAsJsonObject().deepCopy();
                man.addProperty("hasAttention", ArticleEndpoints.followed(s, request, man.get("userId").getAsString()));
                men.add(man);
            }
            return records(men);
        });
        s.post("video/topic/list", request -> {
            JsonArray topics = new JsonArray();
            for (JsonElement e : s.list("videoTopics")) {
                JsonObject topic = e.getAsJsonObject().deepCopy();
                topic.addProperty("videoCount", s.filter("videos", "topicId", topic.get("id").getAsString()).size());
                topics.add(topic);
            }
            JsonObject answer = records(request.page(topics));
            answer.addProperty("totalRecords", topics.size());
            return answer;
        });
        s.get("video/topic/detail", request -> {
            JsonObject topic = s.byId("videoTopics", request.param("id"));
            if (topic == null) {
                return null;
            }
            JsonObject result = topic.deepCopy();
            JsonArray videos = new JsonArray();
            for (JsonElement e : s.filter("videos", "topicId", topic.get("id").getAsString())) {
                videos.add(videoEntity(e.getAsJsonObject()));
            }
            result.add("videoList", videos);
            result.addProperty("videoCount", videos.size());
            JsonObject answer = new JsonObject();
            answer.add("result", result);
            return answer;
        });
        s.post("special/random", request -> {
            JsonArray specials = s.list("videoSpecials");
            int size = Math.min(specials.size(), request.intParam("page_size", 1));
            JsonArray picked = new JsonArray();
            for (int i = 0; i < size; i++) {
                picked.add(specials.get(i));
            }
            return records(picked);
        });
        s.post("article/video/search", request -> {
            List<JsonObject> sorted = new ArrayList<>();
            for (JsonElement e : s.list("videos")) {
                sorted.add(e.getAsJsonObject());
            }
            String key = "time_desc".equals(request.param("sort")) ? "publishTime" : "views";
            sorted.sort(Comparator.comparingLong((JsonObject v) -> v.get(key).getAsLong()).reversed());
            JsonArray rows = new JsonArray();
            for (JsonObject video : sorted) {
                rows.add(feedRow(s, request, video));
            }
            JsonObject answer = records(request.page(rows));
            answer.addProperty("totalRecords", rows.size());
            return answer;
        });
        s.post("article/related", request -> {
            JsonArray others = new JsonArray();
            for (JsonElement e : s.list("videos")) {
                if (!e.getAsJsonObject().get("id").getAsString().equals(request.param("id"))) {
                    others.add(videoEntity(e.getAsJsonObject()));
                }
            }
            return records(request.page(others));
        });
    }

    /** A feed row: the video with its author's follow state and its topic. */
    private static JsonObject feedRow(ZixunServer s, Request request, JsonObject video) {
        JsonObject row = new JsonObject();
        for (String key : new String[] {"id", "title", "coverImg", "videoTime", "source", "sourcePhotoUrl"}) {
            row.add(key, video.get(key));
        }
        row.addProperty("views", String.valueOf(video.get("views").getAsLong()));
        row.add("sourceId", video.get("userId"));
        row.addProperty("hasSubscribed", ArticleEndpoints.followed(s, request, video.get("userId").getAsString()));
        if (video.has("topicId")) {
            JsonObject topic = s.byId("videoTopics", video.get("topicId").getAsString());
            if (topic != null) {
                JsonObject videoTopic = new JsonObject();
                videoTopic.add("id", topic.get("id"));
                videoTopic.add("title", topic.get("title"));
                row.add("videoTopic", videoTopic);
            }
        }
        return row;
    }

    /** A video as a topic's or a related list's item. */
    static JsonObject videoEntity(JsonObject video) {
        JsonObject item = new JsonObject();
        item.add("id", video.get("id"));
        item.add("title", video.get("title"));
        item.add("description", video.get("description"));
        item.add("img", video.get("coverImg"));
        return item;
    }

    private static JsonObject records(JsonArray records) {
        JsonObject answer = new JsonObject();
        answer.add("records", records);
        return answer;
    }
}
