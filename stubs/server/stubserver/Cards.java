// Part of the server stand-in (see StandInServer): the cards area's addresses; its records sit in seed.json under "cards".
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Membership cards, points, keys and vouchers. Records under "cards": vipCards (a merchant's card: VipCardID, MerchantId,
 * CardTitle, Description, LogoMidUrl, ShopIds), memberCards (a card a member holds: MemberCardID = the record id the app
 * calls vipCardRecordId, MemberID, MerchantID, VIPCardID, CardNumber, Balance (the menu pays from it), GradeID, IsZD,
 * QRCode), grades (by card: VIPCardGradeID, VipCardID, GradeName, GradeLevel, Description), cardRecords (a held card's
 * transactions), points and pointRecords (by memberId), keys (MemberKeysID, memberId, keyType, resId, KeyVal, KeyStatus
 * 0 unused / 1 used / 2 refunded / 3 expired, ExpirationDate), vouchers (VouchersID, MerchantId, Title, ..., ShopIds),
 * voucherFavs (memberId, VouchersID, KeyValue, Used) and hashData (the voucher screen's partner links). Merchants,
 * shops and goods are the merchant area's records, activities the events area's.
 */
final class Cards extends Area {
    private static final String KEY = "cards";

    Cards(StandInServer server) {
        super(server);
    }

    @Override
    JSONObject answer(String name, Request request) throws JSONException {
        switch (name) {
            case "MyVIPCardList_2.ashx":
                return myCards(request);
            case "RefreshQRCode.ashx":
                return refreshCode(request);
            case "SetTopVIPCard.ashx":
                return pin(request, "1");
            case "CancelTopVIPCard.ashx":
                return pin(request, "0");
            case "DeleteVIPCard.ashx":
                return deleteCard(request);
            case "GetVIPCardTransactionRecords.ashx":
                return cardRecords(request);
            case "CanReceiveCards.ashx":
                return cardsToReceive(request);
            case "GetCards.ashx":
                return claim(request);
            case "MyPubVIPCard.ashx":
                return publishedCards(request);
            case "PubVIPCard.ashx":
                return publishCard(request);
            case "VIPCardMemberList.ashx":
                return cardMembers(request);
            case "VIPCardGradeList.ashx":
                return grades(request);
            case "VIPCardGrade.ashx":
                return saveGrade(request);
            case "IntegralRecordList.ashx":
                return pointRecords(request);
            case "CreditsTransaction.ashx":
                return exchangePoints(request);
            case "MyKeyList.ashx":
                return keyList(request);
            case "MyKeys.ashx":
                return keysOf(request);
            case "MyKeyReturned.ashx":
                return refundKey(request);
            case "AppHashData.ashx":
                return hashData();
            case "VoucherMerchantList.ashx":
                return vouchersNearby(request);
            case "VoucherFav.ashx":
                return collectVoucher(request);
            case "VocherFavList.ashx":
                return memberVouchers(request);
            case "VoucherDetail.ashx":
                return voucherDetail(request);
            case "VocherMctList.ashx":
                return merchantVouchers(request);
            case "VoucherAdd.ashx":
                return saveVoucher(request);
            case "VoucherDelete.ashx":
                return deleteVoucher(request);
            default:
                return null;
        }
    }

    private static final JSONObject LOST = failure("用户信息丢失，请重新登录");

    private static boolean given(String value) {
        return value != null && !value.isEmpty() && !value.equals("0");
    }

    // ---- shared lookups ------------------------------------------------------------------------------------------

    private JSONObject merchant(String id) throws JSONException {
        return find(records("merchant", "merchants"), "MerchantID", id);
    }

    /** The contracted merchant the member owns: the one named when it is the member's, else the member's first. */
    private JSONObject ownMerchant(JSONObject member, String merchantId) throws JSONException {
        JSONArray merchants = records("merchant", "merchants");
        JSONObject first = null;
        for (int i = 0; i < merchants.length(); i++) {
            JSONObject m = merchants.getJSONObject(i);
            if (m.optString("MemberId").equals(member.getString("memberId")) && "Contracted".equals(m.optString("Status"))) {
                if (m.getString("MerchantID").equals(merchantId)) {
                    return m;
                }
                first = first == null ? m : first;
            }
        }
        return first;
    }

    private JSONObject shop(String id) throws JSONException {
        return find(records("merchant", "shops"), "MerchantShopId", id);
    }

    private String placeName(String cityId) throws JSONException {
        JSONObject place = find(data.getJSONArray("cities"), "CityId", cityId);
        return place == null ? "" : place.getString("CityName");
    }

    /** A merchant's cloud-menu seat setting as the menu keeps it; "" for a merchant without the cloud menu. */
    private String selectSeat(String merchantId) throws JSONException {
        JSONObject menu = find(records("menu", "settings"), "MerchantID", merchantId);
        return menu == null ? "" : menu.getString("IsSelectSeat");
    }

    private JSONObject vipCard(String id) throws JSONException {
        return find(records(KEY, "vipCards"), "VipCardID", id);
    }

    /** The card the member holds under the record id, or null. */
    private JSONObject heldCard(JSONObject member, String recordId) throws JSONException {
        JSONObject held = find(records(KEY, "memberCards"), "MemberCardID", recordId);
        return held == null || !held.getString("MemberID").equals(member.getString("memberId")) ? null : held;
    }

    private static String newCode(String prefix) {
        return prefix + String.format(Locale.ROOT, "%010d", new Random().nextInt(1000000000));
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    // ---- my cards ------------------------------------------------------------------------------------------------

    /** The member's cards, pinned first, one page. */
    private JSONObject myCards(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        JSONArray held = records(KEY, "memberCards");
        List<JSONObject> pinned = new ArrayList<JSONObject>();
        List<JSONObject> others = new ArrayList<JSONObject>();
        for (int i = 0; i < held.length(); i++) {
            JSONObject h = held.getJSONObject(i);
            JSONObject card = vipCard(h.getString("VIPCardID"));
            if (h.getString("MemberID").equals(member.getString("memberId")) && card != null) {
                ("1".equals(h.getString("IsZD")) ? pinned : others).add(myCardRow(h, card));
            }
        }
        pinned.addAll(others);
        return success().put("cardList", page(new JSONArray(pinned), request.get("pageIndex"), request.get("pageSize")));
    }

    private JSONObject myCardRow(JSONObject held, JSONObject card) throws JSONException {
        JSONObject merchant = merchant(card.getString("MerchantId"));
        JSONArray shops = new JSONArray();
        JSONArray ids = card.getJSONArray("ShopIds");
        for (int i = 0; i < ids.length(); i++) {
            JSONObject shop = shop(ids.getString(i));
            if (shop != null) {
                shops.put(new JSONObject().put("MctShopID", shop.getString("MerchantShopId")).put("MctShopName", shop.getString("ShopName"))
                        .put("DisrictName", placeName(shop.getString("AreaID"))));
            }
        }
        JSONObject row = new JSONObject();
        JSONObject menu = find(records("menu", "settings"), "MerchantID", card.getString("MerchantId"));
        if (menu != null) {
            // what the card's goods hand on to the merchant's menu, as the menu area answers its restaurants
            JSONObject restaurant = new Menu(server).merchantRow(menu);
            for (String key : new String[] { "ModelType", "IsZCWaiMai", "YHDescription", "Man", "Jian" }) {
                row.put(key, restaurant.get(key));
            }
        }
        return row.put("vipCardRecordId", held.getString("MemberCardID")).put("merchantId", card.getString("MerchantId"))
                .put("allName", merchant.getString("AllName")).put("cardTitle", card.getString("CardTitle"))
                .put("logoMidUrl", card.getString("LogoMidUrl")).put("cardNumber", held.getString("CardNumber"))
                .put("balance", money(held.getDouble("Balance"))).put("description", card.getString("Description"))
                .put("IsZD", held.getString("IsZD")).put("QRCode", held.getString("QRCode"))
                .put("IsSelectSeat", selectSeat(card.getString("MerchantId"))).put("shopList", shops);
    }

    /** A new pay code for the held card: the old one no longer pays. */
    private JSONObject refreshCode(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        JSONObject held = heldCard(member, request.get("vipCardRecordId"));
        if (held == null) {
            return failure("会员卡不存在");
        }
        held.put("QRCode", newCode(held.getString("CardNumber")));
        return success().put("qrCode", held.getString("QRCode"));
    }

    private JSONObject pin(Request request, String top) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        JSONObject held = heldCard(member, request.get("vipCardRecordId"));
        if (held == null) {
            return failure("会员卡不存在");
        }
        held.put("IsZD", top);
        return success().put("msg", "1".equals(top) ? "置顶成功" : "已取消置顶");
    }

    private JSONObject deleteCard(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        JSONObject held = heldCard(member, request.get("vipCardRecordId"));
        if (held == null) {
            return failure("会员卡不存在");
        }
        if (held.getDouble("Balance") > 0) {
            return failure("会员卡还有余额，不能删除");
        }
        remove(records(KEY, "memberCards"), "MemberCardID", held.getString("MemberCardID"));
        return success().put("msg", "删除成功");
    }

    /** A held card's transactions, newest first. */
    private JSONObject cardRecords(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        JSONObject held = heldCard(member, request.get("vipCardRecordId"));
        if (held == null) {
            return failure("会员卡不存在");
        }
        JSONArray all = records(KEY, "cardRecords");
        JSONArray list = new JSONArray();
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject r = all.getJSONObject(i);
            if (r.getString("MemberCardID").equals(held.getString("MemberCardID"))) {
                JSONObject shop = shop(r.getString("MerchantShopId"));
                list.put(new JSONObject().put("transTypeName", r.getString("TransTypeName")).put("amount", r.getString("Amount"))
                        .put("transDate", r.getString("TransDate")).put("shopName", shop == null ? "" : shop.getString("ShopName")));
            }
        }
        return success().put("recordList", page(list, request.get("pageIndex"), request.get("pageSize")));
    }

    // ---- cards to claim ------------------------------------------------------------------------------------------

    /**
     * The merchants' cards the member does not hold yet, filtered by keyword, city, area, district and class (a class
     * or its parent); with a position (MapX longitude, MapY latitude) the nearest shop first. One page.
     */
    private JSONObject cardsToReceive(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        JSONArray cards = records(KEY, "vipCards");
        List<JSONObject> found = new ArrayList<JSONObject>();
        final double x = amount(request.text("MapX"), 0);
        final double y = amount(request.text("MapY"), 0);
        for (int i = 0; i < cards.length(); i++) {
            JSONObject card = cards.getJSONObject(i);
            JSONObject merchant = merchant(card.getString("MerchantId"));
            String keyword = request.text("keyword");
            String classId = request.get("classId");
            if (merchant == null || holder(member.getString("memberId"), card.getString("VipCardID")) != null
                    || !(merchant.getString("AllName").contains(keyword) || card.getString("CardTitle").contains(keyword))
                    || given(request.get("cityId")) && !merchant.getString("CityID").equals(request.get("cityId"))
                    || given(classId) && !classId.equals(merchant.getString("ClassID")) && !classId.equals(parentClass(merchant.getString("ClassID")))
                    || given(request.get("areaId")) && !hasShop(card, "AreaID", request.get("areaId"))
                    || given(request.get("districtId")) && !hasShop(card, "DistrictID", request.get("districtId"))) {
                continue;
            }
            JSONArray shops = new JSONArray();
            double nearest = Double.MAX_VALUE;
            JSONArray ids = card.getJSONArray("ShopIds");
            for (int j = 0; j < ids.length(); j++) {
                JSONObject shop = shop(ids.getString(j));
                shops.put(new JSONObject().put("MerchantShopId", shop.getString("MerchantShopId")).put("ShopName", shop.getString("ShopName"))
                        .put("disrictName", placeName(shop.getString("AreaID"))));
                nearest = Math.min(nearest, Math.hypot(amount(shop.getString("MapX"), 0) - x, amount(shop.getString("MapY"), 0) - y));
            }
            found.add(new JSONObject().put("VipCardID", card.getString("VipCardID")).put("AllName", merchant.getString("AllName"))
                    .put("CardTitle", card.getString("CardTitle")).put("Description", card.getString("Description"))
                    .put("LogoMidUrl", card.getString("LogoMidUrl")).put("ShopList", shops).put("distance", nearest));
        }
        if (x != 0 && y != 0) {
            found.sort((a, b) -> Double.compare(a.optDouble("distance"), b.optDouble("distance")));
        }
        for (JSONObject card : found) {
            card.remove("distance");
        }
        return success().put("CardsList", page(new JSONArray(found), request.get("pageIndex"), request.get("pageSize")));
    }

    private boolean hasShop(JSONObject card, String field, String value) throws JSONException {
        JSONArray ids = card.getJSONArray("ShopIds");
        for (int i = 0; i < ids.length(); i++) {
            JSONObject shop = shop(ids.getString(i));
            if (shop != null && value.equals(shop.optString(field))) {
                return true;
            }
        }
        return false;
    }

    private String parentClass(String classId) throws JSONException {
        JSONObject category = find(data.getJSONArray("categories"), "ClassId", classId);
        return category == null ? "" : category.getString("ParentId");
    }

    /** The member's held card of a merchant's card, or null. */
    private JSONObject holder(String memberId, String vipCardId) throws JSONException {
        JSONArray held = records(KEY, "memberCards");
        for (int i = 0; i < held.length(); i++) {
            JSONObject h = held.getJSONObject(i);
            if (h.getString("MemberID").equals(memberId) && h.getString("VIPCardID").equals(vipCardId)) {
                return h;
            }
        }
        return null;
    }

    /** The member claims a merchant's card: it starts empty at the card's lowest grade, with a new number and pay code. */
    private JSONObject claim(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        JSONObject card = vipCard(request.get("vipCardId"));
        if (card == null) {
            return failure("会员卡不存在");
        }
        if (holder(member.getString("memberId"), card.getString("VipCardID")) != null) {
            return failure("您已领取过该会员卡");
        }
        JSONObject lowest = null;
        for (JSONObject grade : gradesOf(card.getString("VipCardID"))) {
            lowest = lowest == null ? grade : lowest;
        }
        String number = "VIP" + card.getString("MerchantId") + member.getString("memberId");
        records(KEY, "memberCards").put(new JSONObject().put("MemberCardID", nextId()).put("MemberID", member.getString("memberId"))
                .put("MerchantID", card.getString("MerchantId")).put("VIPCardID", card.getString("VipCardID")).put("CardNumber", number)
                .put("Balance", 0.0).put("GradeID", lowest == null ? "" : lowest.getString("VIPCardGradeID")).put("IsZD", "0")
                .put("QRCode", newCode(number)).put("CreateDate", now()));
        return success().put("msg", "领取成功，" + card.getString("CardTitle") + "已放入您的卡包");
    }

    // ---- a merchant's cards, members and grades -------------------------------------------------------------------

    private List<JSONObject> cardsOf(String merchantId) throws JSONException {
        List<JSONObject> list = new ArrayList<JSONObject>();
        JSONArray cards = records(KEY, "vipCards");
        for (int i = 0; i < cards.length(); i++) {
            if (cards.getJSONObject(i).getString("MerchantId").equals(merchantId)) {
                list.add(cards.getJSONObject(i));
            }
        }
        return list;
    }

    private List<JSONObject> holdersOf(String vipCardId) throws JSONException {
        List<JSONObject> list = new ArrayList<JSONObject>();
        JSONArray held = records(KEY, "memberCards");
        for (int i = 0; i < held.length(); i++) {
            if (held.getJSONObject(i).getString("VIPCardID").equals(vipCardId)) {
                list.add(held.getJSONObject(i));
            }
        }
        return list;
    }

    /** The cards the member's merchant has published, with their shops and member counts. */
    private JSONObject publishedCards(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        JSONObject merchant = ownMerchant(member, request.get("merchantId"));
        if (merchant == null) {
            return failure("您还不是签约商户");
        }
        JSONArray list = new JSONArray();
        for (JSONObject card : cardsOf(merchant.getString("MerchantID"))) {
            JSONArray shops = new JSONArray();
            JSONArray ids = card.getJSONArray("ShopIds");
            for (int i = 0; i < ids.length(); i++) {
                JSONObject shop = shop(ids.getString(i));
                shops.put(new JSONObject().put("MctShopID", ids.getString(i)).put("MctShopName", shop == null ? "" : shop.getString("ShopName")));
            }
            list.put(new JSONObject().put("cardId", card.getString("VipCardID")).put("cardTitle", card.getString("CardTitle"))
                    .put("description", card.getString("Description")).put("merchentShopCount", String.valueOf(ids.length()))
                    .put("memberCount", String.valueOf(holdersOf(card.getString("VipCardID")).size())).put("VoucherMctShopList", shops));
        }
        return success().put("cardList", list);
    }

    /** The merchant's shop ids among a comma-joined list, or null when one is not the merchant's or none is given. */
    private JSONArray merchantShops(JSONObject merchant, String joined) throws JSONException {
        JSONArray ids = new JSONArray();
        for (String id : joined == null ? new String[0] : joined.split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            JSONObject shop = shop(id.trim());
            if (shop == null || !shop.getString("MerchantID").equals(merchant.getString("MerchantID"))) {
                return null;
            }
            ids.put(id.trim());
        }
        return ids.length() == 0 ? null : ids;
    }

    /** Publishes (type add) or edits (type modify) a card of the member's merchant. */
    private JSONObject publishCard(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        JSONObject merchant = ownMerchant(member, request.get("merchantId"));
        if (merchant == null) {
            return failure("您还不是签约商户");
        }
        if (request.text("cardTitle").trim().isEmpty() || request.text("description").trim().isEmpty()) {
            return failure("请填写会员卡名称和简介");
        }
        JSONArray shops = merchantShops(merchant, request.get("merchantShopId"));
        if (shops == null) {
            return failure("请选择本商户的门店");
        }
        JSONObject card;
        if ("modify".equals(request.get("type"))) {
            card = vipCard(request.get("vipCardId"));
            if (card == null || !card.getString("MerchantId").equals(merchant.getString("MerchantID"))) {
                return failure("会员卡不存在");
            }
        } else {
            card = new JSONObject().put("VipCardID", nextId()).put("MerchantId", merchant.getString("MerchantID")).put("LogoMidUrl", "")
                    .put("CreateDate", now());
            records(KEY, "vipCards").put(card);
        }
        card.put("CardTitle", request.text("cardTitle").trim()).put("Description", request.text("description").trim()).put("ShopIds", shops);
        return success().put("msg", "modify".equals(request.get("type")) ? "会员卡修改成功" : "会员卡发布成功");
    }

    /** The members holding a card of the member's merchant; MemberID is the held card's id (a VIP member). */
    private JSONObject cardMembers(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        JSONObject card = vipCard(request.get("vipCardId"));
        JSONObject merchant = card == null ? null : merchant(card.getString("MerchantId"));
        if (merchant == null || !merchant.optString("MemberId").equals(member.getString("memberId"))) {
            return failure("会员卡不存在");
        }
        JSONArray list = new JSONArray();
        for (JSONObject held : holdersOf(card.getString("VipCardID"))) {
            JSONObject holder = memberById(held.getString("MemberID"));
            list.put(new JSONObject().put("MemberID", held.getString("MemberCardID")).put("NickName", holder.getString("nick"))
                    .put("RealName", holder.getString("name")).put("PhotoBigUrl", holder.optString("photoMidUrl")));
        }
        return success().put("IsSelectSeat", selectSeat(merchant.getString("MerchantID"))).put("MemberList", list);
    }

    /** A card's grades, lowest level first. */
    private List<JSONObject> gradesOf(String vipCardId) throws JSONException {
        List<JSONObject> list = new ArrayList<JSONObject>();
        JSONArray all = records(KEY, "grades");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("VipCardID").equals(vipCardId)) {
                list.add(all.getJSONObject(i));
            }
        }
        list.sort((a, b) -> Integer.compare(number(a.optString("GradeLevel"), 0), number(b.optString("GradeLevel"), 0)));
        return list;
    }

    /** The card whose grades the member sets: the first card of the member's merchant. */
    private JSONObject gradedCard(JSONObject member) throws JSONException {
        JSONObject merchant = ownMerchant(member, null);
        List<JSONObject> cards = merchant == null ? new ArrayList<JSONObject>() : cardsOf(merchant.getString("MerchantID"));
        return cards.isEmpty() ? null : cards.get(0);
    }

    /** The grades of the member's merchant's card, lowest first. */
    private JSONObject grades(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        JSONObject card = gradedCard(member);
        if (card == null) {
            return failure("您还没有发布会员卡");
        }
        return success().put("GradeList", new JSONArray(gradesOf(card.getString("VipCardID"))));
    }

    /** Adds (Type Add) or edits (Type Modify) a grade of the member's merchant's card; a level is used once. */
    private JSONObject saveGrade(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        JSONObject card = gradedCard(member);
        if (card == null) {
            return failure("您还没有发布会员卡");
        }
        String name = request.text("GradeName").trim();
        String level = request.text("GradeLevel").trim();
        if (name.isEmpty() || number(level, 0) <= 0 || request.text("Description").trim().isEmpty()) {
            return failure("请填写等级名称、等级（正整数）和说明");
        }
        JSONObject grade = null;
        if ("Modify".equals(request.get("Type"))) {
            grade = find(records(KEY, "grades"), "VIPCardGradeID", request.get("VIPCardGradeID"));
            if (grade == null || !grade.getString("VipCardID").equals(card.getString("VipCardID"))) {
                return failure("会员卡等级不存在");
            }
        }
        for (JSONObject other : gradesOf(card.getString("VipCardID"))) {
            if (other != grade && number(other.getString("GradeLevel"), 0) == number(level, 0)) {
                return failure("等级" + level + "已存在");
            }
        }
        if (grade == null) {
            grade = new JSONObject().put("VIPCardGradeID", nextId()).put("VipCardID", card.getString("VipCardID"));
            records(KEY, "grades").put(grade);
        }
        grade.put("GradeName", name).put("GradeLevel", String.valueOf(number(level, 0))).put("Description", request.text("Description").trim());
        return success().put("msg", "Modify".equals(request.get("Type")) ? "等级修改成功" : "等级添加成功");
    }

    // ---- points --------------------------------------------------------------------------------------------------

    private JSONObject points(JSONObject member) throws JSONException {
        JSONObject points = find(records(KEY, "points"), "memberId", member.getString("memberId"));
        if (points == null) {
            points = new JSONObject().put("memberId", member.getString("memberId")).put("Balance", 0);
            records(KEY, "points").put(points);
        }
        return points;
    }

    /** The member's points and one page of its income or expense records, newest first. */
    private JSONObject pointRecords(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        JSONArray all = records(KEY, "pointRecords");
        JSONArray list = new JSONArray();
        for (int i = all.length() - 1; i >= 0; i--) {
            JSONObject r = all.getJSONObject(i);
            if (r.getString("memberId").equals(member.getString("memberId")) && r.getString("TradingOperations").equals(request.get("tradingOperations"))) {
                list.put(r);
            }
        }
        return success().put("Balance", points(member).getDouble("Balance")).put("integralRecord", page(list, request.get("pageIndex"), "10"));
    }

    /** Exchanges points in multiples of 2000, no more than the member has. */
    private JSONObject exchangePoints(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        int value = number(request.text("integralValue"), -1);
        if (value <= 0 || value % 2000 != 0) {
            return failure("兑换的积分必须是2000的倍数");
        }
        JSONObject points = points(member);
        if (value > points.getDouble("Balance")) {
            return failure("积分不足");
        }
        points.put("Balance", points.getDouble("Balance") - value);
        records(KEY, "pointRecords").put(new JSONObject().put("IntegralRecordID", nextId()).put("memberId", member.getString("memberId"))
                .put("TradingOperations", "Expenditure").put("IntegralVal", value).put("Source", "积分兑换").put("TransactionDate", now())
                .put("Description", "兑换" + value + "积分"));
        return success().put("msg", "兑换成功，已扣除" + value + "积分");
    }

    // ---- keys ----------------------------------------------------------------------------------------------------

    /** The goods (Service, PanicBuyGoods) or activity (Activity) a key is for, or null. */
    private JSONObject resource(String keyType, String resId) throws JSONException {
        return "Activity".equals(keyType) ? find(records("events", "activities"), "ActivityID", resId)
                : find(records("merchant", "goods"), "ServiceId", resId);
    }

    private static String resourceName(String keyType, JSONObject resource) {
        return "Activity".equals(keyType) ? resource.optString("ActivityName") : resource.optString("SvcSimpleName");
    }

    private static final String[] NAME_FIELD = { "Service", "svcName", "Activity", "activityName", "PanicBuyGoods", "goodName" };
    private static final String[] ID_FIELD = { "Service", "serviceId", "Activity", "activityId", "PanicBuyGoods", "panicBuyGoodID" };

    private static String field(String[] table, String keyType) {
        for (int i = 0; i < table.length; i += 2) {
            if (table[i].equals(keyType)) {
                return table[i + 1];
            }
        }
        return null;
    }

    private List<JSONObject> memberKeys(JSONObject member, String keyType, String resId) throws JSONException {
        List<JSONObject> list = new ArrayList<JSONObject>();
        JSONArray keys = records(KEY, "keys");
        for (int i = 0; i < keys.length(); i++) {
            JSONObject k = keys.getJSONObject(i);
            if (k.getString("memberId").equals(member.getString("memberId")) && k.getString("keyType").equals(keyType)
                    && (resId == null || k.optString("resId").equals(resId))) {
                list.add(k);
            }
        }
        return list;
    }

    /** The member's keys of a type: one row a goods or activity with its key count; other keys one row each. */
    private JSONObject keyList(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        String keyType = request.text("keyType");
        JSONArray rows = new JSONArray();
        for (JSONObject k : memberKeys(member, keyType, null)) {
            if ("Other".equals(keyType)) {
                JSONObject merchant = merchant(k.getString("MerchantId"));
                rows.put(new JSONObject().put("keyType", keyType).put("typeValue", k.getString("TypeValue")).put("allName", merchant.getString("AllName"))
                        .put("eleCouponsValue", k.getString("KeyVal")).put("keyValDate", k.getString("ExpirationDate")).put("keystatus", k.getString("KeyStatus")));
                continue;
            }
            String idField = field(ID_FIELD, keyType);
            JSONObject row = idField == null ? null : find(rows, idField, k.getString("resId"));
            if (row == null) {
                JSONObject resource = resource(keyType, k.getString("resId"));
                if (resource == null) {
                    continue;
                }
                row = new JSONObject().put("keyType", keyType).put(idField, k.getString("resId")).put("allName", merchant(resource.getString("MerchantID")).getString("AllName"))
                        .put(field(NAME_FIELD, keyType), resourceName(keyType, resource)).put("keyNum", "0");
                rows.put(row);
            }
            row.put("keyNum", String.valueOf(number(row.getString("keyNum"), 0) + ("0".equals(k.getString("KeyStatus")) ? 1 : 0)));
        }
        return success().put("myKeysList", rows);
    }

    /** The member's keys of one goods or activity, with what the key screen shows and whether they can be refunded. */
    private JSONObject keysOf(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        String keyType = request.text("keyType");
        JSONObject resource = resource(keyType, request.get("resId"));
        List<JSONObject> keys = memberKeys(member, keyType, request.get("resId"));
        if (resource == null || keys.isEmpty()) {
            return failure("没有找到KEY");
        }
        JSONArray mkey = new JSONArray();
        int unused = 0;
        for (JSONObject k : keys) {
            unused += "0".equals(k.getString("KeyStatus")) ? 1 : 0;
            mkey.put(new JSONObject().put("keyVal", k.getString("KeyVal")).put("keyStatus", k.getString("KeyStatus"))
                    .put("expirationDate", k.getString("ExpirationDate")).put("memberKeysId", k.getString("MemberKeysID")));
        }
        String refundable = resource.optString("IsAnyTimeReturn", "No");
        String name = resourceName(keyType, resource);
        JSONObject merchant = merchant(resource.getString("MerchantID"));
        JSONObject detail = new JSONObject().put("log", merchant.optString("Logo")).put("allName", merchant.getString("AllName"))
                .put("keyNum", String.valueOf(unused)).put("price", resource.optDouble("Price", 0)).put("svcName", name).put("activityName", name)
                .put("goodName", name).put("isreturn", "Yes".equals(refundable) ? "1" : "0").put("mkey", mkey)
                .put("SVCIsAnyTimeReturn", refundable).put("ACTIsAnyTimeReturn", refundable).put("QGIsAnyTimeReturn", refundable);
        return success().put("myKeys", detail);
    }

    /** Refunds an unused key of a refundable goods or activity: its price goes back to the member's balance. */
    private JSONObject refundKey(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        JSONObject key = find(records(KEY, "keys"), "MemberKeysID", request.get("memberKeysID"));
        if (key == null || !key.getString("memberId").equals(member.getString("memberId"))) {
            return failure("KEY不存在");
        }
        if (!"0".equals(key.getString("KeyStatus"))) {
            return failure("该KEY已使用或已退款，不能退款");
        }
        JSONObject resource = resource(key.getString("keyType"), key.optString("resId"));
        if (resource == null || !"Yes".equals(resource.optString("IsAnyTimeReturn"))) {
            return failure("该KEY不支持退款");
        }
        double price = resource.optDouble("Price", 0);
        key.put("KeyStatus", "2");
        member.put("balance", Math.round((member.optDouble("balance", 0) + price) * 100) / 100.0);
        return success().put("msg", "退款成功，￥" + money(price) + "已退回您的余额");
    }

    // ---- vouchers ------------------------------------------------------------------------------------------------

    private static String day(String date) {
        String digits = date == null ? "" : date.replaceAll("[^0-9]", "");
        return digits.length() == 6 ? "20" + digits : digits;
    }

    /** "0" not started, "1" running, "2" ended, by today's date. */
    private static String voucherStatus(JSONObject voucher) {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        return today.compareTo(day(voucher.optString("MinDateTime"))) < 0 ? "0" : today.compareTo(day(voucher.optString("MaxDateTime"))) > 0 ? "2" : "1";
    }

    private JSONObject fav(String memberId, String voucherId) throws JSONException {
        JSONArray favs = records(KEY, "voucherFavs");
        for (int i = 0; i < favs.length(); i++) {
            JSONObject fav = favs.getJSONObject(i);
            if (fav.getString("memberId").equals(memberId) && fav.getString("VouchersID").equals(voucherId)) {
                return fav;
            }
        }
        return null;
    }

    /** How many members have collected the voucher. */
    private int collected(String voucherId) throws JSONException {
        JSONArray favs = records(KEY, "voucherFavs");
        int count = 0;
        for (int i = 0; i < favs.length(); i++) {
            count += favs.getJSONObject(i).getString("VouchersID").equals(voucherId) ? 1 : 0;
        }
        return count;
    }

    private JSONObject voucherRow(JSONObject voucher, String memberId) throws JSONException {
        return new JSONObject().put("VouchersID", voucher.getString("VouchersID")).put("Title", voucher.getString("Title"))
                .put("MaxDateTime", voucher.getString("MaxDateTime")).put("AllowGetAmount", voucher.getString("AllowGetAmount"))
                .put("LogoMidUrl", merchant(voucher.getString("MerchantId")).optString("Logo")).put("IsFav", fav(memberId, voucher.getString("VouchersID")) == null ? "0" : "1");
    }

    /** Running vouchers by shop, filtered by city, area, district and class (a class or its parent); ten shops a page. */
    private JSONObject vouchersNearby(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        JSONArray vouchers = records(KEY, "vouchers");
        JSONArray shops = new JSONArray();
        for (int i = 0; i < vouchers.length(); i++) {
            JSONObject voucher = vouchers.getJSONObject(i);
            JSONObject merchant = merchant(voucher.getString("MerchantId"));
            String classId = request.get("categoryId");
            if (merchant == null || !"1".equals(voucherStatus(voucher))
                    || given(classId) && !classId.equals(merchant.getString("ClassID")) && !classId.equals(parentClass(merchant.getString("ClassID")))) {
                continue;
            }
            JSONArray ids = voucher.getJSONArray("ShopIds");
            for (int j = 0; j < ids.length(); j++) {
                JSONObject shop = shop(ids.getString(j));
                if (shop == null || given(request.get("cityId")) && !shop.getString("CityID").equals(request.get("cityId"))
                        || given(request.get("areaId")) && !shop.getString("AreaID").equals(request.get("areaId"))
                        || given(request.get("districtId")) && !shop.getString("DistrictID").equals(request.get("districtId"))) {
                    continue;
                }
                JSONObject row = find(shops, "MctShopID", shop.getString("MerchantShopId"));
                if (row == null) {
                    row = new JSONObject().put("MctShopID", shop.getString("MerchantShopId")).put("MctShopName", shop.getString("ShopName"))
                            .put("LogoMidUrl", merchant.optString("Logo")).put("MctVouList", new JSONArray());
                    shops.put(row);
                }
                row.getJSONArray("MctVouList").put(voucherRow(voucher, member.getString("memberId")));
            }
        }
        return success().put("VouMctList", page(shops, request.get("pageIndex"), "10"));
    }

    /** Collects (option 1) a running voucher while any is left, or removes (option 2) an unused collected one. */
    private JSONObject collectVoucher(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        JSONObject voucher = find(records(KEY, "vouchers"), "VouchersID", request.get("voucherId"));
        if (voucher == null) {
            return failure("代金券不存在");
        }
        String memberId = member.getString("memberId");
        JSONObject fav = fav(memberId, voucher.getString("VouchersID"));
        if ("2".equals(request.get("option"))) {
            if (fav == null) {
                return failure("您还没有收藏该代金券");
            }
            if ("1".equals(fav.getString("Used"))) {
                return failure("该代金券已使用，不能取消收藏");
            }
            JSONArray favs = records(KEY, "voucherFavs");
            for (int i = favs.length() - 1; i >= 0; i--) {
                if (favs.getJSONObject(i) == fav) {
                    favs.remove(i);
                }
            }
            return success().put("msg", "已取消收藏");
        }
        if (fav != null) {
            return failure("您已收藏过该代金券");
        }
        if (!"1".equals(voucherStatus(voucher))) {
            return failure("代金券不在有效期内");
        }
        if (collected(voucher.getString("VouchersID")) >= number(voucher.getString("Amount"), 0)) {
            return failure("代金券已被领完");
        }
        records(KEY, "voucherFavs").put(new JSONObject().put("memberId", memberId).put("VouchersID", voucher.getString("VouchersID"))
                .put("KeyValue", "88" + voucher.getString("VouchersID") + memberId.substring(Math.max(0, memberId.length() - 4))).put("Used", "0"));
        return success().put("msg", "收藏成功");
    }

    /** A member's vouchers: option "1" the collected ones still to use, "2" the used ones; ten a page. */
    private JSONObject memberVouchers(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        String used = "2".equals(request.get("option")) ? "1" : "0";
        JSONArray favs = records(KEY, "voucherFavs");
        JSONArray list = new JSONArray();
        for (int i = 0; i < favs.length(); i++) {
            JSONObject fav = favs.getJSONObject(i);
            JSONObject voucher = find(records(KEY, "vouchers"), "VouchersID", fav.getString("VouchersID"));
            if (voucher != null && fav.getString("memberId").equals(member.getString("memberId")) && fav.getString("Used").equals(used)) {
                list.put(voucherRow(voucher, member.getString("memberId")));
            }
        }
        return success().put("VoucherFavList", page(list, request.get("pageIndex"), "10"));
    }

    private JSONArray voucherShops(JSONObject voucher) throws JSONException {
        JSONArray shops = new JSONArray();
        JSONArray ids = voucher.getJSONArray("ShopIds");
        for (int i = 0; i < ids.length(); i++) {
            JSONObject shop = shop(ids.getString(i));
            shops.put(new JSONObject().put("MctShopID", ids.getString(i)).put("MctShopName", shop == null ? "" : shop.getString("ShopName")));
        }
        return shops;
    }

    /** One voucher with its shops; the code is the asking member's, once collected. */
    private JSONObject voucherDetail(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        JSONObject voucher = find(records(KEY, "vouchers"), "VouchersID", request.get("voucherId"));
        if (voucher == null) {
            return failure("代金券不存在");
        }
        JSONObject fav = fav(member.getString("memberId"), voucher.getString("VouchersID"));
        JSONObject merchant = merchant(voucher.getString("MerchantId"));
        return success().put("VoucherModel", new JSONObject().put("VouchersID", voucher.getString("VouchersID"))
                .put("AllName", merchant.getString("AllName")).put("Title", voucher.getString("Title"))
                .put("MinDateTime", voucher.getString("MinDateTime")).put("MaxDateTime", voucher.getString("MaxDateTime"))
                .put("Description", voucher.getString("Description")).put("LogoMidUrl", merchant.optString("Logo"))
                .put("KeyValue", fav == null ? "" : fav.getString("KeyValue")).put("VouMctShopList", voucherShops(voucher)));
    }

    /** The vouchers of the member's merchant, newest first, ten a page. */
    private JSONObject merchantVouchers(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        JSONObject merchant = ownMerchant(member, null);
        if (merchant == null) {
            return failure("您还不是签约商户");
        }
        JSONArray vouchers = records(KEY, "vouchers");
        JSONArray list = new JSONArray();
        for (int i = vouchers.length() - 1; i >= 0; i--) {
            JSONObject v = vouchers.getJSONObject(i);
            if (v.getString("MerchantId").equals(merchant.getString("MerchantID"))) {
                list.put(new JSONObject().put("VouchersID", v.getString("VouchersID")).put("Title", v.getString("Title"))
                        .put("Description", v.getString("Description")).put("MinDateTime", v.getString("MinDateTime"))
                        .put("MaxDateTime", v.getString("MaxDateTime")).put("Amount", v.getString("Amount"))
                        .put("AllowGetAmount", v.getString("AllowGetAmount")).put("Status", voucherStatus(v)).put("VoucherMctShopList", voucherShops(v)));
            }
        }
        return success().put("VoucherMctList", page(list, request.get("pageIndex"), "10"));
    }

    /** Publishes (voucherId 0) or edits a voucher of the member's merchant. */
    private JSONObject saveVoucher(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        JSONObject merchant = ownMerchant(member, null);
        if (merchant == null) {
            return failure("您还不是签约商户");
        }
        if (request.text("title").trim().isEmpty() || request.text("description").trim().isEmpty()) {
            return failure("请填写代金券名称和说明");
        }
        String from = day(request.get("minDateTime"));
        String to = day(request.get("maxDateTime"));
        if (from.length() != 8 || to.length() != 8 || from.compareTo(to) > 0) {
            return failure("有效期不正确");
        }
        int amount = number(request.text("amount"), 0);
        int each = number(request.text("allowGetAmount"), 0);
        if (amount <= 0 || each <= 0 || each > amount) {
            return failure("发行数量不正确");
        }
        JSONArray shops = merchantShops(merchant, request.get("mctShopIds"));
        if (shops == null) {
            return failure("请选择本商户的门店");
        }
        JSONObject voucher;
        boolean edit = given(request.get("voucherId"));
        if (edit) {
            voucher = find(records(KEY, "vouchers"), "VouchersID", request.get("voucherId"));
            if (voucher == null || !voucher.getString("MerchantId").equals(merchant.getString("MerchantID"))) {
                return failure("代金券不存在");
            }
        } else {
            voucher = new JSONObject().put("VouchersID", nextId()).put("MerchantId", merchant.getString("MerchantID")).put("CreateDate", now());
            records(KEY, "vouchers").put(voucher);
        }
        voucher.put("Title", request.text("title").trim()).put("Description", request.text("description").trim())
                .put("MinDateTime", request.get("minDateTime")).put("MaxDateTime", request.get("maxDateTime"))
                .put("Amount", String.valueOf(amount)).put("AllowGetAmount", String.valueOf(each)).put("ShopIds", shops);
        return success().put("msg", edit ? "代金券修改成功" : "代金券发布成功");
    }

    /** Deletes a voucher of the member's merchant; the collected codes not yet used go with it. */
    private JSONObject deleteVoucher(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        JSONObject merchant = ownMerchant(member, null);
        JSONObject voucher = find(records(KEY, "vouchers"), "VouchersID", request.get("voucherId"));
        if (merchant == null || voucher == null || !voucher.getString("MerchantId").equals(merchant.getString("MerchantID"))) {
            return failure("代金券不存在");
        }
        remove(records(KEY, "vouchers"), "VouchersID", voucher.getString("VouchersID"));
        JSONArray favs = records(KEY, "voucherFavs");
        for (int i = favs.length() - 1; i >= 0; i--) {
            if (favs.getJSONObject(i).getString("VouchersID").equals(voucher.getString("VouchersID")) && "0".equals(favs.getJSONObject(i).getString("Used"))) {
                favs.remove(i);
            }
        }
        return success().put("msg", "代金券已删除");
    }

    /** The voucher screen's four partner links (title, address and icon), as the site keeps them. */
    private JSONObject hashData() throws JSONException {
        return success().put("HashDataConfgList", records(KEY, "hashData"));
    }
}
