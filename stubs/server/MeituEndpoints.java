/*
 * Stand-in for the app's server: the picture gallery and the inspiration albums.
 */
package server;

import static server.PostEndpoints.user;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Data: "meituPictures" (single pictures; label_str joins their labels with "|"), "meituAlbums"
 * (albums of pictures, by "pictureIds"), "meitu3d", "meituCategories" (the label categories of
 * each kind: single, multi, 3d), "meituRecommend" (today's pictures), "meituCases" (the design
 * cases behind pictures), "meituConfig" (the pagers' action button and coupon), "meituInspirations"
 * (users' inspiration albums; defaultStatus 1 is the album a picture collected without one goes
 * into) and "meituCollects" (pictures in albums: userId, entity_type 2, entity_id, inspiration_id),
 * which join the shared "collects" list at start: the shared collect endpoints then add and remove
 * the pictures of the albums (a collect puts the picture into the album of its inspiration_id). Lists page by page_index and page_size and filter by "labels" (all of
 * them in label_str).
 */
class MeituEndpoints {

    /** At most this many albums a user; creating one more answers statusCode 500. */
    static final int ALBUM_LIMIT = 10;

    static void register(ZixunServer s) {
        for (JsonElement entry : s.list("meituCollects")) {
            s.list("collects").add(entry.deepCopy());
        }
        s.get("picture/v2/single/category", request -> categories(s, "single"));
        s.get("picture/v2/multi/category", request -> categories(s, "multi"));
        s.get("picture/3d/category", request -> categories(s, "3d"));
        s.post("picture/v2/single/search", request -> search(s, request, "meituPictures"));
        s.post("picture/v2/multi/search", request -> search(s, request, "meituAlbums"));
        s.post("picture/3d/search", request -> search(s, request, "meitu3d"));

        s.get("picture/v2/detail", request -> {
            JsonObject album = s.byId("meituAlbums", request.param("id"));
            if (album == null) {
                return null;
            }
            JsonObject detail = album.deepCopy();
            JsonArray imgList = new JsonArray();
            for (JsonElement id : album.getAsJsonArray("pictureIds")) {
                JsonObject picture = s.byId("meituPictures", id.getAsString());
                JsonObject img = new JsonObject();
                img.addProperty("id", picture.get("id").getAsInt());
                img.addProperty("url", picture.get("imgUrl").getAsString());
                img.addProperty("alt", picture.get("description").getAsString());
                imgList.add(img);
            }
            detail.add("imgList", imgList);
            detail.addProperty("hasCollected", collected(s, request, album.get("id").getAsString()) != null);
            return detail;
        });

        s.get("picture/recommend", request -> {
            JsonObject recommend = s.data().getAsJsonObject("meituRecommend");
            JsonObject answer = new JsonObject();
            answer.addProperty("id", recommend.get("id").getAsString());
            answer.addProperty("title", recommend.get("title").getAsString());
            String user = request.header("userId");
            answer.addProperty("supported", user != null && s.find("supports", "userId", user,
                    "entity_type", "2", "entity_id", recommend.get("id").getAsString()) != null);
            answer.add("records", pictures(s, recommend.getAsJsonArray("pictureIds")));
            return answer;
        });

        s.get("picture/case/info", request -> {
            JsonObject pictureCase = s.byId("meituCases", request.param("id"));
            if (pictureCase == null) {
                return null;
            }
            JsonObject answer = pictureCase.deepCopy();
            answer.add("picList", pictures(s, pictureCase.getAsJsonArray("pictureIds")));
            return answer;
        });

        s.get("picture/detail/config", request -> s.data().getAsJsonObject("meituConfig"));

        s.post("collect/status", request -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("hasCollected", collected(s, request, request.param("entity_id")) != null);
            return answer;
        });

        s.get("album/list", request -> {
            String user = user(request);
            JsonArray records = new JsonArray();
            for (JsonElement album : s.filter("meituInspirations", "userId", user)) {
                records.add(albumAnswer(s, request, album.getAsJsonObject()));
            }
            JsonObject answer = new JsonObject();
            answer.add("records", records);
            return answer;
        });

        s.get("album/detail", request -> {
            JsonObject album = s.byId("meituInspirations", request.param("id"));
            if (album == null) {
                return null;
            }
            JsonObject answer = new JsonObject();
            answer.add("result", albumAnswer(s, request, album));
            return answer;
        });

        s.post("album/detail/list", request -> {
            JsonObject album = s.byId("meituInspirations", request.param("id"));
            if (album == null) {
                return null;
            }
            JsonArray all = albumPictures(s, album);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "success");
            answer.addProperty("totalRecords", all.size());
            answer.add("records", request.page(all));
            return answer;
        });

        s.post("album/save", request -> {
            String user = user(request);
            JsonObject album;
            if (request.param("id") != null) {
                album = s.find("meituInspirations", "id", request.param("id"), "userId", user);
                if (album == null) {
                    return null;
                }
            } else {
                if (s.filter("meituInspirations", "userId", user).size() >= ALBUM_LIMIT) {
                    return ZixunServer.error(500, "灵感集已达上限");
                }
                album = new JsonObject();
                album.addProperty("userId", user);
                album.addProperty("defaultStatus", 0);
                s.add("meituInspirations", album);
                album.addProperty("pageUrl", "http://m.portal.example/linggan/" + album.get("id").getAsString());
            }
            album.addProperty("title", request.param("title"));
            album.addProperty("description", request.param("description"));
            album.addProperty("updateTimeStr", today());
            JsonObject answer = new JsonObject();
            answer.add("result", albumAnswer(s, request, album));
            return answer;
        });

        s.get("album/delete", request -> {
            String user = user(request);
            JsonObject album = s.find("meituInspirations", "id", request.param("id"), "userId", user);
            if (album == null) {
                return null;
            }
            for (JsonObject entry : entries(s, album)) {
                s.remove("collects", entry);
            }
            s.remove("meituInspirations", album);
            return new JsonObject();
        });

        s.post("album/move", request -> {
            String user = user(request);
            JsonObject from = s.find("meituInspirations", "id", request.param("old_id"), "userId", user);
            JsonObject to = s.find("meituInspirations", "id", request.param("new_id"), "userId", user);
            if (from == null || to == null) {
                return null;
            }
            List<String> ids = idList(request);
            for (JsonObject entry : entries(s, from)) {
                if (ids.contains(entry.get("entity_id").getAsString())) {
                    entry.addProperty("inspiration_id", to.get("id").getAsString());
                }
            }
            to.addProperty("updateTimeStr", today());
            return new JsonObject();
        });

        s.post("album/batch-delete", request -> {
            String user = user(request);
            List<String> ids = idList(request);
            for (JsonElement album : s.filter("meituInspirations", "userId", user)) {
                for (JsonObject entry : entries(s, album.getAsJsonObject())) {
                    if (ids.contains(entry.get("entity_id").getAsString())) {
                        s.remove("collects", entry);
                    }
                }
            }
            return new JsonObject();
        });
    }

    private static JsonObject categories(ZixunServer s, String kind) {
        JsonObject answer = new JsonObject();
        answer.add("categories", s.data().getAsJsonObject("meituCategories").getAsJsonArray(kind));
        return answer;
    }

    /** The page of the list whose label_str holds every label asked for. */
    private static JsonObject search(ZixunServer s, Request request, String list) {
        JsonArray labels = request.params().has("labels") && request.params().get("labels").isJsonArray()
                ? request.params().getAsJsonArray("labels") : new JsonArray();
        JsonArray found = new JsonArray();
        for (JsonElement item : s.list(list)) {
            String labelStr = "|" + item.getAsJsonObject().get("label_str").getAsString() + "|";
            boolean all = true;
            for (JsonElement label : labels) {
                all &= labelStr.contains("|" + label.getAsString() + "|");
            }
            if (all) {
                found.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.addProperty("totalRecords", found.size());
        answer.add("records", request.page(found));
        return answer;
    }

    private static JsonArray pictures(ZixunServer s, JsonArray ids) {
        JsonArray pictures = new JsonArray();
        for (JsonElement id : ids) {
            pictures.add(s.byId("meituPictures", id.getAsString()));
        }
        return pictures;
    }

    /** The signed-in user's entry of the picture in one of their albums, or null. */
    private static JsonObject collected(ZixunServer s, Request request, String pictureId) {
        String user = request.header("userId");
        if (user == null || user.isEmpty() || pictureId == null) {
            return null;
        }
        return s.find("collects", "userId", user, "entity_type", "2", "entity_id", pictureId);
    }

    /** The album's entries, newest first; an entry without an album is in the owner's default one. */
    private static List<JsonObject> entries(ZixunServer s, JsonObject album) {
        String user = album.get("userId").getAsString();
        String id = album.get("id").getAsString();
        boolean isDefault = album.has("defaultStatus") && album.get("defaultStatus").getAsInt() == 1;
        List<JsonObject> entries = new ArrayList<>();
        for (JsonElement element : s.filter("collects", "userId", user, "entity_type", "2")) {
            JsonObject entry = element.getAsJsonObject();
            String albumId = entry.has("inspiration_id") ? entry.get("inspiration_id").getAsString() : null;
            if (id.equals(albumId) || (albumId == null && isDefault)) {
                entries.add(0, entry);
            }
        }
        return entries;
    }

    private static JsonArray albumPictures(ZixunServer s, JsonObject album) {
        JsonArray pictures = new JsonArray();
        for (JsonObject entry : entries(s, album)) {
            JsonObject picture = s.byId("meituPictures", entry.get("entity_id").getAsString());
            if (picture != null) {
                pictures.add(picture);
            }
        }
        return pictures;
    }

    /** The album with its picture count and cover, and whether the asker follows its owner. */
    private static JsonObject albumAnswer(ZixunServer s, Request request, JsonObject album) {
        JsonObject answer = album.deepCopy();
        JsonArray pictures = albumPictures(s, album);
        answer.addProperty("imageCount", pictures.size());
        if (pictures.size() > 0) {
            answer.addProperty("coverUrl", pictures.get(0).getAsJsonObject().get("thumb").getAsString());
        }
        String user = request.header("userId");
        answer.addProperty("hasAttention", user != null && s.find("follows", "userId", user,
                "attention_id", album.get("userId").getAsString()) != null);
        return answer;
    }

    private static List<String> idList(Request request) {
        List<String> ids = new ArrayList<>();
        if (request.params().has("id_list")) {
            for (JsonElement id : request.params().getAsJsonArray("id_list")) {
                ids.add(id.getAsString());
            }
        }
        return ids;
    }

    private static String today() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
    }
}
