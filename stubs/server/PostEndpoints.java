/*
 * Stand-in for the app's server: the forum. Its communities and topics, posts and drafts, post
 * comments in order, the interaction messages, my forum, the posts waiting for audit and the
 * managers' actions on a post, and the uploads a post needs (pictures, a video signature).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Data: "forumCommunities" (id, title, iconUrl, topicList of {id, title}), "forumPosts" (a post
 * as PostItemBean reads it, with status "published", "wait_audit" or "down" and the flags
 * essence, top, locked), "forumDrafts" (userId and the post's keys), "forumUsers" (id, userName,
 * userPhoto), "forumMessages" (the interaction messages: userId of the one they are for, read).
 * Likes and collects are the shared "supports" and "collects" lists (userId, entity_type 13 a
 * post, 14 a community, entity_id), comments the shared "comments" list (entity_type 13). Changes need a signed-in user (the userId
 * header).
 */
class PostEndpoints {

    static void register(ZixunServer s) {
        s.get("community-new/list", request -> {
            JsonObject answer = new JsonObject();
            answer.add("list", s.list("forumCommunities"));
            return answer;
        });

        // The community of a topic.
        s.get("community-new/get-by-second", request -> {
            for (JsonElement e : s.list("forumCommunities")) {
                for (JsonElement topic : e.getAsJsonObject().getAsJsonArray("topicList")) {
                    if (topic.getAsJsonObject().get("id").getAsString().equals(request.param("id"))) {
                        return e.getAsJsonObject();
                    }
                }
            }
            return null;
        });

        s.post("new-note/search", request -> page(s, request, published(s, null, null)));
        s.post("new-note/search/by/community", request ->
                page(s, request, published(s, request.param("community_id"), request.param("topic_id"))));
        s.post("new-note/search/by/community/recommend", request -> {
            JsonArray essence = new JsonArray();
            for (JsonElement e : published(s, request.param("community_id"), null)) {
                if (flag(e.getAsJsonObject(), "essence")) {
                    essence.add(e);
                }
            }
            return page(s, request, essence);
        });

        s.get("new-note/recommend/latest", request -> {
            JsonObject answer = new JsonObject();
            for (JsonElement e : published(s, null, null)) {
                JsonObject post = e.getAsJsonObject();
                if (flag(post, "essence")) {
                    JsonObject forumPost = new JsonObject();
                    forumPost.add("title", post.get("title"));
                    forumPost.addProperty("viewCount", post.has("viewCount") ? post.get("viewCount").getAsInt() : 0);
                    forumPost.addProperty("commentCount", commentCount(s, post));
                    forumPost.add("userName", post.get("userName"));
                    forumPost.add("userIcon", post.get("userPhoto"));
                    JsonObject community = new JsonObject();
                    community.add("title", post.get("communityTitle"));
                    forumPost.add("communityEntity", community);
                    answer.add("result", forumPost);
                    break;
                }
            }
            return answer;
        });

        s.post("message/interact/unread", request -> {
            int count = 0;
            for (JsonElement e : s.filter("forumMessages", "userId", user(request))) {
                if (!flag(e.getAsJsonObject(), "read")) {
                    count++;
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("count", count);
            return answer;
        });

        s.post("new-note/create", request -> {
            String user = user(request);
            String title = request.param("title");
            if (title == null || title.trim().isEmpty()) {
                return ZixunServer.error(400, "标题不能为空");
            }
            boolean draft = request.intParam("is_draft", 0) == 1;
            JsonObject note = new JsonObject();
            note.addProperty("title", title);
            String content = request.param("content") == null ? "" : request.param("content");
            note.addProperty("content", content);
            note.addProperty("firstContentText", content.split("\n")[0]);
            note.add("imageList", request.params().has("image_list") ? request.params().get("image_list") : new JsonArray());
            if (request.param("video_url") != null) {
                note.addProperty("videoId", request.param("video_id"));
                note.addProperty("videoUrl", request.param("video_url"));
                note.addProperty("videoCover", request.param("video_cover"));
            }
            place(s, note, request.param("community_id"), request.param("topic_id"));
            note.addProperty("userId", user);
            JsonObject author = s.byId("forumUsers", user);
            note.addProperty("userName", author != null ? author.get("userName").getAsString() : "网友" + user);
            note.addProperty("userPhoto", author != null ? author.get("userPhoto").getAsString() : "");
            note.addProperty("userLink", "http://m.portal.example/user/" + user);
            note.addProperty("displayTime", "刚刚");
            note.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
            // A draft written again replaces itself; one published leaves the drafts.
            String draftId = request.param("draft_id");
            JsonObject oldDraft = draftId == null ? null : s.find("forumDrafts", "id", draftId, "userId", user);
            if (oldDraft != null) {
                s.remove("forumDrafts", oldDraft);
                if (draft) {
                    note.addProperty("id", draftId);
                }
            }
            if (draft) {
                s.add("forumDrafts", note);
            } else {
                note.addProperty("status", "published");
                note.addProperty("supportCount", 0);
                note.addProperty("viewCount", 0);
                s.add("forumPosts", note);
            }
            JsonObject answer = new JsonObject();
            JsonArray records = new JsonArray();
            records.add(note);
            answer.add("records", records);
            answer.addProperty("totalRecords", 1);
            return answer;
        });

        s.get("new-note/draft", request -> {
            JsonObject draft = s.find("forumDrafts", "id", request.param("id"), "userId", user(request));
            if (draft == null) {
                return null;
            }
            JsonObject answer = new JsonObject();
            answer.add("result", draft);
            return answer;
        });

        // A comment on an article, a video or a post, or a reply to a comment; a locked post takes none.
        s.post("comment/add", request -> {
            String user = user(request);
            String type = request.param("entity_type");
            String entityId = request.param("entity_id");
            String content = request.param("content");
            if (content == null || content.trim().isEmpty()) {
                return ZixunServer.error(400, "评论内容不能为空");
            }
            if ("13".equals(type)) {
                JsonObject post = s.byId("forumPosts", entityId);
                if (post != null && flag(post, "locked")) {
                    return ZixunServer.error(403, "帖子已锁定，不能评论");
                }
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("entity_type", type);
            comment.addProperty("entity_id", entityId);
            comment.addProperty("itemType", 1);
            comment.addProperty("content", content);
            comment.addProperty("userId", user);
            JsonObject author = s.byId("forumUsers", user);
            comment.addProperty("userName", author != null ? author.get("userName").getAsString() : "网友" + user);
            comment.addProperty("userPhoto", author != null ? author.get("userPhoto").getAsString() : "");
            comment.addProperty("formatTime", "刚刚");
            comment.addProperty("supportCount", 0);
            comment.addProperty("floor", s.filter("comments", "entity_type", type, "entity_id", entityId).size() + 1);
            comment.addProperty("hot", false);
            JsonObject replied = request.param("comment_id") == null ? null : s.byId("comments", request.param("comment_id"));
            if (replied != null) {
                comment.add("commentContent", replied.get("content"));
                comment.add("commentUserName", replied.get("userName"));
                comment.add("commentFloor", replied.get("floor"));
            }
            s.add("comments", comment);
            JsonObject answer = comment.deepCopy();
            answer.addProperty("coins", 0);
            return answer;
        });

        // A post's comments by floor (time_asc), newest first (time_desc) or the author's own (owner).
        s.post("comment/new-list", request -> {
            JsonArray all = s.filter("comments", "entity_type", request.param("entity_type"), "entity_id", request.param("entity_id"));
            JsonArray ordered = new JsonArray();
            String order = request.param("order_by");
            for (int i = 0; i < all.size(); i++) {
                JsonObject comment = all.get("time_desc".equals(order) ? all.size() - 1 - i : i).getAsJsonObject();
                if ("owner".equals(order) && !comment.get("userId").getAsString().equals(request.param("entity_user_id"))) {
                    continue;
                }
                JsonObject view = comment.deepCopy();
                view.addProperty("hasSupported", mine(s, request, "supports", "entity_type", "6", "entity_id", str(comment, "id")) != null);
                ordered.add(view);
            }
            JsonObject answer = new JsonObject();
            answer.add("records", request.page(ordered));
            answer.addProperty("totalRecords", ordered.size());
            return answer;
        });

        s.post("user/history-drafts", request -> {
            JsonArray drafts = s.filter("forumDrafts", "userId", user(request));
            JsonArray newest = new JsonArray();
            for (int i = drafts.size() - 1; i >= 0; i--) {
                newest.add(drafts.get(i));
            }
            JsonObject answer = new JsonObject();
            answer.add("records", request.page(newest));
            answer.addProperty("totalRecords", newest.size());
            return answer;
        });

        // The author deletes a post or a draft; a manager any post.
        s.get("new-note/delete/{id}", request -> {
            String user = user(request);
            JsonObject draft = s.find("forumDrafts", "id", request.param("id"), "userId", user);
            if (draft != null) {
                s.remove("forumDrafts", draft);
                return new JsonObject();
            }
            JsonObject post = s.byId("forumPosts", request.param("id"));
            if (post == null) {
                return null;
            }
            if (!user.equals(str(post, "userId")) && !manager(s, user)) {
                return ZixunServer.error(403, "没有权限删除");
            }
            s.remove("forumPosts", post);
            return new JsonObject();
        });

        s.post("video/upload-sign", request -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("sign", "sign-" + user(request) + "-" + System.currentTimeMillis());
            return answer;
        });

        s.post("api/image/upload", request -> {
            JsonArray result = new JsonArray();
            JsonArray files = request.params().has("files") ? request.params().getAsJsonArray("files") : new JsonArray();
            for (JsonElement file : files) {
                JsonObject image = new JsonObject();
                image.addProperty("fileUrl", "http://img.example/forum/" + file.getAsString());
                image.addProperty("originName", file.getAsString());
                result.add(image);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("response_code", files.size() > 0 ? "000" : "001");
            answer.add("result", result);
            return answer;
        });
    }

    /** Puts the community (of the topic, when a topic is given) on the note. */
    private static void place(ZixunServer s, JsonObject note, String communityId, String topicId) {
        for (JsonElement e : s.list("forumCommunities")) {
            JsonObject community = e.getAsJsonObject();
            boolean match = communityId != null && communityId.equals(community.get("id").getAsString());
            if (!match && topicId != null && community.has("topicList")) {
                for (JsonElement topic : community.getAsJsonArray("topicList")) {
                    match |= topicId.equals(topic.getAsJsonObject().get("id").getAsString());
                }
            }
            if (match) {
                note.add("communityId", community.get("id"));
                note.add("communityTitle", community.get("title"));
                if (topicId != null) {
                    note.addProperty("topicId", topicId);
                }
                return;
            }
        }
    }

    /** The published posts, of a community or a topic when one is given, newest first and the top ones before. */
    static JsonArray published(ZixunServer s, String communityId, String topicId) {
        JsonArray top = new JsonArray();
        JsonArray rest = new JsonArray();
        JsonArray all = s.list("forumPosts");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject post = all.get(i).getAsJsonObject();
            if (!"published".equals(post.get("status").getAsString())
                    || (communityId != null && !communityId.equals(str(post, "communityId")))
                    || (topicId != null && !topicId.equals(str(post, "topicId")))) {
                continue;
            }
            (flag(post, "top") ? top : rest).add(post);
        }
        top.addAll(rest);
        return top;
    }

    /** A page of posts as the signed-in user sees them. */
    static JsonObject page(ZixunServer s, Request request, JsonArray posts) {
        JsonArray records = new JsonArray();
        for (JsonElement e : request.page(posts)) {
            records.add(view(s, request, e.getAsJsonObject()));
        }
        JsonObject answer = new JsonObject();
        answer.add("records", records);
        answer.addProperty("totalRecords", posts.size());
        return answer;
    }

    /** The post with its comment and like counts, and whether the signed-in user liked and collected it. */
    static JsonObject view(ZixunServer s, Request request, JsonObject post) {
        JsonObject view = post.deepCopy();
        String id = str(post, "id");
        view.addProperty("commentCount", commentCount(s, post));
        int base = post.has("supportCount") ? post.get("supportCount").getAsInt() : 0;
        view.addProperty("supportCount", base + s.filter("supports", "entity_type", "13", "entity_id", id).size());
        view.addProperty("hasSupported", mine(s, request, "supports", "entity_type", "13", "entity_id", id) != null);
        view.addProperty("hasCollected", mine(s, request, "collects", "entity_type", "13", "entity_id", id) != null);
        return view;
    }

    /** Whether the user is a forum manager (identity "2" or "3" in "forumUsers"). */
    static boolean manager(ZixunServer s, String user) {
        JsonObject u = s.byId("forumUsers", user);
        String identity = u == null ? null : str(u, "identity");
        return "2".equals(identity) || "3".equals(identity);
    }

    /** The signed-in user's id; a request without one fails. */
    static String user(Request request) {
        String user = request.header("userId");
        if (user == null || user.isEmpty()) {
            throw new IllegalStateException("请先登录");
        }
        return user;
    }

    /** The signed-in user's item of the list with these keys, or null (also when signed out). */
    static JsonObject mine(ZixunServer s, Request request, String list, String... keysAndValues) {
        String user = request.header("userId");
        if (user == null || user.isEmpty()) {
            return null;
        }
        String[] keys = new String[keysAndValues.length + 2];
        keys[0] = "userId";
        keys[1] = user;
        System.arraycopy(keysAndValues, 0, keys, 2, keysAndValues.length);
        return s.find(list, keys);
    }

    static int commentCount(ZixunServer s, JsonObject post) {
        return s.filter("comments", "entity_type", "13", "entity_id", str(post, "id")).size();
    }

    static boolean flag(JsonObject item, String key) {
        return item.has(key) && !item.get(key).isJsonNull() && item.get(key).getAsBoolean();
    }

    static String str(JsonObject item, String key) {
        return item.has(key) && !item.get(key).isJsonNull() ? item.get(key).getAsString() : null;
    }
}
