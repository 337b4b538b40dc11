// Part of the server stand-in (see StandInServer): the merchant area's addresses; its records sit in seed.json under "merchant".
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Merchants, their shops, goods (own goods "服务" and channel deals), evaluations, follows, merchant registration and
 * the phone-book backup. Records: merchants (MerchantID, AllName, ClassID, CityID, AreaID, MemberId = owner, Status
 * Projecting/Processing/Contracted/Returned/Stop ...), shops (MerchantShopId, MerchantID, CityID, AreaID, DistrictID,
 * MapX = longitude, MapY = latitude ...), goods (ServiceId, MerchantID, ShopIds, Price, OriginalPrice, Stock, Sold,
 * SaleStart, SaleEnd, Status OnSale/OffShelf, ClassID ...), deals (deal_id ...), goodsEvaluations, merchantEvaluations,
 * attentions, bankCards, addressBooks (by memberId). An activity's evaluations are the events area's records.
 */
final class Merchant extends Area {
    private static final String KEY = "merchant";

    Merchant(StandInServer server) {
        super(server);
    }

    @Override
    JSONObject answer(String name, Request request) throws JSONException {
        switch (name) {
            case "MerchantListTop_1_0.ashx":
                return shopList(request, true);
            case "MerchantList_1_0.ashx":
                return shopList(request, false);
            case "MerchantShopInterested.ashx":
                return shopInterested(request);
            case "MerchantDescription_0.ashx":
                return merchantDescription(request);
            case "MerchantAttentionAdd.ashx":
                return attention(request, true);
            case "MerchantAttentionCancel.ashx":
                return attention(request, false);
            case "ServiceList.ashx":
                return serviceList(request);
            case "ServiceDetail_1_0.ashx":
                return serviceDetail(request);
            case "GetSingleDeal.ashx":
                return singleDeal(request);
            case "GetNearByDeals.ashx":
                return nearByDeals(request);
            case "NearGoodsList.ashx":
                return nearGoods(request);
            case "NearServiceList.ashx":
                return nearServices(request);
            case "ServiceEvaluateList.ashx":
                return evaluations(request, records(KEY, "goodsEvaluations"), "ServiceId", request.get("serviceId"), "svcEvaluate");
            case "MerchantEvaluateList.ashx":
                return evaluations(request, records(KEY, "merchantEvaluations"), "MerchantID", request.get("merchantId"), "mctEvaluate");
            case "ActivityEvaluateList.ashx":
                return evaluations(request, records("events", "evaluations"), "ActivityID", request.get("actId"), "ActEvaluateList");
            case "MerchantComment.ashx":
                return merchantComment(request);
            case "MemberMerchantList_1_0.ashx":
                return memberMerchants(request);
            case "Agreement.ashx":
                return success().put("infoAbout", new JSONObject().put("Content", data.getJSONObject(KEY).getString("agreement")));
            case "MerchantAddStep.ashx":
                return registrationForm(request);
            case "MerchantAddStep1.ashx":
                return registerStep1(request);
            case "MerchantAddStep2.ashx":
                return registerStep2(request);
            case "MerchantAddStep3.ashx":
                return registerStep3(request);
            case "MerchantAddStep4.ashx":
                return registerStep4(request);
            case "MerchantShopList.ashx":
                return merchantShops(request);
            case "MerchantShopAdd.ashx":
                return saveShop(request);
            case "MerchantShopDelete.ashx":
                return deleteShop(request);
            case "MerchantShopDrp.ashx":
                return shopChoices(request);
            case "UpAdServiceList.ashx":
                return goodsChoices(request);
            case "AddressBookUp.ashx":
                return addressBookUp(request);
            case "AddressBookDown.ashx":
                return addressBookDown(request);
            default:
                return null;
        }
    }

    // ---- merchants and shops -----------------------------------------------------------------------------------

    /**
     * The shops matching city, area, district, class (a class or its parent) and name; the top list holds the
     * recommended shops (IsTop), the other list the rest. With a position (mapX, mapY) the nearest come first.
     */
    private JSONObject shopList(Request request, boolean top) throws JSONException {
        List<JSONObject> found = new ArrayList<JSONObject>();
        JSONArray shops = records(KEY, "shops");
        for (int i = 0; i < shops.length(); i++) {
            JSONObject shop = shops.getJSONObject(i);
            JSONObject merchant = merchantById(shop.getString("MerchantID"));
            if (shop.optBoolean("IsTop") == top && merchant != null && "Contracted".equals(merchant.optString("Status"))
                    && matchesPlace(shop, request) && inClass(merchant.optString("ClassID"), request.text("categoryId"))
                    && shop.getString("ShopName").contains(request.text("allName"))) {
                found.add(shop);
            }
        }
        sortByDistance(found, request.text("mapX"), request.text("mapY"));
        JSONArray rows = new JSONArray();
        for (JSONObject shop : found) {
            rows.put(shopRow(shop));
        }
        int index = Math.max(number(request.get("pageIndex"), 1), 1);
        JSONObject answer = success().put("merchantShop", page(rows, request.get("pageIndex"), null));
        return top ? answer.put("IsLastPage", index * 10 >= rows.length()) : answer;
    }

    private static boolean matchesPlace(JSONObject shop, Request request) {
        return same(shop.optString("CityID"), request.text("cityId")) && same(shop.optString("AreaID"), request.text("areaId"))
                && same(shop.optString("DistrictID"), request.text("districtId"));
    }

    /** An empty condition matches everything. */
    private static boolean same(String value, String condition) {
        return condition.isEmpty() || condition.equals(value);
    }

    /** True when the class is the wanted one or one of its sub-classes (an empty wanted class matches all). */
    private boolean inClass(String classId, String wanted) throws JSONException {
        if (wanted.isEmpty() || wanted.equals(classId)) {
            return true;
        }
        JSONObject category = find(data.getJSONArray("categories"), "ClassId", classId);
        return category != null && wanted.equals(category.optString("ParentId"));
    }

    private static void sortByDistance(List<JSONObject> shops, String mapX, String mapY) {
        final double x = amount(mapX, Double.NaN);
        final double y = amount(mapY, Double.NaN);
        if (Double.isNaN(x) || Double.isNaN(y)) {
            return;
        }
        Collections.sort(shops, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Double.compare(distance(a, x, y), distance(b, x, y));
            }
        });
    }

    /** Metres from (longitude x, latitude y) to a shop, on a sphere. */
    private static double distance(JSONObject shop, double x, double y) {
        double lat1 = Math.toRadians(y);
        double lat2 = Math.toRadians(amount(shop.optString("MapY"), 0));
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(amount(shop.optString("MapX"), 0) - x);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** A shop as the lists show it: its own fields with its merchant's name, logo and the place names. */
    private JSONObject shopRow(JSONObject shop) throws JSONException {
        JSONObject row = new JSONObject(shop.toString());
        row.remove("IsTop");
        JSONObject merchant = merchantById(shop.getString("MerchantID"));
        row.put("MctName", merchant == null ? "" : merchant.optString("AllName"));
        row.put("LogoMidUrl", merchant == null ? "" : merchant.optString("Logo"));
        row.put("CityName", placeName(shop.optString("CityID")));
        row.put("AreaName", placeName(shop.optString("AreaID")));
        row.put("DistrictName", placeName(shop.optString("DistrictID")));
        return row;
    }

    private String placeName(String id) throws JSONException {
        JSONObject city = find(data.getJSONArray("cities"), "CityId", id);
        return city == null ? "" : city.getString("CityName");
    }

    private String className(String id) throws JSONException {
        JSONObject category = find(data.getJSONArray("categories"), "ClassId", id);
        return category == null ? "" : category.getString("ClassName");
    }

    private JSONObject merchantById(String id) throws JSONException {
        return find(records(KEY, "merchants"), "MerchantID", id);
    }

    private JSONObject shopById(String id) throws JSONException {
        return find(records(KEY, "shops"), "MerchantShopId", id);
    }

    private JSONObject shopInterested(Request request) throws JSONException {
        JSONObject shop = shopById(request.get("merchantShopId"));
        if (shop == null) {
            return failure("店铺不存在");
        }
        shop.put("InterestedCount", shop.optInt("InterestedCount") + 1);
        return success();
    }

    /** The merchant of a shop, as its page shows it, with whether the asking member follows it. */
    private JSONObject merchantDescription(Request request) throws JSONException {
        JSONObject shop = shopById(request.get("merchantShopId"));
        JSONObject merchant = shop == null ? null : merchantById(shop.getString("MerchantID"));
        if (merchant == null) {
            return failure("商户不存在");
        }
        if (merchant.optString("MemberId").isEmpty()) {
            return failure("该商户暂未开通在线咨询");
        }
        JSONObject member = member(request);
        boolean follows = member != null && following(member.getString("memberId"), merchant.getString("MerchantID")) != null;
        return success().put("Merchant", new JSONObject().put("Merchantid", merchant.getString("MerchantID"))
                .put("MemberId", merchant.optString("MemberId")).put("ShopName", shop.getString("ShopName"))
                .put("Address", shop.optString("Address")).put("Logo", merchant.optString("Logo"))
                .put("Allname", merchant.getString("AllName")).put("Briefintro", merchant.optString("BriefIntro"))
                .put("IsAttion", follows ? "1" : "0"));
    }

    private JSONObject following(String memberId, String merchantId) throws JSONException {
        JSONArray attentions = records(KEY, "attentions");
        for (int i = 0; i < attentions.length(); i++) {
            JSONObject a = attentions.getJSONObject(i);
            if (a.getString("MemberId").equals(memberId) && a.getString("MerchantID").equals(merchantId)) {
                return a;
            }
        }
        return null;
    }

    private JSONObject attention(Request request, boolean add) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONObject merchant = merchantById(request.get("merchantId"));
        if (merchant == null) {
            return failure("商户不存在");
        }
        String memberId = member.getString("memberId");
        JSONObject existing = following(memberId, merchant.getString("MerchantID"));
        JSONArray attentions = records(KEY, "attentions");
        if (add) {
            if (existing != null) {
                return failure("您已关注该商户");
            }
            attentions.put(new JSONObject().put("MemberId", memberId).put("MerchantID", merchant.getString("MerchantID")));
            return success().put("msg", "关注成功");
        }
        if (existing == null) {
            return failure("您还没有关注该商户");
        }
        for (int i = attentions.length() - 1; i >= 0; i--) {
            if (attentions.get(i) == existing) {
                attentions.remove(i);
            }
        }
        return success().put("msg", "已取消关注");
    }

    // ---- goods and deals --------------------------------------------------------------------------------------

    private JSONObject goodsById(String id) throws JSONException {
        return find(records(KEY, "goods"), "ServiceId", id);
    }

    private boolean onSale(JSONObject goods) {
        String now = now();
        return "OnSale".equals(goods.optString("Status")) && goods.optString("SaleStart").compareTo(now) <= 0
                && goods.optString("SaleEnd").compareTo(now) >= 0;
    }

    /** Rank (rounded average) and count of a goods item's evaluations. */
    private int[] rank(String serviceId) throws JSONException {
        JSONArray all = records(KEY, "goodsEvaluations");
        int sum = 0;
        int count = 0;
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("ServiceId").equals(serviceId)) {
                sum += number(all.getJSONObject(i).getString("Rank"), 0);
                count++;
            }
        }
        return new int[] { count == 0 ? 0 : Math.round((float) sum / count), count };
    }

    /** A merchant's goods on sale, ten a page. */
    private JSONObject serviceList(Request request) throws JSONException {
        JSONObject merchant = merchantById(request.get("merchantId"));
        if (merchant == null) {
            return failure("商户不存在");
        }
        JSONArray rows = new JSONArray();
        JSONArray goods = records(KEY, "goods");
        for (int i = 0; i < goods.length(); i++) {
            JSONObject g = goods.getJSONObject(i);
            if (g.getString("MerchantID").equals(merchant.getString("MerchantID")) && onSale(g)) {
                JSONArray shops = new JSONArray();
                JSONArray ids = g.getJSONArray("ShopIds");
                for (int s = 0; s < ids.length(); s++) {
                    JSONObject shop = shopById(ids.getString(s));
                    if (shop != null) {
                        shops.put(new JSONObject().put("MerchantShopID", shop.getString("MerchantShopId")).put("ShopName", shop.getString("ShopName")));
                    }
                }
                rows.put(new JSONObject().put("ServiceID", g.getString("ServiceId")).put("SvcName", g.getString("SvcName"))
                        .put("SvcSimpleName", g.getString("SvcSimpleName")).put("Price", g.getDouble("Price"))
                        .put("OriginalPrice", g.getDouble("OriginalPrice")).put("Rank", rank(g.getString("ServiceId"))[0])
                        .put("SmlPoster", g.optString("SmlPoster")).put("MctList", shops));
            }
        }
        return success().put("service", page(rows, request.get("pageIndex"), null));
    }

    /** One goods item with the shop asked for (or its first shop), its merchant's other goods and its posters. */
    private JSONObject serviceDetail(Request request) throws JSONException {
        JSONObject g = goodsById(request.get("serviceId"));
        if (g == null) {
            return failure("商品不存在");
        }
        JSONArray shopIds = g.getJSONArray("ShopIds");
        String shopId = request.text("merchantShopId");
        boolean ownShop = false;
        for (int i = 0; i < shopIds.length(); i++) {
            ownShop |= shopIds.getString(i).equals(shopId);
        }
        JSONObject shop = shopById(ownShop ? shopId : shopIds.getString(0));
        JSONArray other = new JSONArray();
        JSONArray goods = records(KEY, "goods");
        for (int i = 0; i < goods.length(); i++) {
            JSONObject o = goods.getJSONObject(i);
            if (o != g && o.getString("MerchantID").equals(g.getString("MerchantID")) && onSale(o)) {
                other.put(new JSONObject().put("ServiceID", o.getString("ServiceId")).put("SvcSimpleName", o.getString("SvcSimpleName")));
            }
        }
        JSONArray posters = new JSONArray();
        JSONArray urls = g.optJSONArray("Posters");
        for (int i = 0; urls != null && i < urls.length(); i++) {
            posters.put(new JSONObject().put("BigPoster", urls.getString(i)));
        }
        int[] rank = rank(g.getString("ServiceId"));
        JSONObject svc = new JSONObject(g.toString());
        svc.remove("Posters");
        svc.put("MerchantID", g.getString("MerchantID")).put("Surplus", g.getInt("Stock")).put("Sold", g.getInt("Sold"))
                .put("LastDays", daysLeft(g.optString("SaleEnd"))).put("Rank", rank[0]).put("RankCount", rank[1])
                .put("MerchantShop", new JSONObject().put("MerchantShopID", shop.getString("MerchantShopId"))
                        .put("ShopName", shop.getString("ShopName")).put("Address", shop.optString("Address"))
                        .put("OpeningHours", shop.optString("OpeningHours")).put("Phone", shop.optString("Phone"))
                        .put("MapX", shop.optString("MapX")).put("MapY", shop.optString("MapY")))
                .put("Other", other).put("Poster", posters);
        return success().put("Svc", svc);
    }

    private static long daysLeft(String end) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(end);
            return Math.max(0, (date.getTime() - System.currentTimeMillis()) / 86400000L);
        } catch (ParseException e) {
            return 0;
        }
    }

    /** A channel deal in the shape of the deal service: status "OK" and deals[], or "ERROR" with error.errorMessage. */
    private JSONObject singleDeal(Request request) throws JSONException {
        JSONObject deal = find(records(KEY, "deals"), "deal_id", request.get("deal_id"));
        if (deal == null) {
            return dealError("团购不存在");
        }
        return new JSONObject().put("status", "OK").put("deals", new JSONArray().put(dealRow(deal, Double.NaN, Double.NaN)));
    }

    private static JSONObject dealError(String message) throws JSONException {
        return new JSONObject().put("status", "ERROR").put("error", new JSONObject().put("errorCode", 10001).put("errorMessage", message));
    }

    private JSONObject dealRow(JSONObject deal, double x, double y) throws JSONException {
        JSONObject row = new JSONObject(deal.toString());
        row.remove("ShopIds");
        JSONArray businesses = new JSONArray();
        JSONArray ids = deal.getJSONArray("ShopIds");
        double nearest = Double.MAX_VALUE;
        for (int i = 0; i < ids.length(); i++) {
            JSONObject shop = shopById(ids.getString(i));
            if (shop != null) {
                businesses.put(new JSONObject().put("name", shop.getString("ShopName")).put("address", shop.optString("Address"))
                        .put("telephone", shop.optString("Phone")).put("latitude", amount(shop.optString("MapY"), 0))
                        .put("longitude", amount(shop.optString("MapX"), 0)));
                if (!Double.isNaN(x) && !Double.isNaN(y)) {
                    nearest = Math.min(nearest, distance(shop, x, y));
                }
            }
        }
        return row.put("businesses", businesses).put("distance", nearest == Double.MAX_VALUE ? 0 : (int) nearest);
    }

    /** Deals of a city whose title or description holds the keyword; sort "2" dearest first, "3" cheapest first, "4" nearest first. */
    private JSONObject nearByDeals(Request request) throws JSONException {
        double x = amount(request.text("longitude"), Double.NaN);
        double y = amount(request.text("latitude"), Double.NaN);
        List<JSONObject> found = new ArrayList<JSONObject>();
        JSONArray deals = records(KEY, "deals");
        for (int i = 0; i < deals.length(); i++) {
            JSONObject deal = deals.getJSONObject(i);
            String keyword = request.text("keyword");
            if (same(deal.optString("city"), request.text("city"))
                    && (deal.getString("title").contains(keyword) || deal.optString("description").contains(keyword))) {
                found.add(dealRow(deal, x, y));
            }
        }
        final String sort = request.text("sort");
        Collections.sort(found, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                if ("2".equals(sort) || "3".equals(sort)) {
                    int order = Double.compare(a.optDouble("current_price"), b.optDouble("current_price"));
                    return "2".equals(sort) ? -order : order;
                }
                return "4".equals(sort) ? Integer.compare(a.optInt("distance"), b.optInt("distance")) : 0;
            }
        });
        JSONArray rows = new JSONArray();
        for (JSONObject deal : found) {
            rows.put(deal);
        }
        return new JSONObject().put("status", "OK").put("deals", page(rows, request.get("page"), request.get("limit")));
    }

    /** The goods on sale matching place (any of their shops), class and keyword, sorted as asked. */
    private List<JSONObject> matchingGoods(Request request) throws JSONException {
        List<JSONObject> found = new ArrayList<JSONObject>();
        JSONArray goods = records(KEY, "goods");
        String keyword = request.text("keyword");
        for (int i = 0; i < goods.length(); i++) {
            JSONObject g = goods.getJSONObject(i);
            JSONObject merchant = merchantById(g.getString("MerchantID"));
            JSONObject shop = null;
            JSONArray ids = g.getJSONArray("ShopIds");
            for (int s = 0; s < ids.length() && shop == null; s++) {
                JSONObject candidate = shopById(ids.getString(s));
                if (candidate != null && matchesPlace(candidate, request)) {
                    shop = candidate;
                }
            }
            if (shop != null && onSale(g) && inClass(g.optString("ClassID"), request.text("categoryId"))
                    && (g.getString("SvcName").contains(keyword) || g.getString("SvcSimpleName").contains(keyword)
                            || merchant.getString("AllName").contains(keyword))) {
                JSONObject row = goodsRow(g, shop);
                row.put("distance", Double.isNaN(amount(request.text("mapX"), Double.NaN)) ? 0
                        : distance(shop, amount(request.text("mapX"), 0), amount(request.text("mapY"), 0)));
                found.add(row);
            }
        }
        final String field = request.text("sortField");
        final boolean desc = "desc".equals(request.text("sortOrder"));
        final boolean near = field.isEmpty() && !request.text("mapX").isEmpty();
        Collections.sort(found, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int order;
                if (field.equals("buyNum")) {
                    order = Integer.compare(a.optInt("Sold"), b.optInt("Sold"));
                } else if (field.equals("Price")) {
                    order = Double.compare(a.optDouble("Price"), b.optDouble("Price"));
                } else if (near) {
                    order = Double.compare(a.optDouble("distance"), b.optDouble("distance"));
                } else {
                    order = 0;
                }
                return desc ? -order : order;
            }
        });
        return found;
    }

    private JSONObject goodsRow(JSONObject g, JSONObject shop) throws JSONException {
        return new JSONObject().put("ServiceId", g.getString("ServiceId")).put("MerchantShopId", shop.getString("MerchantShopId"))
                .put("MerchantID", g.getString("MerchantID")).put("ServiceName", g.getString("SvcName"))
                .put("Detail", g.getString("SvcSimpleName") + " | " + shop.getString("ShopName"))
                .put("Rank", String.valueOf(rank(g.getString("ServiceId"))[0])).put("Price", g.getDouble("Price"))
                .put("OriginalPrice", g.getDouble("OriginalPrice")).put("Sold", g.getInt("Sold")).put("ServicePic", g.optString("SmlPoster"));
    }

    private JSONObject nearGoods(Request request) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject row : matchingGoods(request)) {
            rows.put(row);
        }
        return success().put("GoodsList", page(rows, request.get("pageIndex"), request.get("pageSize")));
    }

    /** The same goods grouped by merchant (MctName, SvcList), a page of merchants at a time. */
    private JSONObject nearServices(Request request) throws JSONException {
        JSONArray merchants = new JSONArray();
        for (JSONObject row : matchingGoods(request)) {
            JSONObject group = find(merchants, "MerchantID", row.getString("MerchantID"));
            if (group == null) {
                group = new JSONObject().put("MerchantID", row.getString("MerchantID"))
                        .put("MctName", merchantById(row.getString("MerchantID")).getString("AllName")).put("SvcList", new JSONArray());
                merchants.put(group);
            }
            group.getJSONArray("SvcList").put(row);
        }
        return success().put("ServiceList", page(merchants, request.get("pageIndex"), request.get("pageSize")));
    }

    // ---- evaluations --------------------------------------------------------------------------------------------

    /** Evaluations of one goods item, merchant or activity, newest first (the later written first within a second), ten a page, with the writer's nick and photo. */
    private JSONObject evaluations(Request request, JSONArray all, String field, String id, String listName) throws JSONException {
        if (id == null || id.isEmpty()) {
            return failure("参数错误");
        }
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject e = all.getJSONObject(i);
            if (e.getString(field).equals(id)) {
                JSONObject writer = memberById(e.getString("MemberId"));
                found.add(0, new JSONObject().put("Nick", writer == null ? "" : writer.optString("nick"))
                        .put("Logo", writer == null ? "" : writer.optString("photoMidUrl")).put("Rank", e.getString("Rank"))
                        .put("Description", e.getString("Description")).put("CreateDate", e.getString("CreateDate")));
            }
        }
        Collections.sort(found, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.optString("CreateDate").compareTo(a.optString("CreateDate"));
            }
        });
        JSONArray rows = new JSONArray();
        for (JSONObject e : found) {
            rows.put(e);
        }
        return success().put(listName, page(rows, request.get("pageIndex"), null));
    }

    /** A comment on a merchant: option 2 rates it (rank 1 to 5), option 1 only says something (rank 0). */
    private JSONObject merchantComment(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONObject merchant = merchantById(request.get("merchantId"));
        if (merchant == null) {
            return failure("商户不存在");
        }
        String mess = request.text("mess").trim();
        if (mess.isEmpty()) {
            return failure("请输入想说的内容");
        }
        boolean rating = "2".equals(request.text("option"));
        int rank = number(request.get("rank"), 0);
        if (rating && (rank < 1 || rank > 5)) {
            return failure("请为商户评分");
        }
        records(KEY, "merchantEvaluations").put(new JSONObject().put("MerchantID", merchant.getString("MerchantID"))
                .put("MemberId", member.getString("memberId")).put("Rank", String.valueOf(rating ? rank : 0))
                .put("Description", mess).put("CreateDate", now()).put("Option", rating ? "2" : "1"));
        return success().put("msg", rating ? "评价成功" : "发表成功");
    }

    // ---- merchant registration and my merchants -----------------------------------------------------------------

    /** A merchant with the names of its class, parent class and city, and its receiving bank card. */
    private JSONObject merchantView(JSONObject merchant) throws JSONException {
        JSONObject view = new JSONObject(merchant.toString());
        JSONObject category = find(data.getJSONArray("categories"), "ClassId", merchant.optString("ClassID"));
        String parentId = category == null ? "" : category.getString("ParentId");
        view.put("ClassName", className(merchant.optString("ClassID"))).put("FirstClassId", parentId)
                .put("FirstClassName", className(parentId)).put("ClassParentName", className(parentId))
                .put("CityName", placeName(merchant.optString("CityID"))).put("CityCode", merchant.optString("CityID"))
                .put("ProvinceID", "").put("Phone", merchant.optString("Tel")).put("Description", merchant.optString("Description"));
        JSONObject card = find(records(KEY, "bankCards"), "MemberBankCardID", merchant.optString("MemberBankCardID"));
        for (String key : new String[] { "AccountCategory", "AccountCategoryName", "BankName", "BankCode", "BranchName", "BranchCode",
                "Name", "CardNumber", "IDCard" }) {
            view.put(key, card == null ? "" : card.opt(key));
        }
        view.put("BankID", card == null ? "" : card.getString("BankCode"));
        for (String key : new String[] { "Logo", "BusinessLicensePhoto", "CloudMenuModelID", "CloudMenuModelName" }) {
            view.put(key, merchant.optString(key));
        }
        return view;
    }

    /** The member's merchants in one review status. */
    private JSONObject memberMerchants(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONArray rows = new JSONArray();
        JSONArray merchants = records(KEY, "merchants");
        for (int i = 0; i < merchants.length(); i++) {
            JSONObject m = merchants.getJSONObject(i);
            if (m.optString("MemberId").equals(member.getString("memberId")) && m.optString("Status").equals(request.text("status"))) {
                rows.put(merchantView(m));
            }
        }
        return success().put("merchantInfo", rows);
    }

    /** The member's merchant still being filled in (status Projecting); fields of a new one are empty. */
    private JSONObject projecting(JSONObject member) throws JSONException {
        JSONArray merchants = records(KEY, "merchants");
        for (int i = merchants.length() - 1; i >= 0; i--) {
            JSONObject m = merchants.getJSONObject(i);
            if (m.optString("MemberId").equals(member.getString("memberId")) && "Projecting".equals(m.optString("Status"))) {
                return m;
            }
        }
        return null;
    }

    private JSONObject registrationForm(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONObject merchant = projecting(member);
        JSONObject form;
        if (merchant != null) {
            form = merchantView(merchant).put("MerchantId", merchant.getString("MerchantID"));
        } else {
            form = new JSONObject().put("MerchantId", "");
            for (String key : new String[] { "FirstClassId", "ClassID", "CityID", "FirstClassName", "ClassName", "AllName", "Abbreviation",
                    "Tel", "CityName", "BriefIntro" }) {
                form.put(key, "");
            }
            for (String key : new String[] { "BusinessLicense", "Legal", "OfficialContacts", "OfficialContactsPhone", "OfficialMail",
                    "AccountCategoryName", "BankName", "BankCode", "BranchName", "BranchCode", "Name", "CardNumber", "IDCard" }) {
                form.put(key, JSONObject.NULL);
            }
        }
        return success().put("MerchantShopAddStep", form);
    }

    /** The member's own merchant by id, for the steps that change it. */
    private JSONObject ownMerchant(JSONObject member, String merchantId) throws JSONException {
        JSONObject merchant = merchantById(merchantId);
        return merchant != null && merchant.optString("MemberId").equals(member.getString("memberId")) ? merchant : null;
    }

    /** Step 1: a new merchant (merchantID "0") or the member's own one: class, names, phone, city, intro. */
    private JSONObject registerStep1(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        if (find(data.getJSONArray("categories"), "ClassId", request.get("classID")) == null) {
            return failure("请选择商户类别");
        }
        if (find(data.getJSONArray("cities"), "CityId", request.get("cityID")) == null) {
            return failure("请选择城市");
        }
        if (request.text("allName").trim().isEmpty()) {
            return failure("请输入商户全称");
        }
        String id = request.text("merchantID");
        JSONObject merchant;
        if (id.isEmpty() || id.equals("0")) {
            merchant = new JSONObject().put("MerchantID", nextId()).put("MemberId", member.getString("memberId"))
                    .put("Status", "Projecting").put("Logo", "").put("BusinessLicensePhoto", "").put("MemberBankCardID", "");
            records(KEY, "merchants").put(merchant);
        } else {
            merchant = ownMerchant(member, id);
            if (merchant == null) {
                return failure("商户不存在");
            }
        }
        merchant.put("ClassID", request.text("classID")).put("AllName", request.text("allName").trim())
                .put("Abbreviation", request.text("abbreviation")).put("Tel", request.text("tel")).put("CityID", request.text("cityID"))
                .put("BriefIntro", request.text("briefIntro")).put("ModifyDate", now());
        return success().put("MerchantID", merchant.getString("MerchantID"));
    }

    /** Step 2: licence, legal person and contacts. */
    private JSONObject registerStep2(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONObject merchant = ownMerchant(member, request.get("merchantID"));
        if (merchant == null) {
            return failure("商户不存在");
        }
        for (String key : new String[] { "businessLicense", "legal", "officialContacts", "officialContactsPhone", "officialMail" }) {
            if (request.text(key).trim().isEmpty()) {
                return failure("请填写完整的工商信息");
            }
            merchant.put(Character.toUpperCase(key.charAt(0)) + key.substring(1), request.text(key).trim());
        }
        merchant.put("ModifyDate", now());
        return success();
    }

    /** Step 3: the member's receiving bank account; answers its id. */
    private JSONObject registerStep3(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        if (request.text("cardNumber").trim().isEmpty() || request.text("bankName").trim().isEmpty()
                || request.text("name").trim().isEmpty()) {
            return failure("请填写完整的收款账户");
        }
        if ("1".equals(request.text("accountCategory")) && request.text("iDCard").trim().length() != 18) {
            return failure("身份证号不正确");
        }
        JSONObject card = new JSONObject().put("MemberBankCardID", nextId()).put("MemberId", member.getString("memberId"));
        String[][] keys = { { "accountCategory", "AccountCategory" }, { "accountCategoryName", "AccountCategoryName" },
                { "bankName", "BankName" }, { "bankCode", "BankCode" }, { "branchCode", "BranchCode" }, { "branchName", "BranchName" },
                { "name", "Name" }, { "cardNumber", "CardNumber" }, { "iDCard", "IDCard" } };
        for (String[] key : keys) {
            card.put(key[1], request.text(key[0]));
        }
        records(KEY, "bankCards").put(card);
        return success().put("MemberBankCardID", card.getString("MemberBankCardID"));
    }

    /** Step 4: logo and licence photo (multipart) and the bank card; the merchant then waits for review. */
    private JSONObject registerStep4(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONObject merchant = ownMerchant(member, request.get("merchantId"));
        if (merchant == null) {
            return failure("商户不存在");
        }
        JSONObject card = find(records(KEY, "bankCards"), "MemberBankCardID", request.get("memberBankCardId"));
        if (card == null || !card.getString("MemberId").equals(member.getString("memberId"))) {
            return failure("收款账户不存在");
        }
        byte[] logo = request.files.get("logoUrl");
        byte[] licence = request.files.get("businessLicensePhoto");
        if (logo == null || logo.length == 0) {
            return failure("请上传商户Logo");
        }
        if (licence == null || licence.length == 0) {
            return failure("请上传营业执照的照片");
        }
        merchant.put("Logo", server.store(logo)).put("BusinessLicensePhoto", server.store(licence))
                .put("MemberBankCardID", card.getString("MemberBankCardID")).put("ModifyDate", now());
        return success().put("msg", "资料已提交，请等待审核");
    }

    // ---- my merchant's shops ------------------------------------------------------------------------------------

    private JSONObject merchantShops(Request request) throws JSONException {
        JSONObject merchant = merchantById(request.get("merchantId"));
        if (merchant == null) {
            return failure("商户不存在");
        }
        JSONArray rows = new JSONArray();
        JSONArray shops = records(KEY, "shops");
        for (int i = 0; i < shops.length(); i++) {
            if (shops.getJSONObject(i).getString("MerchantID").equals(merchant.getString("MerchantID"))) {
                rows.put(shopRow(shops.getJSONObject(i)));
            }
        }
        return success().put("merchantShop", page(rows, request.get("pageIndex"), null));
    }

    /** Adds a shop (merchantShopId "0") or changes one of the member's own merchant. */
    private JSONObject saveShop(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONObject merchant = ownMerchant(member, request.get("merchantID"));
        if (merchant == null) {
            return failure("商户不存在");
        }
        String id = request.text("merchantShopId");
        JSONObject shop;
        boolean adding = id.isEmpty() || id.equals("0");
        if (adding) {
            shop = new JSONObject().put("MerchantShopId", nextId()).put("MerchantID", merchant.getString("MerchantID"))
                    .put("BeenCount", 0).put("InterestedCount", 0).put("IsTop", false);
        } else {
            shop = shopById(id);
            if (shop == null || !shop.getString("MerchantID").equals(merchant.getString("MerchantID"))) {
                return failure("店铺不存在");
            }
        }
        if (find(data.getJSONArray("cities"), "CityId", request.get("cityID")) == null
                || find(data.getJSONArray("cities"), "CityId", request.get("areaID")) == null) {
            return failure("请选择城市和地区");
        }
        if (request.text("shopName").trim().isEmpty() || request.text("address").trim().isEmpty()) {
            return failure("请填写店铺名称和地址");
        }
        String[][] keys = { { "shopName", "ShopName" }, { "cityID", "CityID" }, { "areaID", "AreaID" }, { "districtID", "DistrictID" },
                { "address", "Address" }, { "busInfo", "BusInfo" }, { "openingHours", "OpeningHours" }, { "tel", "Phone" },
                { "mapX", "MapX" }, { "mapY", "MapY" }, { "hc", "HC" } };
        for (String[] key : keys) {
            shop.put(key[1], request.text(key[0]));
        }
        shop.put("ModifyDate", now());
        if (adding) {
            records(KEY, "shops").put(shop);
        }
        return success().put("msg", adding ? "添加店铺成功" : "修改店铺成功");
    }

    private JSONObject deleteShop(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONObject shop = shopById(request.get("merchantShopID"));
        if (shop == null || ownMerchant(member, shop.getString("MerchantID")) == null) {
            return failure("店铺不存在");
        }
        remove(records(KEY, "shops"), "MerchantShopId", shop.getString("MerchantShopId"));
        return success().put("msg", "删除店铺成功");
    }

    /** The shops of a merchant to pick from in its forms. */
    private JSONObject shopChoices(Request request) throws JSONException {
        JSONObject merchant = merchantById(request.get("merchantId"));
        if (merchant == null) {
            return failure("商户不存在");
        }
        JSONArray rows = new JSONArray();
        JSONArray shops = records(KEY, "shops");
        for (int i = 0; i < shops.length(); i++) {
            JSONObject shop = shops.getJSONObject(i);
            if (shop.getString("MerchantID").equals(merchant.getString("MerchantID"))) {
                rows.put(new JSONObject().put("MerchantShopID", shop.getString("MerchantShopId")).put("ShopName", shop.getString("ShopName")));
            }
        }
        return success().put("merchantShopDrpInfo", rows);
    }

    /** The goods on sale of a merchant to pick one for an advert. */
    private JSONObject goodsChoices(Request request) throws JSONException {
        JSONObject merchant = merchantById(request.get("merchantId"));
        if (merchant == null) {
            return failure("商户不存在");
        }
        JSONArray rows = new JSONArray();
        JSONArray goods = records(KEY, "goods");
        for (int i = 0; i < goods.length(); i++) {
            JSONObject g = goods.getJSONObject(i);
            if (g.getString("MerchantID").equals(merchant.getString("MerchantID")) && onSale(g)) {
                rows.put(new JSONObject().put("SvcId", g.getString("ServiceId")).put("SvcName", g.getString("SvcName")));
            }
        }
        return success().put("UpAdServiceList", rows);
    }

    // ---- phone book backup ----------------------------------------------------------------------------------------

    /** Keeps the member's uploaded phone book (the contents JSON) in place of the last one. */
    private JSONObject addressBookUp(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONObject contents;
        try {
            contents = new JSONObject(request.text("contents"));
        } catch (JSONException e) {
            return failure("通讯录格式错误");
        }
        JSONArray people = contents.optJSONArray("ABAddressARR");
        if (people == null || people.length() == 0) {
            return failure("通讯录为空，无需备份");
        }
        data.getJSONObject(KEY).getJSONObject("addressBooks").put(member.getString("memberId"),
                new JSONObject().put("contents", contents).put("resouce", request.text("resouce")).put("date", now()));
        return success().put("msg", "成功备份" + people.length() + "位联系人");
    }

    /** The member's last uploaded phone book, as JSON text in msg. */
    private JSONObject addressBookDown(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONObject book = data.getJSONObject(KEY).getJSONObject("addressBooks").optJSONObject(member.getString("memberId"));
        if (book == null) {
            return failure("您还没有备份过通讯录");
        }
        return success().put("msg", book.getJSONObject("contents").toString());
    }
}
