/*
 * Stand-in for the app's server: questions and answers, the repliers they are sent to, the Q&A
 * home's lists, and a user's account page with its tabs.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Data: "questions" (id, userId, title, complement, labelList, imageList, browseCount, share),
 * "answers" (id, questionId, userId, content, imageList, videoUrl, formatTime,
 * viewCount), "qaUsers" (id, nickName, photoUrl, userLink, description, level, vip),
 * "qaCategories" (the home drawer's label categories), "replierCategories" (id, name),
 * "repliers" (userId, categoryId), "invites" (questionId, userId invited, fromUserId) and
 * "ignores" (userId, questionId). Support counts, collects and follows are read from
 * ArticleEndpoints' "supports", "collects" and "follows" (answers are entity_type 11, questions
 * 10). The account tabs read "articles" and "videos" (userId) and the post area's "forumPosts"
 * (userId); a user missing from "qaUsers" is looked up in "forumUsers" and "videoMen". Changes need a signed-in user (the userId header), or they answer statusCode 401.
 */
class QaEndpoints {

    static void register(ZixunServer s) {
        s.get("question/{id}", request -> {
            JsonObject question = s.byId("questions", request.param("id"));
            if (question == null) {
                return null;
            }
            s.bump(question, "browseCount", 1);
            JsonObject detail = question.deepCopy();
            detail.addProperty("hasCollected", has(s, request, "collects", "entity_type", "10", "entity_id", request.param("id")));
            return detail;
        });
        s.post("question/answer-list", request -> {
            List<JsonObject> answers = answersOf(s, request.param("question_id"));
            if ("POINT".equals(request.param("sort"))) {
                answers.sort((a, b) -> votes(s, b) - votes(s, a));
            } else {
                answers.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
            }
            JsonArray list = new JsonArray();
            for (JsonElement answer : request.page(array(answers))) {
                list.add(answerRow(s, answer.getAsJsonObject()));
            }
            JsonObject result = new JsonObject();
            result.add("answerList", list);
            result.addProperty("totalRecords", answers.size());
            return result;
        });
        s.post("answer/add", request -> {
            String user = request.header("userId");
            if (empty(user)) {
                return loginFirst();
            }
            if (s.byId("questions", request.param("question_id")) == null) {
                return ZixunServer.error(404, "问题不存在");
            }
            if (empty(request.param("content")) && !request.params().has("image_list") && !request.params().has("video")) {
                return ZixunServer.error(400, "回答不能为空");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("questionId", request.param("question_id"));
            answer.addProperty("userId", user);
            answer.addProperty("content", request.param("content"));
            answer.add("imageList", request.params().has("image_list") ? request.params().get("image_list") : new JsonArray());
            if (request.params().has("video")) {
                JsonObject video = request.params().getAsJsonObject("video");
                answer.add("videoUrl", video.get("videoUrl"));
            }
            answer.addProperty("formatTime", "刚刚");
            answer.addProperty("viewCount", 0);
            s.add("answers", answer);
            return new JsonObject();
        });
        s.get("user/my-ask/info", request -> {
            String user = request.header("userId");
            if (empty(user)) {
                return loginFirst();
            }
            JsonObject info = new JsonObject();
            info.addProperty("questionCount", s.filter("questions", "userId", user).size());
            info.addProperty("answerCount", s.filter("answers", "userId", user).size());
            info.addProperty("waitCount", waiting(s, user).size());
            return info;
        });
        s.post("pay/wx-pay-info", request -> ZixunServer.unpaid());
        s.get("question/hot-list", request -> {
            List<JsonObject> questions = objects(s.list("questions"));
            questions.sort((a, b) -> count(b, "browseCount") - count(a, "browseCount"));
            return records(s, questions.subList(0, Math.min(10, questions.size())), questions.size());
        });
        s.post("question/search", request -> {
            String keyword = request.param("keyword") == null ? "" : request.param("keyword");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject question : objects(s.list("questions"))) {
                if (question.get("title").getAsString().contains(keyword)) {
                    found.add(question);
                }
            }
            return records(s, objects(request.page(array(found))), found.size());
        });
        s.post("question/similar-check", request -> {
            String title = normal(request.param("title"));
            List<JsonObject> similar = new ArrayList<>();
            for (JsonObject question : objects(s.list("questions"))) {
                String other = normal(question.get("title").getAsString());
                if (!title.isEmpty() && (other.contains(title) || title.contains(other))) {
                    similar.add(question);
                }
            }
            return records(s, similar, similar.size());
        });
        s.post("question/add", request -> {
            String user = request.header("userId");
            if (empty(user)) {
                return loginFirst();
            }
            if (empty(request.param("title"))) {
                return ZixunServer.error(400, "问题不能为空");
            }
            JsonObject question = new JsonObject();
            question.addProperty("userId", user);
            question.addProperty("title", request.param("title"));
            question.addProperty("complement", request.param("complement"));
            question.add("labelList", new JsonArray());
            question.add("imageList", new JsonArray());
            question.addProperty("browseCount", 0);
            s.add("questions", question);
            return new JsonObject();
        });
        s.get("answer-user/category", request -> {
            JsonObject result = new JsonObject();
            result.add("records", s.list("replierCategories"));
            return result;
        });
        s.post("answer-user/invite/list", request -> {
            String user = request.header("userId");
            String category = request.param("category_id");
            JsonArray list = new JsonArray();
            for (JsonObject replier : objects(s.list("repliers"))) {
                if (category != null && !category.equals(replier.get("categoryId").getAsString())) {
                    continue;
                }
                String id = replier.get("userId").getAsString();
                JsonObject row = userOf(s, id);
                row.addProperty("userId", id);
                row.addProperty("hasInvited", !empty(user) && s.find("invites", "questionId", request.param("question_id"),
                        "userId", id, "fromUserId", user) != null);
                list.add(row);
            }
            JsonObject result = new JsonObject();
            result.add("records", request.page(list));
            result.addProperty("totalRecords", list.size());
            return result;
        });
        s.post("answer-user/invite", request -> {
            String user = request.header("userId");
            if (empty(user)) {
                return loginFirst();
            }
            if (s.byId("questions", request.param("question_id")) == null) {
                return ZixunServer.error(404, "问题不存在");
            }
            if (s.find("invites", "questionId", request.param("question_id"), "userId", request.param("user_id"), "fromUserId", user) == null) {
                JsonObject invite = new JsonObject();
                invite.addProperty("questionId", request.param("question_id"));
                invite.addProperty("userId", request.param("user_id"));
                invite.addProperty("fromUserId", user);
                s.add("invites", invite);
            }
            return new JsonObject();
        });
        s.post("user/wait-reply-questions", request -> {
            String user = request.header("userId");
            if (empty(user)) {
                return loginFirst();
            }
            List<JsonObject> waiting = waiting(s, user);
            return records(s, objects(request.page(array(waiting))), waiting.size());
        });
        s.get("question/ignore/{id}", request -> {
            String user = request.header("userId");
            if (empty(user)) {
                return loginFirst();
            }
            JsonObject ignore = new JsonObject();
            ignore.addProperty("userId", user);
            ignore.addProperty("questionId", request.param("id"));
            s.add("ignores", ignore);
            return new JsonObject();
        });
        s.post("answer/siblings", request -> {
            List<JsonObject> answers = answersOf(s, request.param("question_id"));
            int at = -1;
            for (int i = 0; i < answers.size(); i++) {
                if (answers.get(i).get("id").getAsString().equals(request.param("id"))) {
                    at = i;
                }
            }
            if (at < 0) {
                return null;
            }
            int size = request.intParam("page_size", 10);
            JsonArray pre = new JsonArray();
            for (int i = Math.max(0, at - size); i < at; i++) {
                pre.add(answers.get(i).get("id").getAsString());
            }
            JsonArray next = new JsonArray();
            for (int i = at + 1; i < Math.min(answers.size(), at + 1 + size); i++) {
                next.add(answers.get(i).get("id").getAsString());
            }
            JsonObject result = new JsonObject();
            result.add("preList", pre);
            result.add("nextList", next);
            return result;
        });
        s.get("answer/{id}", request -> {
            JsonObject answer = s.byId("answers", request.param("id"));
            if (answer == null) {
                return null;
            }
            s.bump(answer, "viewCount", 1);
            JsonObject question = s.byId("questions", answer.get("questionId").getAsString());
            String author = answer.get("userId").getAsString();
            JsonObject detail = answer.deepCopy();
            detail.addProperty("questionTitle", question.get("title").getAsString());
            detail.addProperty("answerCount", answersOf(s, question.get("id").getAsString()).size());
            detail.addProperty("voteCount", votes(s, answer));
            detail.addProperty("hasVoted", has(s, request, "supports", "entity_type", "11", "entity_id", request.param("id")));
            detail.addProperty("hasCollected", has(s, request, "collects", "entity_type", "11", "entity_id", request.param("id")));
            JsonObject user = userOf(s, author);
            user.addProperty("hasAttention", has(s, request, "follows", "attention_id", author));
            detail.add("user", user);
            if (question.has("share")) {
                detail.add("share", question.get("share"));
            }
            return detail;
        });
        s.get("question/popular", request -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject question : objects(s.list("questions"))) {
                if (!answersOf(s, question.get("id").getAsString()).isEmpty()) {
                    rows.add(wendaRow(s, question));
                }
            }
            return wendaList(request, rows);
        });
        s.get("label/category", request -> {
            JsonObject result = new JsonObject();
            result.add("records", s.list("qaCategories"));
            return result;
        });
        s.get("answer-category", request -> {
            JsonObject result = new JsonObject();
            result.addProperty("label", request.param("label"));
            result.addProperty("questionCount", labelled(s, request.param("label")).size());
            return result;
        });
        s.post("answer-category/search", request -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject question : labelled(s, request.param("label"))) {
                rows.add(wendaRow(s, question));
            }
            return wendaList(request, rows);
        });
        s.get("answer-user/basic-info", request -> {
            String id = request.param("userId");
            JsonObject info = userOf(s, id);
            JsonObject other = s.byId("forumUsers", id) != null ? s.byId("forumUsers", id) : s.find("videoMen", "userId", id);
            if (info.size() == 0 && other == null) {
                return null;
            } else if (info.size() == 0) {
                info.add("nickName", other.has("userName") ? other.get("userName") : other.get("accountName"));
                info.add("photoUrl", other.has("userPhoto") ? other.get("userPhoto") : other.get("photoUrl"));
            }
            info.addProperty("userId", id);
            info.addProperty("fansCount", s.filter("follows", "attention_id", id).size());
            info.addProperty("hasAttention", has(s, request, "follows", "attention_id", id));
            return info;
        });
        s.post("user/history-answers", request -> {
            List<JsonObject> mine = objects(s.filter("answers", "userId", request.param("user_id")));
            JsonArray list = new JsonArray();
            for (JsonObject answer : objects(request.page(array(mine)))) {
                JsonObject question = s.byId("questions", answer.get("questionId").getAsString());
                JsonObject row = new JsonObject();
                row.add("id", answer.get("id"));
                row.add("questionId", question.get("id"));
                row.add("questionTitle", question.get("title"));
                row.add("content", answer.get("content"));
                row.add("questionLabelList", question.get("labelList"));
                row.addProperty("answerCount", answersOf(s, question.get("id").getAsString()).size());
                row.addProperty("viewCount", count(answer, "viewCount"));
                list.add(row);
            }
            return tab("list", list, mine.size());
        });
        s.post("user/history-questions", request -> {
            List<JsonObject> mine = objects(s.filter("questions", "userId", request.param("user_id")));
            JsonArray list = new JsonArray();
            for (JsonObject question : objects(request.page(array(mine)))) {
                JsonObject row = new JsonObject();
                row.add("id", question.get("id"));
                row.add("title", question.get("title"));
                row.addProperty("answerCount", answersOf(s, question.get("id").getAsString()).size());
                list.add(row);
            }
            return tab("list", list, mine.size());
        });
        s.post("article/list", request -> {
            JsonArray mine = s.filter("articles", "userId", request.param("user_id"));
            JsonArray list = new JsonArray();
            for (JsonObject article : objects(request.page(mine))) {
                list.add(articleRow(article, 1, "img", "viewCount", "link"));
            }
            return tab("articleList", list, mine.size());
        });
        s.post("article/video-list", request -> {
            JsonArray mine = s.filter("videos", "userId", request.param("user_id"));
            JsonArray list = new JsonArray();
            for (JsonObject video : objects(request.page(mine))) {
                list.add(articleRow(video, 5, "coverImg", "views", "shareLink"));
            }
            return tab("articleList", list, mine.size());
        });
    }

    private static JsonObject loginFirst() {
        return ZixunServer.error(401, "请先登录");
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    /** Whether the signed-in user has an item with these keys in the list. */
    private static boolean has(ZixunServer s, Request request, String list, String... keysAndValues) {
        return PostEndpoints.mine(s, request, list, keysAndValues) != null;
    }

    private static int count(JsonObject item, String key) {
        return item.has(key) && !item.get(key).isJsonNull() ? item.get(key).getAsInt() : 0;
    }

    private static int votes(ZixunServer s, JsonObject answer) {
        return s.filter("supports", "entity_type", "11", "entity_id", answer.get("id").getAsString()).size();
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement item : array) {
            list.add(item.getAsJsonObject());
        }
        return list;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject item : list) {
            array.add(item);
        }
        return array;
    }

    /** The question's answers, oldest first. */
    private static List<JsonObject> answersOf(ZixunServer s, String questionId) {
        return objects(s.filter("answers", "questionId", questionId));
    }

    /** The user's public data, a copy; empty for an unknown user. */
    private static JsonObject userOf(ZixunServer s, String id) {
        JsonObject user = s.byId("qaUsers", id);
        return user == null ? new JsonObject() : user.deepCopy();
    }

    private static JsonObject answerRow(ZixunServer s, JsonObject answer) {
        JsonObject row = new JsonObject();
        row.add("id", answer.get("id"));
        row.add("content", answer.get("content"));
        row.add("formatTime", answer.get("formatTime"));
        row.addProperty("voteCount", votes(s, answer));
        row.add("user", userOf(s, answer.get("userId").getAsString()));
        return row;
    }

    /** Questions as list rows, with the number of their answers. */
    private static JsonObject records(ZixunServer s, List<JsonObject> questions, int total) {
        JsonArray list = new JsonArray();
        for (JsonObject question : questions) {
            JsonObject row = new JsonObject();
            row.add("id", question.get("id"));
            row.add("title", question.get("title"));
            row.addProperty("answerCount", answersOf(s, question.get("id").getAsString()).size());
            list.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("records", list);
        result.addProperty("totalRecords", total);
        return result;
    }

    /** The questions the user was invited to answer and has neither answered nor ignored. */
    private static List<JsonObject> waiting(ZixunServer s, String user) {
        List<JsonObject> waiting = new ArrayList<>();
        for (JsonObject invite : objects(s.filter("invites", "userId", user))) {
            String id = invite.get("questionId").getAsString();
            JsonObject question = s.byId("questions", id);
            if (question != null && !waiting.contains(question)
                    && s.find("answers", "questionId", id, "userId", user) == null
                    && s.find("ignores", "questionId", id, "userId", user) == null) {
                waiting.add(question);
            }
        }
        return waiting;
    }

    private static String normal(String title) {
        return title == null ? "" : title.replaceAll("[?？\\s]", "");
    }

    private static List<JsonObject> labelled(ZixunServer s, String label) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject question : objects(s.list("questions"))) {
            if (question.has("labelList")) {
                for (JsonElement item : question.getAsJsonArray("labelList")) {
                    if (item.getAsString().equals(label)) {
                        found.add(question);
                    }
                }
            }
        }
        return found;
    }

    /** A question with its most supported answer, as the Q&A home lists it. */
    private static JsonObject wendaRow(ZixunServer s, JsonObject question) {
        JsonObject row = new JsonObject();
        row.add("questionId", question.get("id"));
        row.add("questionTitle", question.get("title"));
        List<JsonObject> answers = answersOf(s, question.get("id").getAsString());
        answers.sort((a, b) -> votes(s, b) - votes(s, a));
        if (!answers.isEmpty()) {
            JsonObject best = answers.get(0);
            JsonObject user = userOf(s, best.get("userId").getAsString());
            row.add("answerId", best.get("id"));
            row.add("answerContent", best.get("content"));
            row.add("answerTime", best.get("formatTime"));
            row.addProperty("answerReadCount", count(best, "viewCount"));
            row.addProperty("answerVoteCount", votes(s, best));
            row.add("accountName", user.get("nickName"));
            row.add("photoUrl", user.get("photoUrl"));
            row.add("level", user.get("level"));
            row.add("userLink", user.get("userLink"));
        }
        return row;
    }

    private static JsonObject wendaList(Request request, List<JsonObject> rows) {
        JsonObject result = new JsonObject();
        result.add("records", request.page(array(rows)));
        result.addProperty("totalRecords", rows.size());
        return result;
    }

    /** An article or a video as the account page's tabs show it (ArticleEntity's keys). */
    private static JsonObject articleRow(JsonObject item, int type, String img, String views, String link) {
        JsonObject row = new JsonObject();
        row.add("id", item.get("id"));
        row.addProperty("entityType", type);
        row.add("title", item.get("title"));
        row.add("formatTime", item.get("formatTime"));
        row.addProperty("viewCount", count(item, views));
        row.add("img", item.get(img));
        row.add("link", item.get(link));
        return row;
    }

    /** An account tab's page: status "success", the total and the page under the list key. */
    private static JsonObject tab(String key, JsonArray page, int total) {
        JsonObject result = new JsonObject();
        result.addProperty("status", "success");
        result.addProperty("totalRecords", total);
        result.add(key, page);
        return result;
    }
}
