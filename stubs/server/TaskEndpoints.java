/*
 * Stand-in for the app's server: the task centre, coins and levels, medals, the identity check and
 * the cash centre with its bank card.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Each signed-in user's task data is the "task_account" object of their "me_users" record, made
 * from data.json's "task_new_account" on first use; a guest gets statusCode 401, as in MeEndpoints.
 * The centre shows the user's own name and portrait. The coins (qeekaCoins) and cash (freeCash)
 * change only here: by signing in ("signLogs"), finishing daily tasks ("daily"), claiming newbie
 * rewards ("newbie"), exchanging coins for cash and withdrawing cash. Every change of the coins is
 * written to the account's "coinHistory", every withdrawal to its "cashHistory" (both newest
 * first). Its "medals" are held when their status is 1. The level follows the coins through "task_levels". A withdrawal needs a passed identity
 * check (verifyStatus 1; a sent form waits as 0 until someone sets it; its photo is kept as
 * idCardPhotoUrl) and a bound card.
 */
class TaskEndpoints {

    private static final String SIGN_IN = "01";
    private static final String NEWBIE_REWARD = "09";

    static void register(ZixunServer s) {
        s.get("user/task/center", MeEndpoints.signedIn(s, (user, request) -> center(s, user)));
        s.post("user/task/operate", signedIn(s, (account, request) -> operate(s, account, request.param("task_id"))));
        s.post("/user/task/sign-status", signedIn(s, (account, request) -> {
            account.addProperty("pushStatus", request.intParam("status", 0) == 1 ? 1 : 0);
            return message("设置成功");
        }));
        s.get("user/task/coin-level", signedIn(s, (account, request) -> {
            JsonObject result = levelInfo(s, account);
            result.add("rules", s.list("task_coin_intro_rules"));
            return result("result", result);
        }));
        s.get("user/task/about-level", request -> {
            JsonObject result = new JsonObject();
            result.add("levelList", s.list("task_levels"));
            result.add("rules", s.list("task_level_rules"));
            return result("result", result);
        });
        s.post("user/task/coin-history", signedIn(s, (account, request) -> result("result", request.page(account.getAsJsonArray("coinHistory")))));
        s.get("user/task/honor", signedIn(s, (account, request) -> result("result", account.getAsJsonArray("medals"))));
        s.get("user/task/verify-result", signedIn(s, (account, request) -> {
            JsonObject answer = new JsonObject();
            for (String key : new String[]{"verifyStatus", "realName", "idCard", "idCardPhotoUrl"}) {
                if (account.has(key)) {
                    answer.add("idCardPhotoUrl".equals(key) ? "photoUrl" : key, account.get(key));
                }
            }
            return answer;
        }));
        s.post("user/task/verify", signedIn(s, TaskEndpoints::verify));
        s.get("user/task/cash-faq", request -> result("result", s.list("task_cash_faq")));
        s.get("user/task/cash-center", signedIn(s, (account, request) -> {
            JsonObject result = new JsonObject();
            result.addProperty("freeCash", account.get("freeCash").getAsDouble());
            result.addProperty("verifyStatus", account.get("verifyStatus").getAsInt());
            if (account.has("bank")) {
                result.add("bank", shownBank(account.getAsJsonObject("bank")));
            }
            return result("result", result);
        }));
        s.post("user/task/cash-history", signedIn(s, (account, request) -> result("result", account.getAsJsonArray("cashHistory"))));
        s.post("user/task/cash-charge", signedIn(s, TaskEndpoints::chargeCash));
        s.get("user/task/coin-exchange", signedIn(s, (account, request) -> {
            JsonObject result = new JsonObject();
            result.addProperty("qeekaCoins", account.get("qeekaCoins").getAsInt());
            result.addProperty("exchangeRate", account.get("exchangeRate").getAsDouble());
            return result("result", result);
        }));
        s.post("user/task/coin-exchange", signedIn(s, (account, request) -> exchangeCoin(s, account, request)));
        s.post("user/task/bank-check", request -> {
            JsonObject bank = bankOf(s, request.param("card_number"));
            return bank == null ? ZixunServer.error(404, "未识别的银行卡") : result("result", bank);
        });
        s.post("user/task/bank-bind", signedIn(s, (account, request) -> bindBank(s, account, request)));
        s.post("user/task/bank-unbind", signedIn(s, (account, request) -> {
            JsonObject bank = account.getAsJsonObject("bank");
            if (bank == null || !bank.get("cardShowNumber").getAsString().equals(request.param("card_show_number"))) {
                return ZixunServer.error(400, "未找到该银行卡");
            }
            account.remove("bank");
            return message("解绑成功");
        }));
    }

    /** An endpoint's answer for the signed-in user's task account. */
    private interface AccountEndpoint {
        JsonObject answer(JsonObject account, Request request);
    }

    /** Answers from the signed-in user's task account; a guest is answered as MeEndpoints answers one. */
    private static ZixunServer.Endpoint signedIn(ZixunServer s, AccountEndpoint endpoint) {
        return MeEndpoints.signedIn(s, (user, request) -> endpoint.answer(account(s, user), request));
    }

    /** The user's task account, made from "task_new_account" on first use. */
    private static JsonObject account(ZixunServer s, JsonObject user) {
        if (!user.has("task_account")) {
            user.add("task_account", s.data().getAsJsonObject("task_new_account").deepCopy());
        }
        return user.getAsJsonObject("task_account");
    }

    /**
     * The signed-in user's level, coins, identity check, medals held and daily tasks left, as my
     * forum's header reads them; empty for a guest.
     */
    static JsonObject summary(ZixunServer s, Request request) {
        JsonObject user = MeEndpoints.currentUser(s, request);
        if (user == null) {
            return new JsonObject();
        }
        JsonObject account = account(s, user);
        JsonObject summary = levelInfo(s, account);
        summary.add("verifyStatus", account.get("verifyStatus"));
        summary.addProperty("honorCount", done(account.getAsJsonArray("medals")));
        JsonArray tasks = account.getAsJsonObject("daily").getAsJsonArray("taskList");
        summary.addProperty("unFinishTask", tasks.size() - done(tasks));
        return summary;
    }

    /** How many of the items have status 1: medals held, tasks done. */
    private static int done(JsonArray items) {
        int done = 0;
        for (JsonElement item : items) {
            done += item.getAsJsonObject().get("status").getAsInt() == 1 ? 1 : 0;
        }
        return done;
    }

    private static JsonObject center(ZixunServer s, JsonObject user) {
        JsonObject account = account(s, user);
        JsonObject result = levelInfo(s, account);
        result.add("nickName", user.get("nickName"));
        result.add("photoUrl", user.get("photoUrl"));
        for (String key : new String[]{"freeCash", "pushStatus"}) {
            result.add(key, account.get(key));
        }
        JsonObject dailyLogs = new JsonObject();
        dailyLogs.add("dailyLogsRule", s.list("task_sign_rules"));
        dailyLogs.add("signDays", account.get("signDays"));
        dailyLogs.add("signStatus", account.get("signStatus"));
        dailyLogs.add("signCoin", account.get("signCoin"));
        dailyLogs.add("logs", account.get("signLogs"));
        result.add("dailyLogs", dailyLogs);
        JsonObject dailyTask = account.getAsJsonObject("daily");
        dailyTask.addProperty("totalCount", dailyTask.getAsJsonArray("taskList").size());
        dailyTask.addProperty("finishedCount", done(dailyTask.getAsJsonArray("taskList")));
        result.add("dailyTask", dailyTask);
        result.add("extraReward", s.data().getAsJsonObject("task_rewards"));
        JsonObject newbieTask = new JsonObject();
        newbieTask.add("taskList", account.get("newbie"));
        result.add("newbieTask", newbieTask);
        return result("result", result);
    }

    /**
     * The level reached by the account's coins, the next one and the coins still missing to it.
     */
    private static JsonObject levelInfo(ZixunServer s, JsonObject account) {
        long coins = account.get("qeekaCoins").getAsLong();
        JsonObject result = new JsonObject();
        result.addProperty("qeekaCoins", coins);
        result.addProperty("level", "");
        result.addProperty("nextLevel", "");
        result.addProperty("nextLevelCoins", 0);
        for (JsonElement element : s.list("task_levels")) {
            JsonObject level = element.getAsJsonObject();
            long needed = level.get("value").getAsLong();
            if (needed <= coins) {
                result.add("level", level.get("id"));
            } else {
                result.add("nextLevel", level.get("id"));
                result.addProperty("nextLevelCoins", needed - coins);
                break;
            }
        }
        return result;
    }

    /**
     * Sign-in (01), the newbie reward (09), or one more step of the daily task of that id; the
     * answer's result.coin is what it earned.
     */
    private static JsonObject operate(ZixunServer s, JsonObject account, String taskId) {
        int coin;
        String title;
        if (SIGN_IN.equals(taskId)) {
            if (account.get("signStatus").getAsInt() == 1) {
                return ZixunServer.error(400, "今日已签到");
            }
            coin = account.get("signCoin").getAsInt();
            account.addProperty("signStatus", 1);
            s.bump(account, "signDays", 1);
            JsonObject today = first(account.getAsJsonArray("signLogs"), "date", "今日");
            if (today != null) {
                today.addProperty("status", 1);
            }
            title = "每日签到";
        } else if (NEWBIE_REWARD.equals(taskId)) {
            JsonObject task = first(account.getAsJsonArray("newbie"), "status", "0");
            if (task == null) {
                return ZixunServer.error(400, "没有可领取的新手奖励");
            }
            coin = task.get("coin").getAsInt();
            task.addProperty("status", 1);
            task.addProperty("buttonText", "");
            title = task.get("taskName").getAsString();
        } else {
            JsonObject task = null;
            for (JsonElement element : account.getAsJsonObject("daily").getAsJsonArray("taskList")) {
                if (element.getAsJsonObject().get("id").getAsString().equals(taskId)) {
                    task = element.getAsJsonObject();
                }
            }
            if (task == null) {
                return ZixunServer.error(404, "没有这个任务");
            }
            if (task.get("status").getAsInt() == 1) {
                return result("result", coinResult(0));
            }
            coin = task.get("coin").getAsInt();
            if (s.bump(task, "finishCount", 1) >= task.get("totalCount").getAsInt()) {
                task.addProperty("status", 1);
            }
            title = task.get("taskName").getAsString();
        }
        addCoins(s, account, title, coin);
        return result("result", coinResult(coin));
    }

    private static JsonObject coinResult(int coin) {
        JsonObject result = new JsonObject();
        result.addProperty("coin", coin);
        return result;
    }

    private static void addCoins(ZixunServer s, JsonObject account, String title, int coin) {
        s.bump(account, "qeekaCoins", coin);
        JsonObject record = new JsonObject();
        record.addProperty("title", title);
        record.addProperty("coin", coin);
        record.addProperty("time", now());
        prepend(account, "coinHistory", record);
    }

    /**
     * Puts the item first in the account's list (the lists are newest first).
     */
    private static void prepend(JsonObject account, String list, JsonObject item) {
        JsonArray items = new JsonArray();
        items.add(item);
        items.addAll(account.getAsJsonArray(list));
        account.add(list, items);
    }

    /**
     * The first item of the list whose key holds the value (compared as strings), or null.
     */
    private static JsonObject first(JsonArray list, String key, String value) {
        for (JsonElement item : list) {
            if (item.getAsJsonObject().get(key).getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject verify(JsonObject account, Request request) {
        int status = account.get("verifyStatus").getAsInt();
        if (status == 0 || status == 1) {
            return ZixunServer.error(400, status == 0 ? "资料正在审核中" : "已通过认证");
        }
        String name = request.param("real_name");
        String idCard = request.param("id_card");
        String photo = request.param("photo_url");
        if (isBlank(name) || isBlank(idCard) || isBlank(photo)) {
            return ZixunServer.error(400, "认证资料不全");
        }
        account.addProperty("verifyStatus", 0);
        account.addProperty("realName", name);
        account.addProperty("idCard", idCard);
        account.addProperty("idCardPhotoUrl", photo);
        return message("提交成功");
    }

    private static JsonObject chargeCash(JsonObject account, Request request) {
        BigDecimal amount = money(request.param("amount"));
        BigDecimal cash = account.get("freeCash").getAsBigDecimal();
        if (account.get("verifyStatus").getAsInt() != 1) {
            return ZixunServer.error(403, "请先完成身份认证");
        }
        if (!account.has("bank")) {
            return ZixunServer.error(400, "请先绑定银行卡");
        }
        if (amount == null || amount.signum() <= 0) {
            return ZixunServer.error(400, "提现金额有误");
        }
        if (amount.compareTo(cash) > 0) {
            return ZixunServer.error(400, "余额不足");
        }
        account.addProperty("freeCash", cash.subtract(amount));
        JsonObject record = new JsonObject();
        record.addProperty("amount", amount);
        record.addProperty("status", "审核中");
        record.addProperty("time", now());
        prepend(account, "cashHistory", record);
        return message("提现申请已提交");
    }

    private static JsonObject exchangeCoin(ZixunServer s, JsonObject account, Request request) {
        int coins = request.intParam("coins", 0);
        if (coins <= 0) {
            return ZixunServer.error(400, "请输入兑换的示例币数量");
        }
        if (coins > account.get("qeekaCoins").getAsInt()) {
            return ZixunServer.error(400, "示例币数量不足");
        }
        BigDecimal cash = new BigDecimal(coins).divide(account.get("exchangeRate").getAsBigDecimal(), 2, RoundingMode.DOWN);
        account.addProperty("freeCash", account.get("freeCash").getAsBigDecimal().add(cash));
        addCoins(s, account, "兑换现金", -coins);
        return message("兑换成功");
    }

    private static JsonObject bindBank(ZixunServer s, JsonObject account, Request request) {
        String userName = request.param("user_name");
        String number = request.param("card_number");
        String bankName = request.param("bank_name");
        String branch = request.param("branch_bank_name");
        if (isBlank(userName) || isBlank(number) || isBlank(bankName) || isBlank(branch)) {
            return ZixunServer.error(400, "银行卡信息不全，请核对");
        }
        if (!number.matches("\\d{12,19}")) {
            return ZixunServer.error(400, "银行卡号有误");
        }
        if (account.has("bank")) {
            return ZixunServer.error(400, "已绑定银行卡");
        }
        JsonObject bank = new JsonObject();
        bank.addProperty("name", bankName);
        JsonObject known = bankOf(s, number);
        bank.addProperty("logo", known == null ? "" : known.get("logo").getAsString());
        bank.addProperty("cardShowNumber", "**** **** **** " + number.substring(number.length() - 4));
        bank.addProperty("cardNumber", number);
        bank.addProperty("userName", userName);
        bank.addProperty("branchName", branch);
        account.add("bank", bank);
        JsonObject answer = result("result", shownBank(bank));
        answer.addProperty("message", "绑定成功");
        return answer;
    }

    /**
     * The bank whose card numbers start with one of the prefixes of "task_banks".
     */
    private static JsonObject bankOf(ZixunServer s, String number) {
        if (number == null) {
            return null;
        }
        for (JsonElement element : s.list("task_banks")) {
            JsonObject bank = element.getAsJsonObject();
            if (number.startsWith(bank.get("prefix").getAsString())) {
                JsonObject found = new JsonObject();
                found.add("name", bank.get("name"));
                found.add("logo", bank.get("logo"));
                return found;
            }
        }
        return null;
    }

    private static JsonObject shownBank(JsonObject bank) {
        JsonObject shown = new JsonObject();
        for (String key : new String[]{"name", "logo", "cardShowNumber"}) {
            shown.add(key, bank.get(key));
        }
        return shown;
    }

    private static BigDecimal money(String value) {
        try {
            return value == null ? null : new BigDecimal(value).setScale(2, RoundingMode.DOWN);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    private static JsonObject result(String key, JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.add(key, value);
        return answer;
    }

    private static JsonObject message(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("message", message);
        return answer;
    }
}
