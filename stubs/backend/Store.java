/*
 * Backend stand-in for the app's tests and local runs (not the real backend): an in-memory store
 * seeded from stubs/backend/seed.json, and the actions behind each request traCode.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Store {

    /** A refused request: the message goes to reMsg. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Fail(String message) {
            super(message);
        }
    }

    /** Per user (or per device for logged-out calls) state. */
    static final class St {
        final Set<String> brands = new LinkedHashSet<>(), labels = new LinkedHashSet<>(),
                favs = new LinkedHashSet<>(), dislikes = new LinkedHashSet<>(), readColumns = new HashSet<>();
        final Map<String, String> agreed = new HashMap<>();
        final Map<String, Integer> cardUse = new HashMap<>();
        List<String> channelOrder = new ArrayList<>();
        String pushFlag = "1", columnPushFlag = "1", columnEmailFlag = "1";
        int redDot;
    }

    static final String KEY = "S4uAesCbcKey2020", IV = "S4uAesCbcIv20201";
    static final String EMAIL_RULE = "^[a-zA-Z0-9_.-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z0-9]{2,6}$";

    final JsonObject seed;
    final String base;
    private final Map<String, Function<JsonObject, JsonElement>> actions = new HashMap<>();
    private final List<JsonObject> users = new ArrayList<>(), items = new ArrayList<>(), cards = new ArrayList<>(),
            cardBrands = new ArrayList<>(), notices = new ArrayList<>(), log = new ArrayList<>();
    private final Map<String, St> states = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>(), listOwner = new HashMap<>();
    private final Map<String, Integer> listIds = new HashMap<>();
    private int nextId = 5000, nextUser = 2000, nextItem = 0;

    Store(String seedJson, String base) {
        this.seed = JsonParser.parseString(seedJson).getAsJsonObject();
        this.base = base;
        for (JsonObject b : objs("cardBrands")) cardBrands.add(b.deepCopy());
        for (JsonObject c : objs("memberCards")) cards.add(c.deepCopy());
        for (JsonObject n : objs("notices")) notices.add(n.deepCopy());
        for (JsonObject u : objs("users")) {
            JsonObject user = u.deepCopy();
            users.add(user);
            String key = "u" + s(user, "userId");
            St st = st(key);
            st.brands.addAll(strs(user, "followBrands"));
            st.labels.addAll(strs(user, "followLabels"));
            st.favs.addAll(strs(user, "favourites"));
            for (String a : strs(user, "agreed")) st.agreed.put(a, s(user, "regDatetime"));
            for (JsonElement w : arr(user, "wish")) newItem(key, "1", w.getAsJsonObject(), s(user, "regDatetime"));
            for (JsonElement c : arr(user, "cart")) newItem(key, "2", c.getAsJsonObject(), s(user, "regDatetime"));
        }
        register();
    }

    /** Runs the action of a traCode on the request's data object. */
    synchronized JsonElement handle(String traCode, JsonObject data) {
        Function<JsonObject, JsonElement> action = actions.get(traCode);
        if (action == null) throw new Fail("Unknown traCode " + traCode);
        return action.apply(data == null ? new JsonObject() : data);
    }

    /** The logged requests of one kind ("feedback", "comment", ...), oldest first: each one's data object. */
    synchronized List<JsonObject> records(String kind) {
        return log.stream().filter(r -> s(r, "kind").equals(kind)).map(r -> r.getAsJsonObject("data").deepCopy())
                .collect(Collectors.toList());
    }

    synchronized String code(String email) {
        return codes.get(email.toLowerCase(Locale.ROOT));
    }

    /** The link of the verification e-mail: marks the address verified when the code matches. */
    synchronized boolean verifyEmail(String email, String code) {
        JsonObject u = userByEmail(email);
        if (u == null || code == null || !code.equals(code(email))) return false;
        u.addProperty("emailIsAuth", 1);
        return true;
    }

    private void register() {
        // usersystem
        on("04018009", this::registerUser);
        on("04018006", this::login);
        on("04018013", this::threeLogin);
        on("04010020", this::getCode);
        on("04018016", d -> { checkCode(d, "verificationCode"); return new JsonObject(); });
        on("04018010", this::resetPassword);
        on("04018004", this::emailVerification);
        on("04018014", this::updatePassword);
        on("04018007", this::modifyUserInfo);
        on("04010004", d -> userView(user(d)));
        on("04018008", d -> ok(""));
        on("04018011", d -> record("feedback", d));
        on("04018015", d -> record("behaviour", d));
        on("04010034", this::noLike);
        on("04010040", d -> page(myNotices(d).stream().map(this::noticeView).collect(Collectors.toList()), d, 20));
        on("04010041", this::unread);
        on("04010042", d -> { myNotices(d).stream().filter(n -> s(d, "noticeId").isEmpty() || s(n, "noticeId").equals(s(d, "noticeId")))
                .forEach(n -> n.addProperty("recevieStatus", 1)); return ok(""); });
        on("04010043", d -> { myNotices(d).stream().filter(n -> s(n, "noticeId").equals(s(d, "noticeId")))
                .forEach(n -> n.addProperty("deleted", true)); return ok(""); });
        on("04010048", d -> noticeView(find(notices, "noticeId", s(d, "noticeId"), "This message does not exist")));
        on("04010086", this::reminders);
        on("04018003", d -> agreements(d, true));
        on("04018017", d -> agreements(d, false));
        on("04018001", this::agree);
        on("04018002", this::agree);
        on("04018005", d -> urls(seed.getAsJsonObject("share").deepCopy(), "configLink", "configLogoPath"));
        on("04018012", d -> record("interests", d));
        // operating
        on("04028008", d -> page(objs("versions").stream().filter(v -> s(d, "platform").isEmpty()
                || s(v, "platform").equalsIgnoreCase(s(d, "platform"))).collect(Collectors.toList()), d, 10));
        on("04028011", d -> seed.getAsJsonObject("labelPriority").deepCopy());
        on("04028009", d -> page(objs("interests").stream().map(i -> urls(i.deepCopy(), "recommentSitePic"))
                .collect(Collectors.toList()), d, 100));
        on("04020036", this::channels);
        on("040202101", d -> { st(d).channelOrder = strs(d, "channelSort"); return ok(""); });
        on("04028007", d -> page(objs("hotWords", true).stream().map(w -> o("hotWord", w.get("v").getAsString()))
                .collect(Collectors.toList()), d, 10));
        on("04028003", d -> page(objs("columns").stream().map(c -> columnView(c, d)).collect(Collectors.toList()), d, 20));
        on("04028010", d -> { st(d).readColumns.add(s(d, "columnId"));
            return columnView(find(objs("columns"), "columnId", s(d, "columnId"), "This column does not exist"), d); });
        on("04028002", d -> page(objs("columns").stream().filter(c -> strs(d, "columnId").contains(s(c, "columnId")))
                .map(c -> columnView(c, d)).collect(Collectors.toList()), d, 20));
        on("04028001", d -> { if (s(d, "commentsContent").trim().isEmpty()) throw new Fail("Please enter a comment");
            return record("comment", d); });
        on("04028012", d -> record("share", d));
        on("04028005", this::myCards);
        on("04028013", d -> { JsonArray a = new JsonArray(); cardBrands.stream().filter(b -> bool(b, "hot"))
                .forEach(b -> a.add(cardBrandView(b))); return a; });
        on("04028004", d -> page(cardBrands.stream().filter(b -> contains(s(b, "storeCardBrandName"), s(d, "storeCardBrandName")))
                .sorted(Comparator.comparing(b -> s(b, "storeCardBrandName").toUpperCase(Locale.ROOT)))
                .map(this::cardBrandView).collect(Collectors.toList()), d, 200));
        on("04028014", this::cardDetail);
        on("04020070", this::changeCard);
        on("04020069", this::changeCard);
        on("04020074", d -> { JsonObject c = myCard(d); cards.remove(c); return ok(""); });
        on("04020068", this::addCard);
        on("04028006", d -> page(objs("coupons").stream().filter(c -> s(c, "couponsUserId").equals(uid(d)))
                .map(c -> urls(c.deepCopy(), "couponsIconPath", "couponsOnlineUrl")).collect(Collectors.toList()), d, 200));
        // imageServer
        on("04060017", d -> { JsonArray a = new JsonArray(); objs("ads").stream().filter(ad -> s(d, "advertisingType").isEmpty()
                || s(ad, "advertisingType").equals(s(d, "advertisingType")))
                .forEach(ad -> a.add(urls(ad.deepCopy(), "advertisingPhotoPath", "advertisingLinksPath"))); return a; });
        // goods: feeds and commodities
        on("04038010", this::homeFeed);
        on("04038011", this::homeFeed);
        on("04038007", d -> page(goodsList(d, c -> strs(c, "channels").contains(s(d, "channelId"))), d, 20));
        on("04038009", d -> { String id = s(d, "storeBrandId"); // "" or "0" (the "All" tab): every followed brand
            Set<String> b = id.isEmpty() || id.equals("0") ? st(d).brands : Set.of(id);
            return page(goodsList(d, c -> b.contains(brandOf(c))), d, 20); });
        on("04038018", d -> { JsonObject p = page(goodsList(d, c -> !s(c, "commodityId").equals(s(d, "commodityId"))
                && (s(d, "brandId").isEmpty() || brandOf(c).equals(s(d, "brandId")))), d, 10); return p.get("records"); });
        on("04030026", this::commodityDetail);
        on("04030095", this::commodityDetail);
        on("04038016", d -> { JsonObject c = commodity(s(d, "commodityId"));
            return o("commodityId", s(d, "commodityId"), "isInWishList", wishItem(key(d), s(d, "commodityId")) != null ? "1" : "2",
                    "isFavor", st(d).favs.contains(s(c, "commodityId")) ? "1" : "2"); });
        on("04038008", d -> { JsonArray a = new JsonArray(); for (String id : strs(d, "commodityId")) {
            JsonObject c = goodsById(id); a.add(o("commodityId", num(id), "onShelfStatus", c == null ? 2 : n(c, "onShelfStatus", 1))); } return a; });
        on("04030092", d -> { JsonObject store = find(objs("stores"), "storeId", s(d, "storeId"), "This store does not exist");
            JsonArray a = new JsonArray(); objs("storeCategories").stream().filter(c -> s(c, "brandId").equals(s(store, "storeBrandId")))
                    .forEach(c -> a.add(o("brandCategoryId", c.get("brandCategoryId"), "brandCategoryName", s(c, "brandCategoryName"),
                            "brandId", c.get("brandId"), "firstUpdatetime", T0, "lastUpdatetime", T0))); return a; });
        on("04038014", this::storeCommodities);
        on("04030005", d -> page(goodsList(d, c -> contains(s(c, "productEname"), s(d, "productName"))
                || contains(s(label(s(c, "productBrandId")), "tagName"), s(d, "productName"))), d, 20));
        on("04038003", this::favourite);
        on("04038004", d -> page(goodsList(d, c -> st(d).favs.contains(s(c, "commodityId")), true), d, 20));
        // goods: labels
        on("04038013", d -> page(objs("labels").stream().filter(l -> st(d).labels.contains(s(l, "tagNameId"))
                && (s(d, "tagType").isEmpty() || s(l, "tagType").equals(s(d, "tagType")))).map(this::labelView)
                .collect(Collectors.toList()), d, 1000));
        on("04038012", d -> o("isCollectionTag", st(d).labels.contains(s(d, "tagNameAttrId")) ? "1" : "2",
                "page", page(goodsList(d, c -> strs(c, "tags").contains(s(d, "tagNameAttrId"))), d, 6)));
        on("04038006", d -> page(goodsList(d, c -> s(c, "productBrandId").equals(s(d, "productBrandId"))), d, 6));
        on("04038005", d -> { List<String> ids = new ArrayList<>(); for (JsonElement t : arr(d, "tagInforList"))
            ids.add(s(t.getAsJsonObject(), "tagNameAttrId")); return follow(st(d).labels, ids, s(d, "type")); });
        // goods: wish list and shopping list
        on("04038001", this::addWish);
        on("04038002", this::addCustomItems);
        on("04030010", this::editItem);
        on("04038020", this::removeItems);
        on("04030067", this::wishToCart);
        on("04038021", this::removeFromCart);
        on("04038019", d -> { myItems(key(d), typeOf(d)).stream().filter(i -> "2".equals(shelf(i)))
                .forEach(i -> i.addProperty("deleted", true)); return ok(""); });
        on("040300134", d -> { item(d, s(d, "shopListItemId")).addProperty("productStarLevel", n(d, "productStarLevel", 0)); return ok(""); });
        on("04038017", d -> { st(d).redDot = 0; return ok(""); });
        on("04030011", this::listView);
        on("04030097", this::listView);
        on("04030099", this::wishDetail);
        on("04038015", this::wishByStore);
        on("04030044", d -> { JsonObject dd = d.has("commodityIdIndex") ? d : new JsonObject();
            for (JsonElement e : arr(dd, "commodityIdIndex")) { JsonObject r = e.getAsJsonObject();
                JsonObject w = wishItem(key(d), s(r, "commodityId")); if (w != null) w.addProperty("seq", n(r, "index", 0)); }
            return ok(""); });
        // store
        on("04040010", d -> storeInfo(find(objs("stores"), "storeId", s(d, "storeId"), "This store does not exist"), d));
        on("04040001", this::searchShops);
        on("04048001", d -> follow(st(d).brands, strs(d, "storeBrandId"), s(d, "type")));
        on("04048002", this::followedStores);
        on("04048006", d -> page(objs("storeBrands").stream().filter(b -> contains(s(b, "storeBrandName"), s(d, "storeBrandName")))
                .map(b -> brandView(b, d)).collect(Collectors.toList()), d, 1000));
        on("04048004", d -> { JsonArray a = new JsonArray(); objs("storeBrands").forEach(b -> a.add(brandView(b, d))); return a; });
        on("04048003", d -> follow(st(d).labels, strs(d, "productBrandId"), s(d, "type")));
        on("04048007", d -> page(objs("storeBrands").stream().map(b -> brandView(b, d)).collect(Collectors.toList()), d, 100));
        on("04048008", d -> page(objs("stores").stream().sorted(Comparator.comparingDouble(s -> distance(s, d)))
                .map(s -> storeView(s, d)).collect(Collectors.toList()), d, 100));
        on("04048005", d -> o("result", st(d).labels.contains(s(d, "productBrandId")) ? "1" : "2", "msg", "", "useId", uid(d)));
    }

    private void on(String code, Function<JsonObject, JsonElement> action) {
        actions.put(code, action);
    }

    // ---------------------------------------------------------------- accounts

    private JsonElement registerUser(JsonObject d) {
        String email = s(d, "email").trim();
        if (!email.matches(EMAIL_RULE)) throw new Fail("Invalid email address");
        if (userByEmail(email) != null) throw new Fail("An account already exists with this email address");
        String password = decrypt(s(d, "passWord"), "The password could not be read");
        JsonObject u = o("userId", ++nextUser, "email", email, "password", password, "userName", email.substring(0, email.indexOf('@')),
                "sexFlag", "", "birthday", "", "facebook", "", "userHeadPic", "", "emailIsAuth", 2, "regDatetime", now());
        users.add(u);
        return ok(s(u, "userId"));
    }

    private JsonElement login(JsonObject d) {
        String email = s(d, "email").trim();
        if (!email.matches(EMAIL_RULE)) throw new Fail("Invalid email address");
        JsonObject u = userByEmail(email);
        if (u == null) throw new Fail("This email address is not registered");
        String password = decrypt(s(d, "passWord"), "Incorrect email or password");
        if (s(u, "password").isEmpty() || !s(u, "password").equals(password)) throw new Fail("Incorrect email or password");
        u.addProperty("lastLoginTime", now());
        u.addProperty("lastTelBrand", s(d, "deviceBrand"));
        u.addProperty("lastTelImsi", s(d, "deviceMisi"));
        return o("tbUserAccount", userView(u), "token", token(u));
    }

    private JsonElement threeLogin(JsonObject d) {
        String token = s(d, "accessToken"), type = s(d, "type");
        if (token.isEmpty()) throw new Fail("Sign-in failed, please try again");
        String link = type + ":" + token;
        JsonObject u = users.stream().filter(x -> strs(x, "threeTokens").contains(link)).findFirst().orElse(null);
        int isNew = 2;
        if (u == null) {
            isNew = 1;
            u = o("userId", ++nextUser, "email", "", "password", "", "userName", ("1".equals(type) ? "Facebook" : "Google") + " user",
                    "sexFlag", "", "birthday", "", "facebook", "1".equals(type) ? token : "", "userHeadPic", "", "emailIsAuth", 2,
                    "regDatetime", now(), "threeTokens", new JsonArray());
            u.getAsJsonArray("threeTokens").add(link);
            users.add(u);
        }
        JsonObject v = userView(u);
        v.addProperty("userId", Long.parseLong(s(u, "userId")));
        v.addProperty("isNewAccount", isNew);
        v.addProperty("token", token(u));
        return v;
    }

    private JsonElement getCode(JsonObject d) {
        String email = s(d, "email").trim();
        if (!email.matches(EMAIL_RULE)) throw new Fail("Invalid email address");
        if (userByEmail(email) == null) throw new Fail("This mailbox is available for register.Register now!");
        newCode(email);
        return new JsonObject();
    }

    private void checkCode(JsonObject d, String field) {
        String expected = code(s(d, "email").trim());
        if (expected == null || !expected.equals(s(d, field).trim()))
            throw new Fail("Invalid verification code, please check your code and try again.");
    }

    private JsonElement resetPassword(JsonObject d) {
        checkCode(d, "verificationCode");
        JsonObject u = userByEmail(s(d, "email").trim());
        if (u == null) throw new Fail("This email address is not registered");
        u.addProperty("password", decrypt(s(d, "newPassWord"), "The password could not be read"));
        codes.remove(s(d, "email").trim().toLowerCase(Locale.ROOT));
        return ok(s(u, "userId"));
    }

    private JsonElement emailVerification(JsonObject d) {
        JsonObject u = user(d);
        String email = s(d, "email").trim();
        if (!email.matches(EMAIL_RULE)) throw new Fail("Invalid email address");
        JsonObject other = userByEmail(email);
        if (other != null && other != u) throw new Fail("An account already exists with this email address");
        if (!email.equalsIgnoreCase(s(u, "email"))) {
            u.addProperty("email", email);
            u.addProperty("emailIsAuth", 2);
        }
        newCode(email);
        return ok(s(u, "userId"));
    }

    private JsonElement updatePassword(JsonObject d) {
        JsonObject u = user(d);
        String old = decrypt(s(d, "passWord"), "The old password is incorrect");
        if (!s(u, "password").equals(old)) throw new Fail("The old password is incorrect");
        u.addProperty("password", decrypt(s(d, "newPassWord"), "The password could not be read"));
        return ok(s(u, "userId"));
    }

    private JsonElement modifyUserInfo(JsonObject d) {
        JsonObject u = user(d);
        if (d.has("userName")) {
            if (s(d, "userName").trim().isEmpty()) throw new Fail("Please enter a nickname");
            u.addProperty("userName", s(d, "userName").trim());
        }
        if (d.has("userHeadPic")) u.addProperty("userHeadPic", unbase64(s(d, "userHeadPic")));
        for (String k : new String[]{"sexFlag", "birthday"}) if (d.has(k)) u.addProperty(k, s(d, k));
        return ok(s(u, "userId"));
    }

    private JsonObject userView(JsonObject u) {
        return o("userId", s(u, "userId"), "email", s(u, "email"), "password", s(u, "password").isEmpty() ? "" : encrypt(s(u, "password")),
                "userName", s(u, "userName"), "userHeadPic", url(s(u, "userHeadPic")), "sexFlag", s(u, "sexFlag"), "birthday", s(u, "birthday"),
                "facebook", s(u, "facebook"), "emailIsAuth", n(u, "emailIsAuth", 2), "accountStatus", 1, "telphone", "",
                "regDatetime", s(u, "regDatetime"), "firstUpdatetime", s(u, "regDatetime"), "lastUpdatetime", now(),
                "lastLoginTime", s(u, "lastLoginTime"), "lastTelBrand", s(u, "lastTelBrand"), "lastTelImsi", s(u, "lastTelImsi"));
    }

    private String token(JsonObject u) {
        return "tk-" + s(u, "userId") + "-" + Integer.toHexString((s(u, "email") + s(u, "userId")).hashCode());
    }

    private void newCode(String email) {
        codes.put(email.toLowerCase(Locale.ROOT), String.format("%06d", new Random().nextInt(1_000_000)));
    }

    private JsonElement reminders(JsonObject d) {
        St st = st(d);
        log.add(o("kind", "reminders", "time", now(), "data", d.deepCopy()));
        // an empty flag leaves that flag as it is
        if (!s(d, "push_flag").isEmpty()) st.pushFlag = s(d, "push_flag");
        if (!s(d, "column_push_flag").isEmpty()) st.columnPushFlag = s(d, "column_push_flag");
        if (!s(d, "column_email_flag").isEmpty()) st.columnEmailFlag = s(d, "column_email_flag");
        return ok("");
    }

    // ---------------------------------------------------------------- notices, columns, agreements

    private List<JsonObject> myNotices(JsonObject d) {
        String id = uid(d);
        List<JsonObject> list = notices.stream().filter(n -> s(n, "receiveUserId").equals(id) && !bool(n, "deleted"))
                .collect(Collectors.toList());
        list.sort(Comparator.comparing((JsonObject n) -> s(n, "sendTime")).reversed());
        return list;
    }

    private JsonObject noticeView(JsonObject n) {
        JsonObject v = n.deepCopy();
        v.remove("deleted");
        v.remove("receiveUserId");
        JsonArray goods = new JsonArray();
        for (String id : strs(n, "pushCommodity")) if (goodsById(id) != null) goods.add(goods(goodsById(id), ctx("u" + s(n, "receiveUserId"))));
        return merge(v, o("recevieStatus", n(n, "recevieStatus", 2), "senderUserId", 0, "newMessageNumber", 0,
                "firstUdpatetime", s(n, "sendTime"), "lastUpdatetime", s(n, "sendTime"), "tbCommodityList", goods));
    }

    private JsonElement unread(JsonObject d) {
        St st = st(d);
        long count = myNotices(d).stream().filter(n -> n(n, "recevieStatus", 2) != 1).count();
        return o("recevieStatusCun", String.valueOf(count), "push_flag", st.pushFlag, "column_push_flag", st.columnPushFlag,
                "column_email_flag", st.columnEmailFlag);
    }

    private JsonObject columnView(JsonObject c, JsonObject d) {
        return merge(urls(c.deepCopy(), "columnCoverPath", "columnPdfPath", "columnLinkPath"),
                o("readState", st(d).readColumns.contains(s(c, "columnId")) ? 1 : 2));
    }

    private JsonElement agreements(JsonObject d, boolean pendingOnly) {
        St st = st(d);
        JsonArray a = new JsonArray();
        for (JsonObject g : objs("agreements")) {
            String time = st.agreed.get(s(g, "agreementId"));
            if (pendingOnly && time != null) continue;
            a.add(merge(urls(g.deepCopy(), "agreementUrl"), o("agreementState", time != null ? 1 : 2, "agreedTime", time == null ? "" : time)));
        }
        return a;
    }

    private JsonElement agree(JsonObject d) {
        St st = st(d);
        for (String id : strs(d, "agreementId")) st.agreed.put(id, now());
        return page(new ArrayList<>(), d, 10);
    }

    // ---------------------------------------------------------------- channels

    private JsonElement channels(JsonObject d) {
        List<String> order = st(d).channelOrder;
        List<JsonObject> list = new ArrayList<>(objs("channels"));
        list.sort(Comparator.comparingInt(c -> order.contains(s(c, "channelId")) ? order.indexOf(s(c, "channelId")) : 1000 + n(c, "channelId", 0)));
        return page(list.stream().map(c -> urls(c.deepCopy(), "channelPic")).collect(Collectors.toList()), d, 100);
    }

    private JsonElement noLike(JsonObject d) {
        Set<String> dislikes = st(d).dislikes;
        if ("1".equals(s(d, "type"))) dislikes.add(s(d, "commodityId"));
        else dislikes.remove(s(d, "commodityId"));
        return page(new ArrayList<>(), d, 20);
    }

    // ---------------------------------------------------------------- commodities

    /** On-shelf commodities matching the filter, nearest store first, without the caller's "not interested" ones. */
    private List<JsonObject> goodsList(JsonObject d, Predicate<JsonObject> filter) {
        return goodsList(d, filter, false);
    }

    private List<JsonObject> goodsList(JsonObject d, Predicate<JsonObject> filter, boolean withOffShelf) {
        St st = st(d);
        return objs("commodities").stream()
                .filter(c -> (withOffShelf || n(c, "onShelfStatus", 1) == 1) && !st.dislikes.contains(s(c, "commodityId")) && filter.test(c))
                .sorted(Comparator.comparingDouble((JsonObject c) -> distance(store(s(c, "storeId")), d)).thenComparing(c -> n(c, "commodityId", 0)))
                .map(c -> goods(c, d)).collect(Collectors.toList());
    }

    /** The home feeds: goods within startRange-endRange km of the position sent (the fast feed sends no range: the app's 0-10),
     * and in the city sent, if any (a store's city is the seeded city nearest to it). */
    private JsonElement homeFeed(JsonObject d) {
        double from = parse(s(d, "startRange"), 0) * 1000, to = parse(s(d, "endRange"), 10) * 1000;
        return page(goodsList(d, c -> {
            JsonObject store = store(s(c, "storeId"));
            double m = distance(store, d);
            return m >= from && m <= to && (s(d, "city").isEmpty()
                    || s(nearestCity(dbl(store, "storeSiteY"), dbl(store, "storeSiteX")), "locality").equalsIgnoreCase(s(d, "city")));
        }), d, 20);
    }

    private JsonElement commodityDetail(JsonObject d) {
        JsonArray a = new JsonArray();
        a.add(goods(commodity(s(d, "commodityId")), d));
        return a;
    }

    private JsonElement storeCommodities(JsonObject d) {
        String brand = s(d, "storeBrand"), cat = s(d, "productCategoryId"), sort = s(d, "sortingType");
        List<JsonObject> list = goodsList(d, c -> (brand.isEmpty() || brandOf(c).equals(brand))
                && (cat.isEmpty() || cat.equals("0") || s(c, "productCategoryId").equals(cat)));
        if ("1".equals(sort)) list.sort(Comparator.comparing((JsonObject c) -> s(c, "productFirstCreateTime")).reversed());
        if ("2".equals(sort)) {
            list.removeIf(c -> dbl(c, "discountPrice") >= dbl(c, "originalPrice"));
            list.sort(Comparator.comparingDouble((JsonObject c) -> dbl(c, "discountPercentage")).reversed());
        }
        return page(list, d, 20);
    }

    private JsonElement favourite(JsonObject d) {
        String id = s(commodity(s(d, "productId")), "commodityId");
        St st = st(d);
        if ("1".equals(s(d, "isCollection"))) {
            st.favs.add(id);
        } else {
            st.favs.remove(id);
            JsonObject w = wishItem(key(d), id);
            if (w != null) w.addProperty("deleted", true);
        }
        return merge(page(new ArrayList<>(), d, 20), ok(uid(d)));
    }

    /** A commodity as CommodityDetailEntity, with the caller's wish/favourite/follow flags and distance. */
    private JsonObject goods(JsonObject c, JsonObject d) {
        String id = s(c, "commodityId"), key = key(d);
        St st = st(d);
        JsonObject store = store(s(c, "storeId"));
        double op = dbl(c, "originalPrice"), dp = dbl(c, "discountPrice");
        JsonArray pics = new JsonArray(), tags = new JsonArray();
        List<String> names = strs(c, "pics");
        for (int i = 0; i < names.size(); i++)
            pics.add(o("picId", n(c, "commodityId", 0) * 10 + i, "commodityId", num(id), "picAddress", url(names.get(i)),
                    "mainFlag", i == 0 ? 1 : 2, "firstUpdatetime", s(c, "productFirstCreateTime"), "lastUpdatetime", s(c, "productFirstCreateTime")));
        String main = "", special = "";
        for (String t : strs(c, "tags")) {
            JsonObject l = label(t);
            if (l == null) continue;
            tags.add(labelView(l));
            if (main.isEmpty() && n(l, "tagType", 0) == 1) main = t;
            if (special.isEmpty() && n(l, "tagType", 0) == 3) special = t;
        }
        boolean wished = wishItem(key, id) != null;
        return o("commodityId", num(id), "aecProductId", num(id), "brandId", num(s(store, "storeBrandId")),
                "productEname", s(c, "productEname"), "productBrief", s(c, "productBrief"), "originalPrice", op, "discountPrice", dp,
                "discountPercentage", String.valueOf(Math.round(op > 0 ? (1 - dp / op) * 100 : 0)), "productUnit", s(c, "productUnit"),
                "productPriceUnit", "$", "productFirstCreateTime", s(c, "productFirstCreateTime"), "productInvalidTime", "",
                "firstUpdatetime", s(c, "productFirstCreateTime"), "lastUpdatetime", s(c, "productFirstCreateTime"),
                "onShelfStatus", n(c, "onShelfStatus", 1), "onShelfAuditStatus", 1, "onShelfReqUser", 0, "priorityFlag", 0, "productPushUser", 0,
                "productBrandId", num(s(c, "productBrandId")), "productBrandName", s(label(s(c, "productBrandId")), "tagName"),
                "commodityType", n(c, "commodityType", 0), "displayType", 1, "isWishList", wished ? 1 : 2,
                "isCollectionGoods", wished || st.favs.contains(id) ? "1" : "2", "tbCommodityPicList", pics,
                "commodityPic", names.isEmpty() ? "" : url(names.get(0)), "tbStore", storeView(store, d),
                "storeDistance", String.format(Locale.ROOT, "%.1f", distance(store, d)), "resTagInfoList", tags,
                "mainTagId", main, "brandTagId", s(c, "productBrandId"), "specialTagId", special, "mainTagScore", 5, "brandTagScore", 3,
                "specialScore", 2, "coreTagId", n(o("v", main), "v", 0), "coreTagName", s(label(main), "tagName"),
                "tagNameId", n(o("v", main), "v", 0), "tagNameCategoryId", 1, "linkAddress", url(s(c, "linkAddress")), "reasonId", "", "reasonContent", s(c, "reasonContent"),
                "reasonContentRecommendation", "", "recommendTagContent", "", "swipesNumber", 0);
    }

    private JsonObject labelView(JsonObject l) {
        long count = objs("commodities").stream().filter(c -> strs(c, "tags").contains(s(l, "tagNameId"))).count();
        return o("tagNameId", s(l, "tagNameId"), "tagName", s(l, "tagName"), "tagType", n(l, "tagType", 1),
                "tagNameCategoryType", s(l, "tagNameCategoryType"), "totleNum", (int) count, "attrStatus", 1, "tagNameDisplayFlag", 1);
    }

    private JsonElement follow(Set<String> set, List<String> ids, String type) {
        if (ids.isEmpty()) throw new Fail("Nothing selected");
        if ("2".equals(type)) set.removeAll(ids);
        else set.addAll(ids);
        return ok("");
    }

    // ---------------------------------------------------------------- stores

    /** StoreDetailEntity of a commodity's store. */
    private JsonObject storeView(JsonObject s, JsonObject d) {
        JsonObject b = storeBrand(s(s, "storeBrandId"));
        return o("storeId", n(s, "storeId", 0), "storeName", s(s, "storeName"), "storeAddress", s(s, "storeAddress"),
                "storePhone", s(s, "storePhone"), "storeBussTime", s(s, "storeBussTime"), "storeCountry", s(s, "storeCountry"),
                "storeSuburb", s(s, "storeSuburb"), "storeState", s(s, "storeState"), "storeBrand", s(s, "storeBrandId"),
                "storeLocationX", s(s, "storeSiteX"), "storeLocationY", s(s, "storeSiteY"), "storeStatus", 1,
                "storeHeadPicBig", url(s(s, "storeHeadPicBig")), "storeFirstCreateTime", T0, "firstUpdatetime", T0, "lastUpdatetime", T0,
                "isCollectionStore", st(d).brands.contains(s(s, "storeBrandId")) ? "1" : "2",
                "storeBrandName", s(b, "storeBrandName"), "storeBrandLogoAddress", url(s(b, "storeBrandLogoAddress")),
                "storeDistance", String.format(Locale.ROOT, "%.1f", distance(s, d)));
    }

    private JsonObject storeInfo(JsonObject s, JsonObject d) {
        JsonObject v = storeView(s, d);
        return merge(v, o("storeSiteDistance", s(v, "storeDistance"), "storeTelephone", s(s, "storePhone"), "storeHeadPic", url(s(s, "storeHeadPicBig")),
                "storeBrandId", s(s, "storeBrandId"), "collectibleFlag", s(v, "isCollectionStore")));
    }

    private JsonElement searchShops(JsonObject d) {
        String name = s(d, "storeName");
        List<JsonObject> list = objs("stores").stream().filter(s -> contains(s(s, "storeName"), name)
                        || contains(s(storeBrand(s(s, "storeBrandId")), "storeBrandName"), name))
                .sorted(Comparator.comparingDouble(s -> distance(s, d))).map(s -> {
                    JsonObject v = storeView(s, d);
                    v.addProperty("isFollow", "1".equals(s(v, "isCollectionStore")));
                    return v;
                }).collect(Collectors.toList());
        return page(list, d, 20).get("records");
    }

    private JsonElement followedStores(JsonObject d) {
        List<JsonObject> list = new ArrayList<>();
        for (String brand : st(d).brands) {
            JsonObject b = storeBrand(brand);
            objs("stores").stream().filter(s -> s(s, "storeBrandId").equals(brand)).min(Comparator.comparingDouble(s -> distance(s, d)))
                    .ifPresent(s -> list.add(o("storeId", n(s, "storeId", 0), "storeName", s(s, "storeName"), "storeAddress", s(s, "storeAddress"),
                            "storeBrandId", n(s, "storeBrandId", 0), "storeBrandName", s(b, "storeBrandName"),
                            "storeBrandLogoAddress", url(s(b, "storeBrandLogoAddress")), "storeHeadPicBig", url(s(s, "storeHeadPicBig")),
                            "storeSiteX", dbl(s, "storeSiteX"), "storeSiteY", dbl(s, "storeSiteY"), "storeSiteDistance", distance(s, d),
                            "storeStatus", 1, "storeType", n(o("v", s(b, "storeBrandType")), "v", 1), "isFollow", false, // the app's flag: false = followed
                            "firstUpdatetime", T0, "lastUpdatetime", T0)));
        }
        return page(list, d, 100);
    }

    /** A store brand as CollectBrandItemEntity / RecommendedBusinessEntity. */
    private JsonObject brandView(JsonObject b, JsonObject d) {
        String id = s(b, "storeBrandId");
        return o("storeBrandId", n(b, "storeBrandId", 0), "storeBrandName", s(b, "storeBrandName"), "storeBrandType", s(b, "storeBrandType"),
                "storeBrandLogoAddress", url(s(b, "storeBrandLogoAddress")), "storeBrandStatus", 1, "storeBrandDesc", s(b, "storeBrandDesc"),
                "storeBrandCreateTime", s(b, "storeBrandCreateTime"), "firstUpdatetime", T0, "lastUpdatetime", T0,
                "isCollectionStore", st(d).brands.contains(id) ? "1" : "2",
                "commodityCun", objs("commodities").stream().filter(c -> brandOf(c).equals(id)).count(),
                "storeCun", objs("stores").stream().filter(s -> s(s, "storeBrandId").equals(id)).count());
    }

    // ---------------------------------------------------------------- wish list ("1") and shopping list ("2")

    private JsonObject newItem(String key, String type, JsonObject src, String time) {
        JsonObject it = merge(o("shopListItemId", ++nextItem, "key", key, "type", type, "productId", 0, "productNickName", "", "productPrice", "",
                "productUnit", "", "productQuantity", 1, "itemComment", "", "pic", "", "productBuyFlag", 0, "productStarLevel", 0,
                "productShelvesWarn", 2, "addDatetime", time, "isShopList", 0, "seq", 0), src.deepCopy());
        if (src.has("productPicAddress")) it.addProperty("pic", s(src, "productPicAddress"));
        JsonObject c = goodsById(s(it, "productId"));
        if (c != null && !it.has("addPrice")) it.addProperty("addPrice", dbl(c, "discountPrice"));
        listId(key, type);
        items.add(it);
        return it;
    }

    private List<JsonObject> myItems(String key, String type) {
        return items.stream().filter(i -> s(i, "key").equals(key) && s(i, "type").equals(type) && !bool(i, "deleted"))
                .collect(Collectors.toList());
    }

    private JsonObject wishItem(String key, String productId) {
        return myItems(key, "1").stream().filter(i -> s(i, "productId").equals(productId) && !productId.isEmpty()).findFirst().orElse(null);
    }

    private JsonObject item(JsonObject d, String itemId) {
        String key = key(d);
        return items.stream().filter(i -> s(i, "shopListItemId").equals(itemId) && (s(i, "key").equals(key) || uid(d).isEmpty()))
                .findFirst().orElseThrow(() -> new Fail("This item does not exist"));
    }

    /** The list id: userId * 10 + list type for accounts (10011 = wish list of user 1001), a counter otherwise. */
    private int listId(String key, String type) {
        return listIds.computeIfAbsent(key + "/" + type, k -> {
            int id = key.matches("u\\d{1,8}") ? Integer.parseInt(key.substring(1)) * 10 + Integer.parseInt(type) : ++nextId;
            listOwner.put(String.valueOf(id), key);
            return id;
        });
    }

    private String typeOf(JsonObject d) {
        return "1".equals(s(d, "shopListType")) ? "1" : "2";
    }

    private String shelf(JsonObject i) {
        JsonObject c = goodsById(s(i, "productId"));
        return c == null ? "1" : s(c, "onShelfStatus");
    }

    private JsonElement addWish(JsonObject d) {
        JsonObject c = commodity(s(d, "productId"));
        String key = key(d);
        if (wishItem(key, s(c, "commodityId")) == null) {
            newItem(key, "1", o("productId", n(c, "commodityId", 0), "productQuantity", n(d, "productNum", 1),
                    "productStarLevel", n(d, "productStarLevel", 0)), now());
            st(d).redDot = 1;
        }
        return ok(uid(d));
    }

    private JsonElement addCustomItems(JsonObject d) {
        JsonArray list = arr(d, "tbUserShopListItemList");
        if (list.size() == 0) throw new Fail("Nothing to add");
        for (JsonElement e : list) {
            JsonObject x = e.getAsJsonObject();
            if (s(x, "productNickName").trim().isEmpty()) throw new Fail("Please enter a product name");
            newItem(key(d), "2", o("productNickName", s(x, "productNickName"), "productPrice", s(x, "productPrice"),
                    "productUnit", s(x, "productUnit"), "productQuantity", n(x, "productQuantity", 1), "itemComment", s(x, "itemComment"),
                    "pic", unbase64(s(x, "productPicAddress"))), now());
        }
        return ok(uid(d));
    }

    private JsonElement editItem(JsonObject d) {
        JsonObject it = item(d, s(d, "shopListItemId"));
        if (d.has("productPicAddress")) it.addProperty("pic", s(d, "productPicAddress"));
        for (String k : new String[]{"productNickName", "productPrice", "productUnit", "itemComment"})
            if (d.has(k)) it.addProperty(k, s(d, k));
        if (d.has("productNum")) it.addProperty("productQuantity", n(d, "productNum", 1));
        if (!s(d, "productBuyFlag").isEmpty()) it.addProperty("productBuyFlag", n(d, "productBuyFlag", 0));  // the editors send "" (unchanged)
        if (d.has("productShelvesWarn")) it.addProperty("productShelvesWarn", n(d, "productShelvesWarn", 2));
        return ok(uid(d));
    }

    private JsonElement removeItems(JsonObject d) {
        boolean revoke = "2".equals(s(d, "delFlag"));
        List<String> ids = strs(d, "shopListItemId");
        String key = key(d);
        if (!ids.isEmpty()) {
            for (String id : ids) item(d, id).addProperty("deleted", !revoke);
        } else if (!s(d, "productId").isEmpty()) {
            List<JsonObject> hits = items.stream().filter(i -> s(i, "key").equals(key) && s(i, "type").equals("1")
                    && s(i, "productId").equals(s(d, "productId")) && bool(i, "deleted") == revoke).collect(Collectors.toList());
            if (revoke && hits.size() > 1) hits = hits.subList(hits.size() - 1, hits.size());
            hits.forEach(i -> i.addProperty("deleted", !revoke));
        } else {
            throw new Fail("Nothing selected");
        }
        return ok(uid(d));
    }

    private JsonElement wishToCart(JsonObject d) {
        List<String> ids = new ArrayList<>(strs(d, "shopListItemIds"));
        if (!s(d, "shopListItemId").isEmpty()) ids.add(s(d, "shopListItemId"));
        if (ids.isEmpty()) throw new Fail("Nothing selected");
        String key = key(d);
        for (String id : new LinkedHashSet<>(ids)) {
            JsonObject w = item(d, id);
            boolean inCart = myItems(key, "2").stream().anyMatch(i -> n(i, "productId", 0) != 0 && s(i, "productId").equals(s(w, "productId")));
            if (!inCart) newItem(key, "2", o("productId", w.get("productId"), "productQuantity", n(w, "productQuantity", 1),
                    "productNickName", s(w, "productNickName"), "productPrice", s(w, "productPrice"), "pic", s(w, "pic")), now());
            w.addProperty("isShopList", 1);
        }
        st(d).redDot = 1;
        return ok(uid(d));
    }

    /** productId is a commodity (take it off the shopping list) or a list type (drop the bought items of that list). */
    private JsonElement removeFromCart(JsonObject d) {
        String key = key(d), p = s(d, "productId");
        if (goodsById(p) != null) {
            myItems(key, "2").stream().filter(i -> s(i, "productId").equals(p)).forEach(i -> i.addProperty("deleted", true));
            JsonObject w = wishItem(key, p);
            if (w != null) w.addProperty("isShopList", 0);
        } else {
            myItems(key, "1".equals(p) ? "1" : "2").stream().filter(i -> n(i, "productBuyFlag", 0) == 1)
                    .forEach(i -> i.addProperty("deleted", true));
        }
        return ok(uid(d));
    }

    private JsonElement listView(JsonObject d) {
        String key = s(d, "shopListId").isEmpty() || uid(d).length() > 0 ? key(d) : listOwner.getOrDefault(s(d, "shopListId"), key(d));
        String type = typeOf(d), order = s(d, "orderByType");
        List<JsonObject> list = myItems(key, type).stream().filter(i -> s(d, "storeBrandId").isEmpty() || brandOfItem(i).equals(s(d, "storeBrandId")))
                .filter(i -> contains(itemName(i), s(d, "productName"))).collect(Collectors.toList());
        Comparator<JsonObject> byDate = Comparator.comparing((JsonObject i) -> s(i, "addDatetime")).thenComparing(i -> n(i, "shopListItemId", 0));
        if ("1".equals(type) && "1".equals(order)) list.sort(Comparator.comparingInt((JsonObject i) -> n(i, "productStarLevel", 0)).reversed().thenComparing(byDate.reversed()));
        else list.sort(byDate.reversed());
        if ("2".equals(type)) list.sort(Comparator.comparingInt(i -> n(i, "productBuyFlag", 0)));
        List<JsonObject> views = list.stream().map(this::itemView).collect(Collectors.toList());
        if ("5".equals(order)) views.removeIf(v -> n(v, "priceChangesFlag", 0) == 0);
        long changed = myItems(key, "1").stream().map(this::itemView).filter(v -> n(v, "priceChangesFlag", 0) != 0).count();
        return o("userShopListItems", page(views, d, 1000), "changeCommodityNum", (int) changed, "changeFlag", states.containsKey(key) ? st(key).redDot : 0);
    }

    /** A list item as ShoppingCommodityEntity. */
    private JsonObject itemView(JsonObject i) {
        JsonObject c = goodsById(s(i, "productId"));
        JsonObject b = c == null ? null : storeBrand(brandOf(c));
        String pic = !s(i, "pic").isEmpty() ? url(s(i, "pic")) : c == null ? "" : url(strs(c, "pics").isEmpty() ? "" : strs(c, "pics").get(0));
        double now = c == null ? 0 : dbl(c, "discountPrice"), then = dbl(i, "addPrice");
        return o("shopListItemId", n(i, "shopListItemId", 0), "shopListId", listId(s(i, "key"), s(i, "type")), "productId", n(i, "productId", 0),
                "productNickName", itemName(i), "commodityName", c == null ? itemName(i) : s(c, "productEname"),
                "productPrice", !s(i, "productPrice").isEmpty() || c == null ? s(i, "productPrice") : price(now),
                "originalPrice", c == null ? s(i, "productPrice") : price(dbl(c, "originalPrice")),
                "disCountPrice", c == null ? s(i, "productPrice") : price(now), "productUnit", c == null ? s(i, "productUnit") : s(c, "productUnit"),
                "productQuantity", n(i, "productQuantity", 1), "itemComment", s(i, "itemComment"), "onShelfStatus", shelf(i),
                "storeBrandId", b == null ? "" : s(b, "storeBrandId"), "storeBrandName", b == null ? "" : s(b, "storeBrandName"),
                "storeBrandLogoAddress", b == null ? "" : url(s(b, "storeBrandLogoAddress")), "productSourceType", c == null ? 1 : 2,
                "shopListTimeSeq", n(i, "seq", 0), "isShopList", n(i, "isShopList", 0), "productStarLevel", n(i, "productStarLevel", 0),
                "productBuyFlag", n(i, "productBuyFlag", 0), "productShelvesWarn", n(i, "productShelvesWarn", 2),
                "priceChangesFlag", c == null || then == 0 || Math.abs(now - then) < 0.005 ? 0 : now > then ? 1 : 2,
                "picAddress", pic, "productPicAddress", pic, "productInvalidTime", "", "addDatetime", s(i, "addDatetime"),
                "firstUpdatetime", s(i, "addDatetime"), "lastUpdatetime", s(i, "addDatetime"));
    }

    private JsonElement wishDetail(JsonObject d) {
        JsonObject i = items.stream().filter(x -> s(x, "shopListItemId").equals(s(d, "shopListItemId"))).findFirst()
                .orElseThrow(() -> new Fail("This item does not exist"));
        JsonObject v = itemView(i), c = goodsById(s(i, "productId"));
        JsonObject g = c == null ? null : goods(c, ctx(s(i, "key")));
        return merge(v, o("onShelfStatus", n(v, "onShelfStatus", 1), "commodityType", 0, "displayType", 1, "reasonId", "", "reasonContent", "",
                "reasonContentRecommendation", "", "productBrief", c == null ? s(i, "itemComment") : s(c, "productBrief"),
                "discountPercentage", g == null ? "0" : s(g, "discountPercentage"), "tbStore", g == null ? null : g.get("tbStore"),
                "commodityPicList", g == null ? new JsonArray() : g.get("tbCommodityPicList")));
    }

    private JsonElement wishByStore(JsonObject d) {
        String key = listOwner.getOrDefault(s(d, "shopListId"), key(d));
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject i : myItems(key, "1")) {
            JsonObject v = itemView(i);
            JsonObject g = groups.computeIfAbsent(s(v, "storeBrandId"), id -> o("storeBrandId", id.isEmpty() ? 0 : Long.parseLong(id),
                    "storeBrandName", s(v, "storeBrandName"), "storeBrandLogoAddress", s(v, "storeBrandLogoAddress"), "shopListItems", new JsonArray()));
            g.getAsJsonArray("shopListItems").add(v);
        }
        return page(new ArrayList<>(groups.values()), d, 10000);
    }

    private String itemName(JsonObject i) {
        JsonObject c = goodsById(s(i, "productId"));
        return !s(i, "productNickName").isEmpty() || c == null ? s(i, "productNickName") : s(c, "productEname");
    }

    private String brandOfItem(JsonObject i) {
        JsonObject c = goodsById(s(i, "productId"));
        return c == null ? "" : brandOf(c);
    }

    // ---------------------------------------------------------------- member cards

    private JsonObject cardBrandView(JsonObject b) {
        // storeType 2: the picture is a card colour index, not an address
        JsonObject v = n(b, "storeType", 1) == 2 ? urls(b.deepCopy(), "storeCardBrandLogo") : urls(b.deepCopy(), "storeCardBrandLogo", "storeCardBrandPicture");
        v.remove("hot");
        return merge(v, o("storeCardBrandState", 1, "storeCardBrandUserId", 0, "storeCardAppState", 1, "itemType", 0, "cardId", 0, "cardNote", "",
                "totalNum", cards.stream().filter(c -> s(c, "storeCardBrandId").equals(s(b, "storeCardBrandId"))).count(),
                "firstUpdatetime", T0, "lastUdpatetime", T0));
    }

    private JsonObject cardBrand(String id) {
        return find(cardBrands, "storeCardBrandId", id, "This card brand does not exist");
    }

    private JsonObject myCard(JsonObject d) {
        JsonObject c = find(cards, "cardId", s(d, "cardId"), "This card does not exist");
        if (!uid(d).isEmpty() && !s(c, "cardUserId").equals(uid(d))) throw new Fail("This card does not exist");
        return c;
    }

    private JsonElement myCards(JsonObject d) {
        St st = st(d);
        List<JsonObject> mine = cards.stream().filter(c -> s(c, "cardUserId").equals(uid(d))).collect(Collectors.toList());
        String sort = s(d, "sort");
        Comparator<JsonObject> byName = Comparator.comparing(c -> s(cardBrand(s(c, "storeCardBrandId")), "storeCardBrandName").toUpperCase(Locale.ROOT));
        Comparator<JsonObject> recent = Comparator.comparing((JsonObject c) -> s(c, "firstUpdatetime")).reversed();
        Comparator<JsonObject> mostly = Comparator.comparingInt((JsonObject c) -> st.cardUse.getOrDefault(s(c, "cardId"), 0)).reversed();
        mine.sort("1".equals(sort) ? byName : "2".equals(sort) ? mostly.thenComparing(recent) : recent);
        List<JsonObject> views = mine.stream().map(c -> merge(cardBrandView(cardBrand(s(c, "storeCardBrandId"))),
                o("cardId", c.get("cardId"), "cardNote", s(c, "cardNote")))).collect(Collectors.toList());
        JsonArray all = new JsonArray(), recommended = new JsonArray();
        views.forEach(all::add);
        mine.stream().sorted(mostly.thenComparing(recent)).limit(4)
                .forEach(c -> views.stream().filter(v -> s(v, "cardId").equals(s(c, "cardId"))).forEach(recommended::add));
        JsonObject p = page(views, d, 200);
        return merge(p, o("count", all.size(), "all", all, "cardList", all, "recommendedList", recommended));
    }

    private JsonElement cardDetail(JsonObject d) {
        JsonObject c = myCard(d);
        st(d).cardUse.merge(s(c, "cardId"), 1, Integer::sum);
        JsonObject brand = merge(cardBrandView(cardBrand(s(c, "storeCardBrandId"))), o("cardId", c.get("cardId"), "cardNote", s(c, "cardNote")));
        JsonObject v = urls(c.deepCopy(), "cardPicturePositive", "cardPictureReverse");
        return merge(v, o("cardBarCode", s(c, "cardNumber"), "cardQrCode", "", "cardStoreId", s(c, "cardId"), "lastUdpatetime", s(c, "firstUpdatetime"),
                "tbCardStore", o("cardStoreId", s(c, "cardId"), "cardStoreAddress", s(c, "cardStoreAddress"), "cardStorePhone", s(c, "cardStorePhone"),
                        "cardStoreLocationX", "", "cardStoreLocationY", "", "cardStoreType", "1", "storeCardBrandId", s(c, "storeCardBrandId")),
                "tbCardStoreBrand", brand));
    }

    private JsonElement changeCard(JsonObject d) {
        JsonObject c = myCard(d);
        for (String k : new String[]{"cardNote", "cardPicturePositive", "cardPictureReverse", "cardStoreAddress", "cardStorePhone",
                "cardMembershipNumber", "cardType", "cardNumber", "cardEmail", "cardTelphone", "storeCardBrandId"})
            if (d.has(k)) c.addProperty(k, s(d, k));
        return ok(uid(d));
    }

    private JsonElement addCard(JsonObject d) {
        user(d);
        String brandId = s(d, "storeCardBrandId");
        if (brandId.isEmpty() || brandId.equals("0")) {
            if (s(d, "storeCardBrandName").trim().isEmpty()) throw new Fail("Please enter the card name");
            JsonObject b = o("storeCardBrandId", ++nextId, "storeCardBrandName", s(d, "storeCardBrandName").trim(),
                    "storeCardBrandLogo", s(d, "storeCardBrandLogo"), "storeCardBrandPicture", s(d, "storeCardBrandLogo"),
                    "storeCardBrandRegisterType", n(d, "registerType", 1), "storeCardBrandType", n(d, "storeCardBrandType", 1),
                    "storeType", n(d, "storeType", 1), "allianceStoreNames", "", "storeCardBrandOperatingTime", "", "hot", false);
            cardBrands.add(b);
            brandId = s(b, "storeCardBrandId");
        } else {
            cardBrand(brandId);
        }
        if (s(d, "cardNumber").isEmpty() && s(d, "cardEmail").isEmpty() && s(d, "cardTelphone").isEmpty())
            throw new Fail("Please enter the card number");
        JsonObject c = o("cardId", ++nextId, "cardUserId", num(uid(d)), "storeCardBrandId", num(brandId), "cardType", n(d, "cardType", 1),
                "cardNumber", s(d, "cardNumber"), "cardMembershipNumber", s(d, "cardMembershipNumber"), "cardEmail", s(d, "cardEmail"),
                "cardTelphone", s(d, "cardTelphone"), "cardNote", "", "cardPicturePositive", "", "cardPictureReverse", "",
                "cardStoreAddress", "", "cardStorePhone", "", "firstUpdatetime", now());
        cards.add(c);
        return ok(s(c, "cardId"));
    }

    // ---------------------------------------------------------------- lookups

    private St st(JsonObject d) {
        return st(key(d));
    }

    private St st(String key) {
        return states.computeIfAbsent(key, k -> new St());
    }

    /** The caller: "u"+userId when logged in, else "m"+device id. */
    private String key(JsonObject d) {
        String id = uid(d);
        if (!id.isEmpty()) return "u" + id;
        return s(d, "mac").isEmpty() ? "guest" : "m" + s(d, "mac");
    }

    /** A request-like object that stands for the owner of a key. */
    private static JsonObject ctx(String key) {
        return key.startsWith("u") ? o("userId", key.substring(1)) : key.startsWith("m") ? o("mac", key.substring(1)) : new JsonObject();
    }

    private String uid(JsonObject d) {
        String id = s(d, "userId").isEmpty() ? s(d, "receiveUserId") : s(d, "userId");
        return id.equals("0") ? "" : id;
    }

    private JsonObject user(JsonObject d) {
        String id = uid(d);
        if (id.isEmpty()) throw new Fail("Please log in first");
        return find(users, "userId", id, "This account does not exist");
    }

    private JsonObject userByEmail(String email) {
        return users.stream().filter(u -> s(u, "email").equalsIgnoreCase(email.trim()) && !email.trim().isEmpty()).findFirst().orElse(null);
    }

    private JsonObject goodsById(String id) {
        return objs("commodities").stream().filter(c -> s(c, "commodityId").equals(id)).findFirst().orElse(null);
    }

    private JsonObject commodity(String id) {
        return find(objs("commodities"), "commodityId", id, "This product does not exist");
    }

    private JsonObject store(String id) {
        return find(objs("stores"), "storeId", id, "This store does not exist");
    }

    private JsonObject storeBrand(String id) {
        return objs("storeBrands").stream().filter(b -> s(b, "storeBrandId").equals(id)).findFirst().orElse(new JsonObject());
    }

    private JsonObject label(String id) {
        return objs("labels").stream().filter(l -> s(l, "tagNameId").equals(id)).findFirst().orElse(null);
    }

    private String brandOf(JsonObject c) {
        return s(store(s(c, "storeId")), "storeBrandId");
    }

    private JsonObject find(List<JsonObject> list, String field, String value, String failure) {
        return list.stream().filter(x -> s(x, field).equals(value)).findFirst().orElseThrow(() -> new Fail(failure));
    }

    private List<JsonObject> objs(String name) {
        return objs(name, false);
    }

    /** The seed array; wrap=true turns plain values into {"v": value}. */
    private List<JsonObject> objs(String name, boolean wrap) {
        List<JsonObject> list = new ArrayList<>();
        if (!seed.has(name)) return list;
        for (JsonElement e : seed.getAsJsonArray(name)) list.add(wrap ? o("v", e) : e.getAsJsonObject());
        return list;
    }

    private JsonElement record(String kind, JsonObject d) {
        if ("feedback".equals(kind) && s(d, "feedbackContent").trim().isEmpty()) throw new Fail("Please enter your feedback");
        log.add(o("kind", kind, "time", now(), "data", d.deepCopy()));
        return ok(uid(d));
    }

    /** Metres from the caller's position (storeSiteX = longitude, storeSiteY = latitude; the seeded device location if absent). */
    private double distance(JsonObject store, JsonObject d) {
        JsonObject dev = seed.getAsJsonObject("device");
        double lng = parse(s(d, "storeSiteX"), dbl(dev, "lng")), lat = parse(s(d, "storeSiteY"), dbl(dev, "lat"));
        return haversine(lat, lng, dbl(store, "storeSiteY"), dbl(store, "storeSiteX"));
    }

    /** The seeded city nearest to a point (what the geocode answers for it). */
    JsonObject nearestCity(double lat, double lng) {
        return objs("cities").stream().min(Comparator.comparingDouble(c -> haversine(lat, lng, dbl(c, "lat"), dbl(c, "lng")))).orElse(null);
    }

    static double haversine(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---------------------------------------------------------------- small generic helpers

    static final String T0 = "2024-01-01 00:00:00";

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** An absolute URL for a seeded picture name ("red.png") or a served path ("page/x"). */
    String url(String v) {
        if (v == null || v.isEmpty() || v.startsWith("http://") || v.startsWith("https://")) return v == null ? "" : v;
        return base + (v.contains("/") ? v : "img/" + v);
    }

    private JsonObject urls(JsonObject o, String... fields) {
        for (String f : fields) if (o.has(f)) o.addProperty(f, url(s(o, f)));
        return o;
    }

    static JsonObject ok(String useId) {
        return o("result", "0000", "msg", "", "useId", useId);
    }

    /** The paged shape {current,size,total,pages,records} of the part asked for. */
    static JsonObject page(List<? extends JsonElement> all, JsonObject d, int defSize) {
        int size = n(d, "size", defSize), current = Math.max(1, n(d, "current", 1));
        if (size <= 0) size = defSize;
        int from = Math.min(all.size(), (int) Math.min(Integer.MAX_VALUE, (long) (current - 1) * size));
        JsonArray records = new JsonArray();
        for (JsonElement e : all.subList(from, Math.min(all.size(), from + size))) records.add(e);
        return o("current", current, "size", size, "total", all.size(), "pages", (all.size() + size - 1) / size, "records", records);
    }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null) continue;
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v.toString());
        }
        return o;
    }

    static JsonObject merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) into.add(e.getKey(), e.getValue());
        return into;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return "";
        if (e.isJsonArray()) return String.join(",", strs(o, k));
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isNumber() && p.getAsDouble() == Math.rint(p.getAsDouble()) && Math.abs(p.getAsDouble()) < 1e15)
                return String.valueOf(p.getAsLong());
            return p.getAsString();
        }
        return e.toString();
    }

    /** A list from a JSON array or a comma/space separated string. */
    static List<String> strs(JsonObject o, String k) {
        List<String> list = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return list;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                String v = x.isJsonPrimitive() ? s(o("v", x), "v") : x.toString();
                if (!v.trim().isEmpty()) list.add(v.trim());
            }
            return list;
        }
        for (String v : s(o, k).split("[,\\s]+")) if (!v.isEmpty()) list.add(v);
        return list;
    }

    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static int n(JsonObject o, String k, int def) {
        return (int) parse(s(o, k), def);
    }

    static double dbl(JsonObject o, String k) {
        return parse(s(o, k), 0);
    }

    static double parse(String v, double def) {
        try {
            return v.trim().isEmpty() ? def : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static boolean bool(JsonObject o, String k) {
        return "true".equals(s(o, k));
    }

    static JsonPrimitive num(String v) {
        try {
            return new JsonPrimitive(Long.parseLong(v.trim()));
        } catch (NumberFormatException e) {
            return new JsonPrimitive(v);
        }
    }

    static String price(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static boolean contains(String text, String part) {
        return part == null || part.trim().isEmpty() || text.toLowerCase(Locale.ROOT).contains(part.trim().toLowerCase(Locale.ROOT));
    }

    static String unbase64(String v) {
        if (v.startsWith("http://") || v.startsWith("https://")) return v;
        try {
            String s = new String(Base64.getMimeDecoder().decode(v.trim()), StandardCharsets.UTF_8);
            return s.startsWith("http") || s.contains("/") ? s : v;
        } catch (IllegalArgumentException e) {
            return v;
        }
    }

    static String encrypt(String plain) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String decrypt(String encrypted, String failure) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getMimeDecoder().decode(encrypted.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Fail(failure);
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return c;
    }
}
