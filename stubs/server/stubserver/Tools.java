// Part of the server stand-in (see StandInServer): the tools area's addresses; its records sit in seed.json under "tools".
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Tools extends Area {
    Tools(StandInServer server) {
        super(server);
    }

    @Override
    JSONObject answer(String name, Request request) throws JSONException {
        switch (name) {
            case "ActivityMemberList.ashx":
                return activityMembers(request);
            case "TemplateDetail.ashx":
                return templateDetail(request);
            case "CustomerServiceList.ashx":
                return customerServices(request);
            default:
                return null;
        }
    }

    /** Who joined an activity the member organises (the events area keeps the activities and joins). */
    private JSONObject activityMembers(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONObject activity = find(records("events", "activities"), "ActivityID", request.get("actId"));
        if (activity == null || !activity.getString("MemberID").equals(member.getString("memberId"))) {
            return failure("活动不存在");
        }
        JSONArray list = new JSONArray();
        JSONArray joins = records("events", "joins");
        for (int i = 0; i < joins.length(); i++) {
            JSONObject join = joins.getJSONObject(i);
            JSONObject joiner = memberById(join.getString("MemberID"));
            if (join.getString("ActivityID").equals(activity.getString("ActivityID")) && joiner != null) {
                list.put(new JSONObject().put("MemberID", joiner.getString("memberId")).put("NickName", joiner.getString("nick"))
                        .put("RealName", joiner.getString("name")).put("Account", joiner.getString("account"))
                        .put("Email", joiner.getString("email")).put("PhotoSmlUrl", joiner.getString("photoMidUrl"))
                        .put("JoinTime", join.getString("JoinTime")));
            }
        }
        return success().put("ActMemberList", list);
    }

    /** One template's content (activity or product template, kept by the events area with its TemplateKeyValue list). */
    private JSONObject templateDetail(Request request) throws JSONException {
        JSONObject template = find(records("events", "templates"), "Key", request.get("templateID"));
        if (template == null) {
            return failure("模板不存在");
        }
        return success().put("TemDetail", template);
    }

    /** The members who answer a merchant's customers (customerServices: MerchantID, MemberId). */
    private JSONObject customerServices(Request request) throws JSONException {
        if (member(request) == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONArray rows = new JSONArray();
        JSONArray services = records("tools", "customerServices");
        for (int i = 0; i < services.length(); i++) {
            JSONObject service = services.getJSONObject(i);
            JSONObject staff = memberById(service.getString("MemberId"));
            if (service.getString("MerchantID").equals(request.text("merchantId")) && staff != null) {
                rows.put(new JSONObject().put("MemberId", staff.getString("memberId")).put("NickName", staff.optString("nick"))
                        .put("PhotoMidUrl", staff.optString("photoMidUrl")));
            }
        }
        return success().put("CusServiceMemberList", rows);
    }
}
