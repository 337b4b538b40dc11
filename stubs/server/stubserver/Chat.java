// Part of the server stand-in (see StandInServer): the chat area's addresses; its records sit in seed.json under "chat".
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Chat extends Area {
    Chat(StandInServer server) {
        super(server);
    }

    @Override
    JSONObject answer(String name, Request request) throws JSONException {
        switch (name) {
            case "ChatUserDetail.ashx":
                return chatUserDetail(request);
            case "GetMemberDetail.ashx":
                return memberDetails(request);
            case "AllotWaiMaiOrder.ashx":
                return allotTakeawayOrder(request);
            default:
                return null;
        }
    }

    /** One member's chat name and photo, asked by another member (AppService/, api/ and HuiHuiApple/ alike). */
    private JSONObject chatUserDetail(Request request) throws JSONException {
        if (member(request) == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONObject other = memberById(request.get("getMemberId"));
        if (other == null) {
            return failure("该用户不存在");
        }
        return success().put("RealName", other.getString("name")).put("NickName", other.getString("nick"))
                .put("PhotoMid", other.getString("photoMidUrl"));
    }

    /** The chat names and photos of several members (otherIds, comma separated); unknown ids are left out. */
    private JSONObject memberDetails(Request request) throws JSONException {
        if (member(request) == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONArray infos = new JSONArray();
        for (String id : request.text("otherIds").split(",")) {
            JSONObject other = memberById(id.trim());
            if (other != null) {
                infos.put(new JSONObject().put("MemberId", other.getString("memberId")).put("RealName", other.getString("name"))
                        .put("NickName", other.getString("nick")).put("PhotoMidUrl", other.getString("photoMidUrl")));
            }
        }
        return success().put("friendsInfos", infos);
    }

    /** The merchant's owner hands a take-away order to one of the merchant's shops. */
    private JSONObject allotTakeawayOrder(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONObject order = find(records("chat", "takeawayOrders"), "CloudMenuOrderID", request.get("CloudMenuOrderID"));
        if (order == null) {
            return failure("订单不存在");
        }
        JSONObject merchant = find(records("merchant", "merchants"), "MerchantID", order.getString("MerchantId"));
        if (merchant == null || !merchant.optString("MemberId").equals(member.getString("memberId"))) {
            return failure("您无权分配该订单");
        }
        JSONObject shop = find(records("merchant", "shops"), "MerchantShopId", request.get("MerchantShopID"));
        if (shop == null || !shop.getString("MerchantID").equals(order.getString("MerchantId"))) {
            return failure("请选择本商户的门店");
        }
        order.put("MerchantShopID", shop.getString("MerchantShopId")).put("AllotTime", now());
        return success().put("msg", "订单已分配给" + shop.getString("ShopName"));
    }
}
