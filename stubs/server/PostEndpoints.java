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
 * My forum's header takes the level, coins, medals, identity check and tasks left from the
 * signed-in user's task account (TaskEndpoints).
 * Likes and collects are the shared "supports" and "collects" lists (userId, entity_type 13 a
 * post, 14 a community, entity_id), comments the shared "comments" list (entity_type 13). Changes need a signed-in user (the userId
 * header).
 */
class PostEndpoints {

    static void register(ZixunServer s) {
        // The forum's seed comments join the shared comment list.
        for (JsonElement comment : s.list("forumComments")) {
            s.list("comments").add(comment);
        }

        s.get("new-note/{id}", request -> {
            JsonObject post = s.byId("forumPosts", request.param("id"));
            if (post == null || (!"published".equals(str(post, "status")) && !manager(s, request.header("userId"))
                    && !str(post, "userId").equals(request.header("userId")))) {
                return null;
            }
            s.bump(post, "viewCount", 1);
            JsonObject detail = view(s, request, post);
            JsonObject located = request.param("commentId") == null ? null : s.byId("comments", request.param("commentId"));
            detail.addProperty("locatedFloor", located == null ? 0 : located.get("floor").getAsInt());
            JsonObject answer = new JsonObject();
            answer.add("detail", detail);
            return answer;
        });

        s.post("new-note/search/wait-audit", request -> {
            if (!manager(s, user(request))) {
                return ZixunServer.error(403, "没有权限");
            }
            JsonArray waiting = new JsonArray();
            for (JsonElement e : s.filter("forumPosts", "status", "wait_audit")) {
                waiting.add(e);
            }
            return page(s, request, waiting);
        });

        s.get("new-note/audit/reasons", request -> {
            JsonObject answer = new JsonObject();
            answer.add("list", s.data().get("forumAuditReasons"));
            return answer;
        });
        manage(s, "new-note/audit", (post, request) -> {
            boolean pass = request.intParam("pass", 0) == 1;
            post.addProperty("status", pass ? "published" : "down");
            if (!pass) {
                post.addProperty("downReason", request.param("reason"));
            }
        });
        manage(s, "new-note/set-lock", (post, request) -> post.addProperty("locked", request.intParam("lock", 0) == 1));
        manage(s, "new-note/set-top", (post, request) -> post.addProperty("top", request.intParam("top", 0) == 1));
        manage(s, "new-note/set-recommend", (post, request) -> post.addProperty("essence", request.intParam("recommend", 0) == 1));
        manage(s, "new-note/set-down", (post, request) -> {
            post.addProperty("status", "down");
            post.addProperty("downReason", request.param("reason"));
        });
        manage(s, "new-note/move", (post, request) -> place(s, post, request.param("community_id"), null));
        s.get("community-new/list", request -> {
            JsonObject answer = new JsonObject();
            answer.add("list", s.list("forumCommunities"));
            return answer;
        });

        // A community with its counts, its top posts and whether the signed-in user collected it.
        s.get("community-new/detail", request -> {
            JsonObject community = s.byId("forumCommunities", request.param("id"));
            if (community == null) {
                return null;
            }
            JsonObject detail = community.deepCopy();
            JsonArray posts = published(s, str(community, "id"), null);
            int comments = 0;
            JsonArray top = new JsonArray();
            for (JsonElement e : posts) {
                JsonObject post = e.getAsJsonObject();
                comments += commentCount(s, post);
                if (flag(post, "top")) {
                    JsonObject note = new JsonObject();
                    note.add("id", post.get("id"));
                    note.add("title", post.get("title"));
                    note.addProperty("link", "http://m.portal.example/bbs/post/" + str(post, "id"));
                    top.add(note);
                }
            }
            detail.addProperty("noteCount", posts.size());
            detail.addProperty("commentCount", comments);
            detail.add("noteList", top);
            detail.addProperty("hasCollected", mine(s, request, "collects", "entity_type", "14", "entity_id", str(community, "id")) != null);
            JsonObject share = new JsonObject();
            share.add("shareTitle", community.get("title"));
            share.addProperty("shareDesc", "来" + str(community, "title") + "聊聊装修");
            share.add("shareImgUrl", community.get("iconUrl"));
            share.addProperty("shareLink", "http://m.portal.example/bbs/community/" + str(community, "id"));
            detail.add("share", share);
            return detail;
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
            JsonObject author = author(s, user);
            note.add("userName", author.get("userName"));
            note.add("userPhoto", author.get("userPhoto"));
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
            JsonObject author = author(s, user);
            comment.add("userName", author.get("userName"));
            comment.add("userPhoto", author.get("userPhoto"));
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
            answer.addProperty("gold", 0);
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

        s.get("user/my-circle/info", request -> {
            String user = user(request);
            JsonObject forumUser = s.byId("forumUsers", user);
            JsonObject author = author(s, user);
            JsonObject info = TaskEndpoints.summary(s, request);
            info.add("accountName", author.get("userName"));
            info.add("photoUrl", author.get("userPhoto"));
            for (String key : new String[]{"black", "currentCoins"}) {
                if (forumUser != null && forumUser.has(key)) {
                    info.add(key, forumUser.get(key));
                }
            }
            int notes = 0;
            int supports = 0;
            for (JsonElement e : s.filter("forumPosts", "userId", user)) {
                notes++;
                supports += view(s, request, e.getAsJsonObject()).get("supportCount").getAsInt();
            }
            info.addProperty("noteCount", notes);
            info.addProperty("supportCount", supports);
            info.addProperty("attentionedCount", s.filter("follows", "attention_id", user).size());
            JsonObject answer = new JsonObject();
            answer.add("myCircleInfo", info);
            return answer;
        });

        // My posts, whatever their state, newest first.
        s.post("user/history-notes", request -> {
            String owner = request.param("user_id");
            JsonArray mine = s.filter("forumPosts", "userId", owner == null || owner.isEmpty() ? user(request) : owner);
            JsonArray newest = new JsonArray();
            for (int i = mine.size() - 1; i >= 0; i--) {
                newest.add(mine.get(i));
            }
            JsonObject answer = page(s, request, newest);
            answer.addProperty("status", "success");
            return answer;
        });

        // My interaction messages, newest first; the page that is read is marked read.
        s.post("message/interact/list", request -> {
            JsonArray mine = s.filter("forumMessages", "userId", user(request));
            JsonArray newest = new JsonArray();
            for (int i = mine.size() - 1; i >= 0; i--) {
                newest.add(mine.get(i).getAsJsonObject().deepCopy());
                mine.get(i).getAsJsonObject().addProperty("read", true);
            }
            JsonObject answer = new JsonObject();
            answer.add("records", request.page(newest));
            answer.addProperty("totalRecords", newest.size());
            return answer;
        });

        // My comments on posts, newest first, with the post they are on.
        s.post("user/history-note-comments", request -> {
            JsonArray mine = s.filter("comments", "entity_type", "13", "userId", user(request));
            JsonArray newest = new JsonArray();
            for (int i = mine.size() - 1; i >= 0; i--) {
                JsonObject comment = mine.get(i).getAsJsonObject();
                JsonObject post = s.byId("forumPosts", str(comment, "entity_id"));
                JsonObject item = new JsonObject();
                item.add("id", comment.get("id"));
                item.add("content", comment.get("content"));
                item.add("formatTime", comment.get("formatTime"));
                item.add("noteId", comment.get("entity_id"));
                item.addProperty("noteTitle", post == null ? "" : str(post, "title"));
                newest.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.add("records", request.page(newest));
            answer.addProperty("totalRecords", newest.size());
            return answer;
        });

        // The users I follow (an account of the home area's "homeAccounts" with its own name).
        s.post("user/attention/user-list", request -> {
            JsonArray users = new JsonArray();
            for (JsonElement e : s.filter("follows", "userId", user(request))) {
                String id = str(e.getAsJsonObject(), "attention_id");
                JsonObject author = author(s, id);
                JsonObject account = s.byId("homeAccounts", id);
                JsonObject item = new JsonObject();
                item.addProperty("id", id);
                item.add("accountName", account != null ? account.get("accountName") : author.get("userName"));
                item.add("photoUrl", account != null ? account.get("photoUrl") : author.get("userPhoto"));
                item.addProperty("hasAttention", true);
                users.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.add("records", request.page(users));
            return answer;
        });

        // The posts I collected, the last collected first.
        s.post("user/collect-notes", request -> {
            JsonArray collects = s.filter("collects", "userId", user(request), "entity_type", "13");
            JsonArray posts = new JsonArray();
            for (int i = collects.size() - 1; i >= 0; i--) {
                JsonObject post = s.byId("forumPosts", str(collects.get(i).getAsJsonObject(), "entity_id"));
                if (post != null) {
                    posts.add(post);
                }
            }
            return page(s, request, posts);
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

        // The design contest's application, once a user.
        s.post("designer-competition/apply", request -> {
            String user = user(request);
            if (s.find("forumContestApplies", "userId", user) != null) {
                return ZixunServer.error(400, "您已报名");
            }
            JsonObject apply = new JsonObject();
            apply.addProperty("userId", user);
            apply.addProperty("name", request.param("name"));
            apply.addProperty("mobile", request.param("mobile"));
            apply.addProperty("noteId", request.param("note_id"));
            s.add("forumContestApplies", apply);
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

    /** A manager's action on the post of the param "id". */
    private static void manage(ZixunServer s, String path, java.util.function.BiConsumer<JsonObject, Request> action) {
        s.post(path, request -> {
            if (!manager(s, user(request))) {
                return ZixunServer.error(403, "没有权限");
            }
            JsonObject post = s.byId("forumPosts", request.param("id"));
            if (post == null) {
                return null;
            }
            action.accept(post, request);
            return new JsonObject();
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
                note.remove("topicId");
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

    /** The user's name and portrait: a forum user's, or an account's ("me_users"). */
    static JsonObject author(ZixunServer s, String user) {
        JsonObject author = new JsonObject();
        JsonObject forumUser = s.byId("forumUsers", user);
        JsonObject account = s.byId("me_users", user);
        if (forumUser != null) {
            author.add("userName", forumUser.get("userName"));
            author.add("userPhoto", forumUser.get("userPhoto"));
        } else if (account != null) {
            author.add("userName", account.get("nickName"));
            author.add("userPhoto", account.get("photoUrl"));
        } else {
            author.addProperty("userName", "网友" + user);
            author.addProperty("userPhoto", "");
        }
        return author;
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
