// Part of the server stand-in (see StandInServer): the home area's addresses; its records sit in seed.json under "home".
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The home page and the Me tab. Records: infos (about, help, agreement pages by infoId), cityModels (the home list's
 * mode of a city: ModelID "1" restaurants, "0" deals), banners (the platform's own top adverts of a city; the
 * merchants' published adverts beside them are the tools area's), wisdoms (the platform's goods banners), midAdverts (a city's two middle adverts, Side Left/Right, with the merchant they open), messages (system
 * messages), advertCities (the cities adverts can be published in), cardPayments (VIP card spending a merchant pushed to
 * a member, Status "0" to pay, "1" paid). Restaurants, their shops, orders and the members' VIP cards are the menu
 * area's records.
 */
final class Home extends Area {
    private static final String KEY = "home";

    Home(StandInServer server) {
        super(server);
    }

    @Override
    JSONObject answer(String name, Request request) throws JSONException {
        switch (name) {
            case "MoreAbout.ashx":
                return moreAbout(request);
            case "More.ashx":
                return more(request);
            case "MerchantIndexList_2.ashx":
                return merchantIndex(request);
            case "GetAPPModelByCityID.ashx":
                return appModel(request);
            case "MessageList.ashx":
                return messages(request);
            case "UpAdCity.ashx":
                return advertCities();
            case "ConfirmVIPCardPay.ashx":
                return confirmCardPay(request);
            case "ConfirmUseOrder.ashx":
                return confirmUseOrder(request);
            default:
                return null;
        }
    }

    /** An information page (about, help, the user agreement) by its infoId. */
    private JSONObject moreAbout(Request request) throws JSONException {
        JSONObject info = find(records(KEY, "infos"), "infoId", request.text("infoId"));
        return info == null ? failure("暂无相关信息")
                : success().put("infoAbout", new JSONObject().put("Title", info.getString("Title")).put("Content", info.getString("Content")));
    }

    /** The Me tab's member summary: real-name state (the wallet area's record) and balance. */
    private JSONObject more(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONObject realName = find(records("wallet", "realNames"), "memberId", member.getString("memberId"));
        JSONObject appMore = new JSONObject()
                .put("memberName", realName == null ? member.getString("name") : realName.getString("RealName"))
                .put("realAuIdCard", realName == null ? "" : realName.getString("IDNumber"))
                .put("realAuStatus", realName == null ? "NotCertified" : realName.getString("VldStatus"))
                .put("myBalance", member.optDouble("balance", 0));
        return success().put("appMore", appMore);
    }

    // ---- the home page -------------------------------------------------------------------------------------------

    /**
     * A city's adverts: the top banners (the platform's and the merchants' published adverts of the app, a merchant's own
     * only when the site is a merchant's), the platform's goods banners and the two middle adverts.
     */
    private JSONObject merchantIndex(Request request) throws JSONException {
        String cityId = request.text("cityId");
        if (find(data.getJSONArray("cities"), "CityId", cityId) == null) {
            return failure("城市不存在");
        }
        String merchantId = request.text("merchantId");
        boolean ownSite = !merchantId.isEmpty() && !"0".equals(merchantId);
        JSONArray banners = new JSONArray();
        for (JSONObject banner : ofCity("banners", cityId)) {
            if (!ownSite || merchantId.equals(banner.optString("MerchantID"))) {
                banners.put(new JSONObject().put("AdImg", banner.getString("AdImg")).put("AdTitle", banner.getString("AdTitle"))
                        .put("AdUrl", banner.getString("AdUrl")));
            }
        }
        JSONArray adverts = records("tools", "adverts");
        for (int i = 0; i < adverts.length(); i++) {
            JSONObject advert = adverts.getJSONObject(i);
            if (cityId.equals(advert.getString("CityID")) && !"WWZ".equals(advert.getString("DisplayPosition"))
                    && (!ownSite || merchantId.equals(advert.getString("MerchantID")))) {
                banners.put(advertBanner(advert));
            }
        }
        JSONArray wisdoms = new JSONArray();
        for (JSONObject wisdom : ofCity("wisdoms", cityId)) {
            wisdoms.put(new JSONObject().put("Thumbnails", wisdom.getString("Thumbnails"))
                    .put("PanicBuyGoodID", wisdom.getString("PanicBuyGoodID")).put("Type", wisdom.getString("Type")));
        }
        JSONObject index = new JSONObject().put("AdUpAdList", banners).put("WisdomInfoList", wisdoms);
        midAdvert(index, cityId, "Left", "AdMidLeft", "AdMidLeftImg", "AdMidLeftUrl", "AdMidLeftTitle");
        midAdvert(index, cityId, "Right", "AdMidRight", "AdMidRighImg", "AdMidRighUrl", "AdMidRighTitle");
        return success().put("MctIndex", index);
    }

    /**
     * A merchant's published advert as a banner: its picture and title, and the address its link type opens (the goods
     * at their first shop, the web page, or the merchant's menu with what the menu screen needs).
     */
    private JSONObject advertBanner(JSONObject advert) throws JSONException {
        JSONObject banner = new JSONObject().put("AdImg", advert.getString("OldImgUrl")).put("AdTitle", advert.getString("Title"));
        String type = advert.getString("IsWebUrl");
        if ("0".equals(type)) {
            JSONObject goods = find(records("merchant", "goods"), "ServiceId", advert.getString("SvcId"));
            String shopId = goods == null ? "" : goods.getJSONArray("ShopIds").getString(0);
            return banner.put("AdUrl", "http://203.0.113.10:8010/Wap/Goods.aspx?cityandcitytype=3&serviceId=" + advert.getString("SvcId")
                    + "&merchantShopId=" + shopId);
        }
        if ("2".equals(type)) {
            banner.put("MerchantID", advert.getString("MerchantID"));
            restaurant(banner, advert.getString("MerchantID"));
            return banner.put("AdUrl", "http://203.0.113.10:8010/Wap/Menu.aspx?cityandcitytype=5&merchantId=" + advert.getString("MerchantID"));
        }
        return banner.put("AdUrl", advert.getString("Url"));
    }

    private List<JSONObject> ofCity(String kind, String cityId) throws JSONException {
        List<JSONObject> found = new ArrayList<JSONObject>();
        JSONArray list = records(KEY, kind);
        for (int i = 0; i < list.length(); i++) {
            if (cityId.equals(list.getJSONObject(i).getString("CityId"))) {
                found.add(list.getJSONObject(i));
            }
        }
        return found;
    }

    /** One middle advert with the merchant it opens (a restaurant brings what its menu screen needs), or null and empty texts. */
    private void midAdvert(JSONObject index, String cityId, String side, String key, String imgKey, String urlKey, String titleKey)
            throws JSONException {
        JSONObject advert = null;
        for (JSONObject candidate : ofCity("midAdverts", cityId)) {
            if (side.equals(candidate.getString("Side"))) {
                advert = candidate;
            }
        }
        if (advert == null) {
            index.put(key, JSONObject.NULL).put(urlKey, "").put(titleKey, "");
            return;
        }
        JSONObject merchant = new JSONObject().put("MerchantID", advert.getString("MerchantID")).put(imgKey, advert.getString("Img"));
        restaurant(merchant, advert.getString("MerchantID"));
        index.put(key, merchant).put(urlKey, advert.getString("Url")).put(titleKey, advert.getString("Title"));
    }

    /** What the menu screen needs of a restaurant (the menu area's settings and the merchant's shops); nothing for another merchant. */
    private void restaurant(JSONObject merchant, String merchantId) throws JSONException {
        JSONObject restaurant = find(records("menu", "settings"), "MerchantID", merchantId);
        if (restaurant != null) {
            JSONArray shops = new JSONArray();
            JSONArray all = records("merchant", "shops");
            for (int i = 0; i < all.length(); i++) {
                JSONObject shop = all.getJSONObject(i);
                if (shop.getString("MerchantID").equals(restaurant.getString("MerchantID"))) {
                    shops.put(new JSONObject().put("MctShopID", shop.getString("MerchantShopId")).put("MctShopName", shop.getString("ShopName")));
                }
            }
            boolean discount = "1".equals(restaurant.getString("IsZCHowMuchLess"));
            merchant.put("Logo", restaurant.getString("CloudMenuLogo")).put("ModelType", restaurant.getString("ModelType"))
                    .put("IsSelectSeat", restaurant.getString("IsSelectSeat")).put("IsZCWaiMai", restaurant.getString("IsZCWaiMai"))
                    .put("ShopList", shops)
                    .put("YHDescription", discount ? "满" + restaurant.getString("Man") + "减" + restaurant.getString("Jian")
                            + ("1".equals(restaurant.getString("IsZCNotice")) ? "，" + restaurant.getString("Notice") : "") : "")
                    .put("Man", discount ? restaurant.getString("Man") : "").put("Jian", discount ? restaurant.getString("Jian") : "");
        }
    }

    /** The home list's mode for a city: "1" its restaurants, "0" (a city without a set mode too) the deals near the member. */
    private JSONObject appModel(Request request) throws JSONException {
        if (member(request) == null) {
            return failure("用户信息丢失，请重新登录");
        }
        String cityId = request.text("CityID");
        if (find(data.getJSONArray("cities"), "CityId", cityId) == null) {
            return failure("城市不存在");
        }
        JSONObject model = find(records(KEY, "cityModels"), "CityId", cityId);
        return success().put("ModelID", model == null ? "0" : model.getString("ModelID"));
    }

    // ---- messages and pickers ------------------------------------------------------------------------------------

    /** The system messages, newest first, ten a page. */
    private JSONObject messages(Request request) throws JSONException {
        JSONArray messages = records(KEY, "messages");
        List<JSONObject> sorted = new ArrayList<JSONObject>();
        for (int i = 0; i < messages.length(); i++) {
            sorted.add(messages.getJSONObject(i));
        }
        sorted.sort((a, b) -> b.optString("CreateDate").compareTo(a.optString("CreateDate")));
        JSONArray rows = new JSONArray();
        for (JSONObject message : sorted) {
            rows.put(new JSONObject().put("MsgCot", message.getString("MsgCot")).put("CreateDate", message.getString("CreateDate")));
        }
        return success().put("messageInfo", page(rows, request.get("pageIndex"), "10"));
    }

    /** The cities adverts can be published in, with their names from the city list. */
    private JSONObject advertCities() throws JSONException {
        JSONArray rows = new JSONArray();
        JSONArray cities = records(KEY, "advertCities");
        for (int i = 0; i < cities.length(); i++) {
            JSONObject city = find(data.getJSONArray("cities"), "CityId", cities.getJSONObject(i).getString("CityId"));
            if (city != null) {
                rows.put(new JSONObject().put("CityId", city.getString("CityId")).put("CityName", city.getString("CityName")));
            }
        }
        return success().put("UpAdCityList", rows);
    }

    // ---- payments a merchant pushed ------------------------------------------------------------------------------

    /** Takes an amount from the member's VIP card of the merchant; the refusal, or null when paid. */
    private JSONObject payByCard(String memberId, String merchantId, double amount) throws JSONException {
        JSONObject card = heldCard(memberId, merchantId);
        if (card == null) {
            return failure("您还没有该商户的会员卡");
        }
        if (card.getDouble("Balance") < amount) {
            return failure("会员卡余额不足，请先充值");
        }
        card.put("Balance", Math.round((card.getDouble("Balance") - amount) * 100) / 100.0);
        return null;
    }

    /** Pays a VIP card spending the merchant pushed to the member, from the member's card of that merchant. */
    private JSONObject confirmCardPay(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONObject payment = find(records(KEY, "cardPayments"), "CardTranRcdsID", request.text("cardTranRcdsID"));
        if (payment == null || !payment.getString("MemberID").equals(member.getString("memberId"))) {
            return failure("消费记录不存在");
        }
        if ("1".equals(payment.getString("Status"))) {
            return failure("该笔消费已支付");
        }
        JSONObject refusal = payByCard(payment.getString("MemberID"), payment.getString("MerchantID"), payment.getDouble("Amount"));
        if (refusal != null) {
            return refusal;
        }
        payment.put("Status", "1").put("PayDate", now());
        return success().put("msg", String.format(Locale.ROOT, "支付成功，会员卡支付%.2f元", payment.getDouble("Amount")));
    }

    /** Pays the member's restaurant orders the merchant pushed ("|" between order ids) from the member's VIP card of their restaurant. */
    private JSONObject confirmUseOrder(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        List<JSONObject> orders = new ArrayList<JSONObject>();
        double total = 0;
        for (String id : request.text("orders").split("\\|")) {
            JSONObject order = find(records("menu", "orders"), "CloudMenuOrderID", id.trim());
            if (order == null || !order.getString("MemberID").equals(member.getString("memberId"))) {
                return failure("订单不存在");
            }
            if (!"0".equals(order.getString("Status"))) {
                return failure("1".equals(order.getString("Status")) ? "该订单已支付" : "该订单已取消");
            }
            if (!orders.isEmpty() && !orders.get(0).getString("MerchantID").equals(order.getString("MerchantID"))) {
                return failure("订单不属于同一商户");
            }
            orders.add(order);
            total += order.getDouble("PriceAmount");
        }
        JSONObject refusal = payByCard(member.getString("memberId"), orders.get(0).getString("MerchantID"), total);
        if (refusal != null) {
            return refusal;
        }
        for (JSONObject order : orders) {
            order.put("Status", "1").put("PayDate", now());
        }
        return success().put("msg", String.format(Locale.ROOT, "支付成功，会员卡支付%.2f元", total));
    }
}
