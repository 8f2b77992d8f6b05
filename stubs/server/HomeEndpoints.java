/*
 * Stand-in for the app's server: the home tabs' endpoints (the home feed and its channels, the
 * cities, the decoration-company directory, the topics and the accounts).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Data in data.json: homePromotion (the promotion window), homeAds (the home tab's banner, icons, services and brand, by channel type),
 * homeChannels and homeChannelChoices (each user's channel ids in order; userId "" when signed
 * out), homeCities (with the position city/geo finds the nearest of) and homeHotCities, homeRecommend and homeAccountArticles (feed articles),
 * homeTopics (special/list narrows them to the labels sent) and homeTopicCategories (groups of
 * filter items named after the topics' labels), homeAccountCategories and homeAccounts (answered
 * with whether the signed-in user follows each, from the shared "follows"), zxBanners, zxDistricts, zxFilterTags and
 * zxCompanies (the company directory, by city area flag). The accounts a user follows are answered
 * by the post area's user/attention/user-list; the unread count is of the me area's me_messages.
 */
class HomeEndpoints {

    static void register(ZixunServer s) {
        s.get("ad/banner", request -> {
            JsonObject ads = s.data().getAsJsonObject("homeAds");
            JsonElement ad = ads.get(String.valueOf(request.intParam("channel_type", 0)));
            return ad == null ? null : ad.getAsJsonObject();
        });

        s.get("channel/all", request -> {
            JsonArray chosen = new JsonArray();
            JsonArray others = new JsonArray();
            List<String> ids = chosenChannels(s, request);
            for (String id : ids) {
                JsonObject channel = s.byId("homeChannels", id);
                if (channel != null) {
                    chosen.add(channel);
                }
            }
            for (JsonElement channel : s.list("homeChannels")) {
                if (!ids.contains(channel.getAsJsonObject().get("id").getAsString())) {
                    others.add(channel);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("channelList", chosen);
            answer.add("extendList", others);
            return answer;
        });
        s.post("channel/post", request -> {
            JsonArray posted = request.params().getAsJsonArray("channelList");
            if (posted == null || posted.size() == 0) {
                return ZixunServer.error(400, "频道不能为空");
            }
            JsonArray ids = new JsonArray();
            for (JsonElement channel : posted) {
                ids.add(channel.getAsJsonObject().get("id").getAsString());
            }
            JsonObject choice = s.find("homeChannelChoices", "userId", userOrNone(request));
            if (choice == null) {
                choice = new JsonObject();
                choice.addProperty("userId", userOrNone(request));
                s.add("homeChannelChoices", choice);
            }
            choice.add("channelIds", ids);
            return new JsonObject();
        });

        s.get("city/area/all", request -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "success");
            answer.add("cities", s.list("homeCities"));
            answer.add("hotCities", s.list("homeHotCities"));
            return answer;
        });

        s.post("city/geo", request -> {
            double lat = parse(request.param("latitude"));
            double lng = parse(request.param("longitude"));
            JsonObject nearest = null;
            double best = Double.MAX_VALUE;
            for (JsonElement element : s.list("homeCities")) {
                JsonObject city = element.getAsJsonObject();
                double d = Math.hypot(city.get("lat").getAsDouble() - lat, city.get("lng").getAsDouble() - lng);
                if (d < best) {
                    best = d;
                    nearest = city;
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("city", nearest);
            return answer;
        });

        s.post("promotion/obtain/check", request -> s.data().getAsJsonObject("homePromotion"));

        s.get("information/recommend", request -> records(request.page(s.list("homeRecommend"))));
        s.post("qeeka/account/channel/home", request -> records(request.page(s.list("homeAccountArticles"))));

        s.post("special/list", request -> {
            String keyword = request.param("keyword");
            String labels = request.param("labels");
            JsonArray topics = new JsonArray();
            for (JsonElement element : s.list("homeTopics")) {
                JsonObject topic = element.getAsJsonObject();
                if ((keyword == null || topic.get("title").getAsString().contains(keyword))
                        && (labels == null || Arrays.asList(labels.split(",")).contains(topic.get("label").getAsString()))) {
                    topics.add(topic);
                }
            }
            return records(request.page(topics));
        });
        s.get("special/category", request -> records(s.list("homeTopicCategories")));

        s.get("qeeka/account/category", request -> records(s.list("homeAccountCategories")));
        s.post("answer-user/search", request ->
                records(followState(s, request, request.page(s.filter("homeAccounts", "categoryId", request.param("category_id"))))));
        s.post("answer-user/search/by-key", request -> {
            String key = request.param("key");
            JsonArray found = new JsonArray();
            for (JsonElement account : s.list("homeAccounts")) {
                if (key != null && account.getAsJsonObject().get("accountName").getAsString().contains(key)) {
                    found.add(account);
                }
            }
            return records(followState(s, request, request.page(found)));
        });
        s.getBare("AppHome/cmsad", request -> {
            JsonObject banners = new JsonObject();
            List<String> ids = Arrays.asList(String.valueOf(request.param("ids")).split(","));
            for (JsonElement element : s.filter("zxBanners", "areaflag", request.param("areaflag"))) {
                JsonObject banner = element.getAsJsonObject();
                if (ids.contains(banner.get("id").getAsString())) {
                    JsonObject item = new JsonObject();
                    item.add("img", banner.get("img"));
                    item.add("link", banner.get("link"));
                    banners.add(banner.get("id").getAsString(), item);
                }
            }
            return banners;
        });
        s.get("new_zhuangxiu/get_shop_ajax_tag", request -> {
            JsonObject data = s.data().getAsJsonObject("zxFilterTags").deepCopy();
            JsonArray districts = new JsonArray();
            for (JsonElement district : s.filter("zxDistricts", "areaflag", request.param("areaflag"))) {
                JsonObject tag = new JsonObject();
                tag.add("tagId", district.getAsJsonObject().get("tagId"));
                tag.add("tagName", district.getAsJsonObject().get("tagName"));
                districts.add(tag);
            }
            data.add("districts", districts);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "200");
            answer.add("data", data);
            return answer;
        });
        s.get("new_zhuangxiu/ajax_shop_list_2016", request -> {
            double lat = parse(request.param("lat1"));
            double lng = parse(request.param("lng1"));
            String keyword = request.param("keyword");
            List<JsonObject> companies = new ArrayList<>();
            for (JsonElement element : s.filter("zxCompanies", "areaflag", request.param("areaflag"))) {
                JsonObject shop = element.getAsJsonObject();
                if (matches(shop, "area", request.param("area"))
                        && matches(shop, "houseTypes", request.param("good_at"))
                        && matches(shop, "tags", request.param("tag"))
                        && (keyword == null || keyword.isEmpty() || shop.get("shopName").getAsString().contains(keyword))) {
                    companies.add(company(shop, lat, lng));
                }
            }
            companies.sort(sortOf(request.param("type")));
            int page = Math.max(1, request.intParam("page", 1));
            JsonArray result = new JsonArray();
            for (int i = (page - 1) * 10; i < Math.min(companies.size(), page * 10); i++) {
                result.add(companies.get(i));
            }
            JsonObject answer = new JsonObject();
            answer.add("result", result);
            return answer;
        });
    }

    /** Copies of the accounts, each with whether the signed-in user follows it. */
    private static JsonArray followState(ZixunServer s, Request request, JsonArray accounts) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : accounts) {
            JsonObject account = e.getAsJsonObject().deepCopy();
            account.addProperty("hasAttention", ArticleEndpoints.followed(s, request, account.get("id").getAsString()));
            answer.add(account);
        }
        return answer;
    }

    private static JsonObject records(JsonArray records) {
        JsonObject answer = new JsonObject();
        answer.add("records", records);
        return answer;
    }

    private static String userOrNone(Request request) {
        String user = request.header("userId");
        return user == null ? "" : user;
    }

    /** The channel ids the user chose, else those of the signed-out choice. */
    private static List<String> chosenChannels(ZixunServer s, Request request) {
        JsonObject choice = s.find("homeChannelChoices", "userId", userOrNone(request));
        if (choice == null) {
            choice = s.find("homeChannelChoices", "userId", "");
        }
        List<String> ids = new ArrayList<>();
        for (JsonElement id : choice.getAsJsonArray("channelIds")) {
            ids.add(id.getAsString());
        }
        return ids;
    }

    private static double parse(String number) {
        return number == null || number.isEmpty() ? 0 : Double.parseDouble(number);
    }

    /**
     * An empty wanted value matches every shop; else each "_"-joined id must be the shop's key or
     * one of its ids.
     */
    private static boolean matches(JsonObject shop, String key, String wanted) {
        if (wanted == null || wanted.isEmpty()) {
            return true;
        }
        JsonElement value = shop.get(key);
        for (String id : wanted.split("_")) {
            boolean found = value.isJsonArray() ? value.getAsJsonArray().contains(new com.google.gson.JsonPrimitive(id))
                    : value.getAsString().equals(id);
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /** A list row: the shop, its good rating and its distance from the position (none without one). */
    private static JsonObject company(JsonObject shop, double lat, double lng) {
        JsonObject company = new JsonObject();
        company.add("list", shop);
        company.add("goodPercent", shop.get("goodPercent"));
        if (lat == 0 && lng == 0) {
            company.addProperty("distanceNum", 999);
            company.addProperty("distance", "");
        } else {
            double km = Math.hypot(shop.get("lat").getAsDouble() - lat, shop.get("lng").getAsDouble() - lng) * 111;
            company.addProperty("distanceNum", km);
            company.addProperty("distance", String.format("%.1fkm", km));
        }
        return company;
    }

    /** Sort "2" nearest first, "3" most reviews first, otherwise best reputation first. */
    private static Comparator<JsonObject> sortOf(String type) {
        if ("2".equals(type)) {
            return Comparator.comparingDouble(company -> company.get("distanceNum").getAsDouble());
        }
        String key = "3".equals(type) ? "totalNum" : "koubeiStar";
        return Comparator.comparingDouble((JsonObject company) -> company.getAsJsonObject("list").get(key).getAsDouble()).reversed();
    }
}
