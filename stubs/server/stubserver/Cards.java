// Part of the server stand-in (see StandInServer): the cards area's addresses; its records sit in seed.json under "cards".
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Cards extends Area {
    Cards(StandInServer server) {
        super(server);
    }

    @Override
    JSONObject answer(String name, Request request) throws JSONException {
        switch (name) {
            case "GetCards.ashx":
                return claim(request);
            case "AppHashData.ashx":
                return hashData();
            case "VIPCardGradeList.ashx":
                return grades(request);
            case "CanReceiveCards.ashx":
                return cardsToReceive(request);
            case "VocherFavList.ashx":
                return memberVouchers(request);
            case "VoucherDetail.ashx":
                return voucherDetail(request);
            default:
                return null;
        }
    }

    private static boolean given(String value) {
        return value != null && !value.isEmpty() && !value.equals("0");
    }

    /** The merchants' membership cards a member does not hold yet, filtered by keyword, city, district and class, one page. */
    private JSONObject cardsToReceive(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONArray held = records("cards", "memberCards");
        JSONArray cards = records("cards", "vipCards");
        JSONArray found = new JSONArray();
        for (int i = 0; i < cards.length(); i++) {
            JSONObject card = cards.getJSONObject(i);
            boolean holds = false;
            for (int j = 0; j < held.length(); j++) {
                JSONObject h = held.getJSONObject(j);
                holds |= h.getString("memberId").equals(member.getString("memberId")) && h.getString("VipCardID").equals(card.getString("VipCardID"));
            }
            String keyword = request.text("keyword");
            String classId = request.get("classId");
            if (holds || !(card.getString("AllName").contains(keyword) || card.getString("CardTitle").contains(keyword))
                    || given(request.get("cityId")) && !card.getString("CityId").equals(request.get("cityId"))
                    || given(classId) && !classId.equals(card.getString("ClassId")) && !classId.equals(parentClass(card.getString("ClassId")))
                    || given(request.get("districtId")) && find(card.getJSONArray("ShopList"), "DistrictId", request.get("districtId")) == null) {
                continue;
            }
            found.put(card);
        }
        return success().put("CardsList", page(found, request.get("pageIndex"), request.get("pageSize")));
    }

    private String parentClass(String classId) throws JSONException {
        JSONObject category = find(data.getJSONArray("categories"), "ClassId", classId);
        return category == null ? "" : category.getString("ParentId");
    }

    /** A member's vouchers: option "1" the collected ones still to use, "2" the used ones; ten a page. */
    private JSONObject memberVouchers(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        String used = "2".equals(request.get("option")) ? "1" : "0";
        JSONArray favs = records("cards", "voucherFavs");
        JSONArray list = new JSONArray();
        for (int i = 0; i < favs.length(); i++) {
            JSONObject fav = favs.getJSONObject(i);
            JSONObject voucher = find(records("cards", "vouchers"), "VouchersID", fav.getString("VouchersID"));
            if (voucher != null && fav.getString("memberId").equals(member.getString("memberId")) && fav.getString("Used").equals(used)) {
                list.put(new JSONObject().put("VouchersID", voucher.getString("VouchersID")).put("Title", voucher.getString("Title"))
                        .put("MaxDateTime", voucher.getString("MaxDateTime")).put("AllowGetAmount", voucher.getString("AllowGetAmount"))
                        .put("LogoMidUrl", voucher.getString("LogoMidUrl")).put("IsFav", "1"));
            }
        }
        return success().put("VoucherFavList", page(list, request.get("pageIndex"), "10"));
    }

    /** One voucher with its shops; the code is the asking member's, once collected. */
    private JSONObject voucherDetail(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONObject voucher = find(records("cards", "vouchers"), "VouchersID", request.get("voucherId"));
        if (voucher == null) {
            return failure("代金券不存在");
        }
        String code = "";
        JSONArray favs = records("cards", "voucherFavs");
        for (int i = 0; i < favs.length(); i++) {
            JSONObject fav = favs.getJSONObject(i);
            if (fav.getString("memberId").equals(member.getString("memberId")) && fav.getString("VouchersID").equals(voucher.getString("VouchersID"))) {
                code = fav.getString("KeyValue");
            }
        }
        return success().put("VoucherModel", new JSONObject(voucher.toString()).put("KeyValue", code));
    }

    /** The member claims a merchant's VIP card: it starts with no balance (kept with the menu records, which pay from it). */
    private JSONObject claim(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONObject card = find(records("cards", "cards"), "VIPCardID", request.get("vipCardId"));
        if (card == null) {
            return failure("会员卡不存在");
        }
        JSONArray held = records("menu", "memberCards");
        for (int i = 0; i < held.length(); i++) {
            JSONObject h = held.getJSONObject(i);
            if (h.getString("MemberID").equals(member.getString("memberId")) && h.getString("VIPCardID").equals(card.getString("VIPCardID"))) {
                return failure("您已领取过该会员卡");
            }
        }
        held.put(new JSONObject().put("MemberCardID", nextId()).put("MemberID", member.getString("memberId"))
                .put("MerchantID", card.getString("MerchantID")).put("VIPCardID", card.getString("VIPCardID")).put("Balance", 0.0));
        return success().put("msg", "领取成功，" + card.getString("CardName") + "已放入您的卡包");
    }

    /** The voucher screen's four partner links (title, address and icon), as the site keeps them. */
    private JSONObject hashData() throws JSONException {
        return success().put("HashDataConfgList", records("cards", "hashData"));
    }

    /** The membership card grades the asking member's merchant has set, lowest first. */
    private JSONObject grades(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONArray all = records("cards", "grades");
        JSONArray list = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("ownerId").equals(member.getString("memberId"))) {
                list.put(all.getJSONObject(i));
            }
        }
        return success().put("GradeList", list);
    }
}
