/*
 * Stand-in for the app's server: articles and videos in detail, comments, likes, follows and
 * collects, strategy guides, the collection statistics and 3D collects, design cases and their
 * messages.
 */
package server;

import static server.PostEndpoints.mine;
import static server.PostEndpoints.user;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Data: "articles" (and VideoEndpoints' "videos"), "comments" (entity_type and entity_id of what
 * they are on; every page carries the "hot" ones as hotList), "supports", "follows" and "collects" (userId, entity_type,
 * entity_id or attention_id), "raidersStages", "raidersHeaders", "raidersArticles" (catid),
 * "collect3d" (userId), "designCases", "caseLabelCategories", "caseAlbums", "caseReviews"
 * (target_id). Collected questions are looked up in "questions", the Q&A area's list, with their count of
 * "answers". Changes need a signed-in user (the userId header); without one they fail with an HTTP error.
 */
class ArticleEndpoints {

    static void register(ZixunServer s) {
        s.get("article/{id}", request -> {
            JsonObject item = item(s, request.param("id"));
            if (item == null) {
                return null;
            }
            JsonObject detail = item.deepCopy();
            String type = s.byId("videos", request.param("id")) != null ? "5" : "1";
            detail.addProperty("commentCount", s.filter("comments", "entity_type", "1", "entity_id", request.param("id")).size());
            detail.addProperty("hasSupported", mine(s, request, "supports", "entity_type", "1", "entity_id", request.param("id")) != null);
            detail.addProperty("hasCollected", mine(s, request, "collects", "entity_type", type, "entity_id", request.param("id")) != null);
            detail.addProperty("hasSubscribed", followed(s, request, item.get("userId").getAsString()));
            JsonObject topic = item.has("topicId") ? s.byId("videoTopics", item.get("topicId").getAsString()) : null;
            if (topic != null) {
                detail.add("videoTopic", topic);
            }
            return detail;
        });

        s.post("comment/list", request -> {
            JsonArray hot = new JsonArray();
            JsonArray all = new JsonArray();
            for (JsonElement e : s.filter("comments", "entity_type", request.param("entity_type"), "entity_id", request.param("entity_id"))) {
                JsonObject comment = e.getAsJsonObject().deepCopy();
                comment.addProperty("hasSupported", mine(s, request, "supports", "entity_type", "6", "entity_id", comment.get("id").getAsString()) != null);
                if (comment.has("hot") && comment.get("hot").getAsBoolean()) {
                    hot.add(comment);
                }
                all.add(comment);
            }
            // newest first
            JsonArray newest = new JsonArray();
            for (int i = all.size() - 1; i >= 0; i--) {
                newest.add(all.get(i));
            }
            JsonObject answer = new JsonObject();
            answer.add("records", request.page(newest));
            answer.addProperty("totalRecords", newest.size());
            answer.add("hotList", hot);
            return answer;
        });
        s.post("comment/detail", request -> {
            JsonObject comment = s.byId("comments", request.param("comment_id"));
            if (comment == null) {
                return null;
            }
            JsonObject detail = comment.deepCopy();
            detail.addProperty("hasSupported", mine(s, request, "supports", "entity_type", "6", "entity_id", request.param("comment_id")) != null);
            return detail;
        });
        s.post("comment/del", request -> {
            String user = user(request);
            JsonObject comment = s.find("comments", "id", request.param("comment_id"), "userId", user);
            if (comment == null) {
                return ZixunServer.error(403, "只能删除自己的评论");
            }
            s.remove("comments", comment);
            return new JsonObject();
        });

        s.post("support", request -> {
            String user = user(request);
            String type = request.param("entity_type");
            String id = request.param("entity_id");
            if (mine(s, request, "supports", "entity_type", type, "entity_id", id) == null) {
                JsonObject support = new JsonObject();
                support.addProperty("userId", user);
                support.addProperty("entity_type", type);
                support.addProperty("entity_id", id);
                s.add("supports", support);
                JsonObject target = "6".equals(type) ? s.byId("comments", id) : item(s, id);
                if (target != null) {
                    s.bump(target, "supportCount", 1);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("coin", 0);
            return answer;
        });
        s.post("support/cancel", request -> {
            user(request);
            String type = request.param("entity_type");
            String id = request.param("entity_id");
            JsonObject support = mine(s, request, "supports", "entity_type", type, "entity_id", id);
            if (support != null) {
                s.remove("supports", support);
                JsonObject target = "6".equals(type) ? s.byId("comments", id) : item(s, id);
                if (target != null) {
                    s.bump(target, "supportCount", -1);
                }
            }
            return new JsonObject();
        });

        s.post("subscribe/attention", request -> {
            String user = user(request);
            if (!followed(s, request, request.param("attention_id"))) {
                JsonObject follow = new JsonObject();
                follow.addProperty("userId", user);
                follow.addProperty("attention_id", request.param("attention_id"));
                s.add("follows", follow);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("coin", 0);
            return answer;
        });
        s.post("subscribe/attention/cancel", request -> {
            JsonObject follow = s.find("follows", "userId", user(request), "attention_id", request.param("attention_id"));
            if (follow != null) {
                s.remove("follows", follow);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("coin", 0);
            return answer;
        });

        s.post("collect", request -> {
            String user = user(request);
            String type = request.param("entity_type");
            String id = request.param("entity_id");
            JsonObject collect = mine(s, request, "collects", "entity_type", type, "entity_id", id);
            if (collect == null) {
                collect = new JsonObject();
                collect.addProperty("userId", user);
                collect.addProperty("entity_type", type);
                collect.addProperty("entity_id", id);
                s.add("collects", collect);
            }
            if (request.param("inspiration_id") != null) {
                collect.addProperty("inspiration_id", request.param("inspiration_id"));
            }
            return new JsonObject();
        });
        s.post("collect/cancel", request -> {
            user(request);
            JsonObject collect = mine(s, request, "collects", "entity_type", request.param("entity_type"), "entity_id", request.param("entity_id"));
            if (collect != null) {
                s.remove("collects", collect);
            }
            return new JsonObject();
        });
        s.post("collect/statistics", request -> {
            String user = user(request);
            JsonObject map = new JsonObject();
            for (JsonElement type : request.params().getAsJsonArray("type_list")) {
                int count = "25".equals(type.getAsString()) ? s.filter("collect3d", "userId", user).size()
                        : s.filter("collects", "userId", user, "entity_type", type.getAsString()).size();
                map.addProperty(type.getAsString(), count);
            }
            JsonObject answer = new JsonObject();
            answer.add("statisticsMap", map);
            return answer;
        });
        s.post("favorite/vr", request -> {
            JsonObject answer = new JsonObject();
            answer.add("records", request.page(s.filter("collect3d", "userId", user(request))));
            return answer;
        });

        s.get("strategy/category", request -> {
            JsonObject answer = new JsonObject();
            answer.add("records", s.list("raidersStages"));
            return answer;
        });
        s.get("strategy/category/detail", request -> s.find("raidersHeaders", "catid", request.param("id")));
        s.post("strategy/article/search", request -> {
            JsonArray articles = s.filter("raidersArticles", "catid", request.param("catid"));
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "success");
            answer.addProperty("totalRecords", articles.size());
            answer.add("articleList", request.page(articles));
            return answer;
        });

        s.get("design-case/label-category", request -> {
            JsonObject answer = new JsonObject();
            answer.add("labelCategoryList", s.list("caseLabelCategories"));
            return answer;
        });
        s.post("design-case/album", request -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "success");
            answer.add("records", s.list("caseAlbums"));
            return answer;
        });
        s.post("design-case/list", request -> {
            JsonArray cases = new JsonArray();
            for (JsonElement e : s.list("designCases")) {
                JsonObject item = e.getAsJsonObject();
                if (matchesLabels(item, request.params().getAsJsonArray("label_info_list"))) {
                    JsonObject row = item.deepCopy();
                    String id = item.get("designCaseId").getAsString();
                    row.addProperty("hasCollected", mine(s, request, "collects", "entity_type", "24", "entity_id", id) != null);
                    row.addProperty("collectCount", s.filter("collects", "entity_type", "24", "entity_id", id).size());
                    cases.add(row);
                }
            }
            if ("6".equals(request.param("sort"))) {
                sortDesc(cases, "pageView");
            } else if ("7".equals(request.param("sort"))) {
                sortDesc(cases, "collectCount");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "success");
            answer.add("records", request.page(cases));
            return answer;
        });

        s.get("design-case/detail", request -> {
            JsonObject item = s.find("designCases", "designCaseId", request.param("id"));
            if (item == null) {
                return null;
            }
            JsonObject detail = item.deepCopy();
            detail.addProperty("hasCollected", mine(s, request, "collects", "entity_type", "24", "entity_id", request.param("id")) != null);
            detail.addProperty("collectCount", s.filter("collects", "entity_type", "24", "entity_id", request.param("id")).size());
            return detail;
        });
        s.post("design-case/collect-list", request -> {
            JsonArray cases = collected(s, request, "24", "designCases", "designCaseId");
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "success");
            answer.add("records", request.page(cases));
            return answer;
        });
        s.post("favorite/video", request -> {
            JsonArray videos = collected(s, request, "5", "videos", "id");
            JsonObject answer = new JsonObject();
            answer.add("records", request.page(videos));
            return answer;
        });
        s.post("favorite/news", request -> {
            JsonArray articles = new JsonArray();
            for (JsonElement e : collected(s, request, "1", "articles", "id")) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                row.addProperty("img", row.get("shareImage").getAsString());
                row.addProperty("source", "资讯");
                articles.add(row);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "success");
            answer.addProperty("totalRecords", articles.size());
            answer.add("articleList", request.page(articles));
            return answer;
        });
        s.post("collect/question", request -> {
            JsonArray questions = new JsonArray();
            for (JsonElement e : collected(s, request, "10", "questions", "id")) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                row.addProperty("answerCount", s.filter("answers", "questionId", row.get("id").getAsString()).size());
                questions.add(row);
            }
            JsonObject answer = new JsonObject();
            answer.add("records", request.page(questions));
            return answer;
        });

        s.post("review/search", request -> {
            JsonArray reviews = new JsonArray();
            JsonArray all = s.filter("caseReviews", "target_id", request.param("target_id"));
            for (int i = all.size() - 1; i >= 0; i--) {
                reviews.add(all.get(i));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.add("comment_list", request.page(reviews));
            answer.addProperty("totalRecords", reviews.size());
            return answer;
        });
        s.post("review/submit", request -> {
            String user = user(request);
            JsonObject review = new JsonObject();
            review.addProperty("target_id", request.param("target_id"));
            review.addProperty("sender_id", Integer.parseInt(user));
            review.addProperty("sender_nick_name", request.param("sender_nick_name"));
            review.addProperty("content", request.param("content"));
            review.addProperty("send_time", "2026-01-01 12:00:00");
            review.addProperty("send_time_str", "刚刚");
            if (request.param("receiver_id") != null) {
                JsonObject parent = s.byId("caseReviews", request.param("parent_id"));
                if (parent != null) {
                    review.add("parent_content", parent.get("content"));
                    review.add("receiver_nick_name", parent.get("sender_nick_name"));
                }
            }
            s.add("caseReviews", review);
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.add("comment", review);
            return answer;
        });
    }

    /** The items of the list that the signed-in user collected as this entity type, by the item key. */
    private static JsonArray collected(ZixunServer s, Request request, String type, String list, String key) {
        JsonArray items = new JsonArray();
        for (JsonElement e : s.filter("collects", "userId", user(request), "entity_type", type)) {
            JsonObject item = s.find(list, key, e.getAsJsonObject().get("entity_id").getAsString());
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    /** Whether the signed-in user follows the author. */
    static boolean followed(ZixunServer s, Request request, String authorId) {
        return mine(s, request, "follows", "attention_id", authorId) != null;
    }

    /** An article or a video by id. */
    static JsonObject item(ZixunServer s, String id) {
        JsonObject article = s.byId("articles", id);
        return article != null ? article : s.byId("videos", id);
    }

    private static boolean matchesLabels(JsonObject item, JsonArray labels) {
        if (labels == null) {
            return true;
        }
        for (JsonElement label : labels) {
            boolean found = false;
            for (JsonElement id : item.getAsJsonArray("labelIds")) {
                found |= id.getAsString().equals(label.getAsJsonObject().get("labelId").getAsString());
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    private static void sortDesc(JsonArray items, String key) {
        java.util.List<JsonElement> list = new java.util.ArrayList<>();
        items.forEach(list::add);
        list.sort((a, b) -> Integer.compare(b.getAsJsonObject().get(key).getAsInt(), a.getAsJsonObject().get(key).getAsInt()));
        while (items.size() > 0) {
            items.remove(0);
        }
        list.forEach(items::add);
    }
}
