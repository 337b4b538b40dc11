// Part of the server stand-in (see StandInServer): the events area's addresses; its records sit in seed.json under "events".
// Kinds: "activities" (ActivityType "0" merchant activity, "1" member gathering; Status "1" planning, "2" audit,
// "3" underway, "4" ended), "posters", "joins" and "evaluations" (by ActivityID; the merchant area's
// ActivityEvaluateList lists the evaluations), "templates", and "merchants" (the merchants whose activities members
// organise: the merchant area's fixed ids and names, with their owner members).
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Locale;

final class Events extends Area {
    private static final String AREA = "events";

    Events(StandInServer server) {
        super(server);
    }

    @Override
    JSONObject answer(String name, Request request) throws JSONException {
        switch (name) {
            case "ActivityAllListTop.ashx":
                return browse(request, true);
            case "ActivityAllList_1_0.ashx":
                return browse(request, false);
            case "ActivityDetail.ashx":
                return detail(request);
            case "ActivityJoinCheck.ashx":
                return joinCheck(request);
            case "ActivityJoin.ashx":
                return join(request);
            case "ActivityLifeJoin.ashx":
                return lifeJoin(request);
            case "ActivityLifeAdd.ashx":
                return save(request, "1");
            case "ActivityResAdd.ashx":
                return save(request, "0");
            case "ActivityList.ashx":
                return myActivities(request);
            case "ActivityOptions.ashx":
                return options(request);
            case "ActivityPosterList.ashx":
                return posterList(request);
            case "ActivityPosterAdd.ashx":
                return posterAdd(request);
            case "TemplateKeyValue.ashx":
                return templates(request);
            case "MerchantKeyValue.ashx":
                return merchants(request, "MerchantKeyValueList", "MerchantName", "MerchantId");
            case "MerchantDrp.ashx":
                return merchants(request, "merchantDrpInfo", "AllName", "MerchantID");
            default:
                return null;
        }
    }

    /** Published (underway) activities of a type: the recommended ones ("IsTop") first, then the others. */
    private JSONObject browse(Request request, boolean top) throws JSONException {
        if (member(request) == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONArray list = new JSONArray();
        JSONArray activities = records(AREA, "activities");
        for (int i = 0; i < activities.length(); i++) {
            JSONObject a = activities.getJSONObject(i);
            if (a.getString("ActivityType").equals(request.text("activityType")) && a.getString("Status").equals("3")
                    && a.optString("IsTop").equals("1") == top) {
                list.put(view(a));
            }
        }
        JSONObject answer = success().put("ActivityList", page(list, request.get("pageIndex"), "10"));
        if (top) {
            answer.put("IsLastPage", Math.max(number(request.get("pageIndex"), 1), 1) * 10 >= list.length());
        }
        return answer;
    }

    private JSONObject detail(Request request) throws JSONException {
        if (member(request) == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONObject a = find(records(AREA, "activities"), "ActivityID", request.get("activityId"));
        if (a == null) {
            return failure("活动不存在");
        }
        JSONObject view = view(a);
        JSONArray similar = new JSONArray();
        JSONArray activities = records(AREA, "activities");
        for (int i = 0; i < activities.length(); i++) {
            JSONObject other = activities.getJSONObject(i);
            if (other != a && other.getString("ActivityType").equals(a.getString("ActivityType"))
                    && other.getString("Status").equals("3") && other.optString("FirstClassID").equals(a.optString("FirstClassID"))) {
                similar.put(new JSONObject().put("ActivityID", other.getString("ActivityID")).put("ActivityName", other.getString("ActivityName")));
            }
        }
        return success().put("Activity", view.put("SimilarActList", similar));
    }

    /** An activity as the app reads it: the stored fields with the names of its categories and places, its merchant, posters and joiners. */
    private JSONObject view(JSONObject a) throws JSONException {
        JSONObject view = new JSONObject(a.toString());
        // the cash-back and key dates also under the names that the edit's price step reads
        view.put("Brokerage", a.optString("LifDarenRbt")).put("KeyDateS", a.optString("KeyVaildDateS")).put("KeyDateE", a.optString("KeyVaildDateE"));
        view.put("ActCatgNames", name("categories", "ClassId", "ClassName", a.optString("FirstClassID")) + "-"
                + name("categories", "ClassId", "ClassName", a.optString("SecondClassID")));
        view.put("AddressDetail", name("cities", "CityId", "CityName", a.optString("CityID")) + " "
                + name("cities", "CityId", "CityName", a.optString("AreaID")) + " "
                + name("cities", "CityId", "CityName", a.optString("DistrictID")));
        JSONObject merchant = find(records(AREA, "merchants"), "MerchantID", a.optString("MerchantID"));
        view.put("MerchantId", a.optString("MerchantID"));
        view.put("MerchantAllName", merchant == null ? "" : merchant.getString("AllName"));
        view.put("IsSpecial", merchant == null ? "0" : merchant.getString("IsSpecial"));
        JSONArray posters = posters(a.getString("ActivityID"));
        String cover = "";
        for (int i = 0; i < posters.length(); i++) {
            if (posters.getJSONObject(i).getString("IsFrontCover").equals("1")) {
                cover = posters.getJSONObject(i).getString("MidPoster");
            }
        }
        view.put("PosterList", posters);
        view.put("Poster", cover);
        view.put("JoinNumber", joiners(a.getString("ActivityID")));
        int count = 0;
        int ranks = 0;
        JSONArray evaluations = records(AREA, "evaluations");
        for (int i = 0; i < evaluations.length(); i++) {
            if (evaluations.getJSONObject(i).getString("ActivityID").equals(a.getString("ActivityID"))) {
                count++;
                ranks += number(evaluations.getJSONObject(i).getString("Rank"), 0);
            }
        }
        // the evaluations' count and their mean rank, in whole stars
        view.put("ActCommentsNumber", count).put("Rank", count == 0 ? 0 : Math.round((float) ranks / count));
        return view;
    }

    private String name(String list, String idField, String nameField, String id) throws JSONException {
        JSONObject record = find(data.getJSONArray(list), idField, id);
        return record == null ? "" : record.getString(nameField);
    }

    private JSONArray posters(String activityId) throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray posters = records(AREA, "posters");
        for (int i = 0; i < posters.length(); i++) {
            JSONObject p = posters.getJSONObject(i);
            if (p.getString("ActivityID").equals(activityId)) {
                list.put(new JSONObject().put("BigPoster", p.getString("BigPoster")).put("MidPoster", p.getString("MidPoster"))
                        .put("SmlPoster", p.getString("SmlPoster")).put("IsFrontCover", p.getString("IsFrontCover")));
            }
        }
        return list;
    }

    private int joiners(String activityId) throws JSONException {
        int count = 0;
        JSONArray joins = records(AREA, "joins");
        for (int i = 0; i < joins.length(); i++) {
            if (joins.getJSONObject(i).getString("ActivityID").equals(activityId)) {
                count++;
            }
        }
        return count;
    }

    private boolean joined(String activityId, String memberId) throws JSONException {
        JSONArray joins = records(AREA, "joins");
        for (int i = 0; i < joins.length(); i++) {
            JSONObject j = joins.getJSONObject(i);
            if (j.getString("ActivityID").equals(activityId) && j.getString("MemberID").equals(memberId)) {
                return true;
            }
        }
        return false;
    }

    /** A registration stop date as the app writes it ("yy-MM-dd") or as seeded ("yyyy-MM-dd"); past it, joining is closed. */
    private static boolean closed(String regStopTime) {
        String date = regStopTime.trim();
        if (date.matches("\\d{2}-\\d{2}-\\d{2}.*")) {
            date = "20" + date;
        }
        try {
            return LocalDate.parse(date.substring(0, Math.min(10, date.length()))).isBefore(LocalDate.now());
        } catch (DateTimeParseException e) {
            return false;
        }
    }

    /** Why a member can't join an activity, as {code, message}, or null when he can (money aside). */
    private String[] refusal(JSONObject a, String memberId) throws JSONException {
        if (!a.getString("Status").equals("3")) {
            return new String[] { "3", "活动未在报名中" };
        }
        if (closed(a.optString("RegStopTime"))) {
            return new String[] { "4", "活动报名已截止" };
        }
        if (joined(a.getString("ActivityID"), memberId)) {
            return new String[] { "6", "您已参加该活动" };
        }
        if (joiners(a.getString("ActivityID")) >= number(a.optString("PeoperNumMax"), Integer.MAX_VALUE)) {
            return new String[] { "7", "活动人数已满" };
        }
        return null;
    }

    private static JSONObject joinFailure(String code, String msg) throws JSONException {
        return failure(msg).put("ErrorCode", code);
    }

    /** Whether a member may join a merchant activity and pay for it: refusals answer an ErrorCode. */
    private JSONObject joinCheck(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return joinFailure("1", "用户信息丢失，请重新登录");
        }
        JSONObject a = find(records(AREA, "activities"), "ActivityID", request.get("actId"));
        if (a == null || !a.getString("ActivityType").equals("0")) {
            return joinFailure("2", "活动不存在");
        }
        String[] refusal = refusal(a, member.getString("memberId"));
        if (refusal != null) {
            return joinFailure(refusal[0], refusal[1]);
        }
        if (member.optString("payPassword").isEmpty()) {
            return joinFailure("13", "您还未设置支付密码，请先设置");
        }
        if (member.optDouble("balance", 0) < a.optDouble("Price", 0)) {
            return joinFailure("11", "您的账户余额不足，请先充值")
                    .put("RealNameAuStatus", member.optString("realNameAuStatus", "NotCertified"));
        }
        return success().put("msg", "可以参加");
    }

    /** Joins a merchant activity with the payment password: the price leaves the balance. Refusals answer msg "1".."10". */
    private JSONObject join(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("1");
        }
        if (member.optString("payPassword").isEmpty()) {
            return failure("2");
        }
        if (!member.getString("payPassword").equals(request.text("payPassword"))) {
            return failure("3");
        }
        JSONObject a = find(records(AREA, "activities"), "ActivityID", request.get("actId"));
        if (a == null || !a.getString("ActivityType").equals("0")) {
            return failure("6");
        }
        String memberId = member.getString("memberId");
        String[] refusal = refusal(a, memberId);
        if (refusal != null) {
            return failure(refusal[0].equals("6") ? "10" : refusal[0].equals("7") ? "9" : "7");
        }
        double price = a.optDouble("Price", 0);
        double balance = member.optDouble("balance", 0);
        if (balance < price) {
            return failure("5");
        }
        member.put("balance", Math.round((balance - price) * 100) / 100.0);
        records(AREA, "joins").put(new JSONObject().put("ActivityID", a.getString("ActivityID")).put("MemberID", memberId)
                .put("Amount", price).put("JoinTime", now()));
        return success().put("msg", String.format(Locale.ROOT, "报名成功，已支付￥%.2f", price));
    }

    /** Joins a member gathering (its fee is shared on the spot, nothing is paid here). */
    private JSONObject lifeJoin(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONObject a = find(records(AREA, "activities"), "ActivityID", request.get("actId"));
        if (a == null || !a.getString("ActivityType").equals("1")) {
            return failure("聚会不存在");
        }
        String memberId = member.getString("memberId");
        String[] refusal = refusal(a, memberId);
        if (refusal != null) {
            return failure(refusal[1]);
        }
        records(AREA, "joins").put(new JSONObject().put("ActivityID", a.getString("ActivityID")).put("MemberID", memberId)
                .put("Amount", 0).put("JoinTime", now()));
        return success().put("msg", "报名成功");
    }

    /**
     * Launches (operation "1") or edits (operation "2", the member's own activity while planned) a gathering (type "1",
     * ActivityLifeAdd) or a merchant activity (type "0", ActivityResAdd). A new one starts in planning.
     */
    private JSONObject save(Request request, String type) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        String memberId = member.getString("memberId");
        JSONObject a;
        if (request.text("operation").equals("2")) {
            a = find(records(AREA, "activities"), "ActivityID", request.get("actId"));
            if (a == null || !a.getString("MemberID").equals(memberId) || !a.getString("ActivityType").equals(type)) {
                return failure("活动不存在");
            }
            if (!a.getString("Status").equals("1")) {
                return failure("只能修改策划中的活动");
            }
        } else {
            a = new JSONObject().put("ActivityID", nextId()).put("ActivityType", type).put("MemberID", memberId)
                    .put("Status", "1").put("IsTop", "0").put("CreateDate", now());
        }
        JSONObject category = find(data.getJSONArray("categories"), "ClassId", request.get("classIDTxt"));
        if (category == null || category.getString("ParentId").equals("0")) {
            return failure("请选择活动二级类别");
        }
        int peopleMin = number(request.text("peoperNumMin"), -1);
        int peopleMax = number(request.text("peoperNumMax"), -1);
        if (peopleMin < 1 || peopleMax < peopleMin) {
            return failure("人数设置不正确");
        }
        int ageMin = number(request.text("ageMin"), -1);
        int ageMax = number(request.text("ageMax"), -1);
        if (ageMin < 0 || ageMax < ageMin) {
            return failure("年龄设置不正确");
        }
        // dates as the pickers write them (yyyy-MM-dd), compared as text
        if (request.text("actEndDate").compareTo(request.text("actStartDate")) < 0) {
            return failure("活动结束日期不能早于开始日期");
        }
        if (request.text("regStopTime").compareTo(request.text("actStartDate")) > 0) {
            return failure("报名截止日期不能晚于活动开始日期");
        }
        if (type.equals("0")) {
            JSONObject merchant = find(records(AREA, "merchants"), "MerchantID", request.get("mctId"));
            if (merchant == null || !merchant.getString("MemberID").equals(memberId)) {
                return failure("请选择所属商户");
            }
            a.put("MerchantID", merchant.getString("MerchantID")).put("Summary", request.text("summary"))
                    .put("OriginalPrice", amount(request.text("originalPrice"), 0)).put("Price", amount(request.text("price"), 0))
                    .put("LifDarenRbt", amount(request.text("brokerage"), 0)).put("ResDarenRbt", amount(request.text("brokerage"), 0))
                    .put("KeyVaildDateS", request.text("keyVaildDateS")).put("KeyVaildDateE", request.text("keyVaildDateE"))
                    .put("IsAnyTimeReturn", request.text("isAnyTimeReturn")).put("IsExpiredReturn", request.text("isExpiredReturn"))
                    .put("IsReservation", request.text("isReservation")).put("Fee", "");
        } else {
            a.put("Fee", request.text("fee")).put("Summary", "").put("Price", 0).put("OriginalPrice", 0);
        }
        a.put("FirstClassID", category.getString("ParentId")).put("SecondClassID", category.getString("ClassId"))
                .put("ActivityName", request.text("activityName")).put("Content", request.text("content"))
                .put("Explain", request.text("explain")).put("RegStopTime", request.text("regStopTime"))
                .put("ActStartDate", request.text("actStartDate")).put("ActEndDate", request.text("actEndDate"))
                .put("ActStartTime", request.text("actStartTime")).put("ActEndtTime", request.text("actEndTime"))
                .put("CityID", request.text("cityIDTxt")).put("AreaID", request.text("areaIDTxt"))
                .put("DistrictID", request.text("districtIDTxt")).put("Address", request.text("address"))
                .put("PeoperNumMin", String.valueOf(peopleMin)).put("PeoperNumMax", String.valueOf(peopleMax))
                .put("AgeMin", String.valueOf(ageMin)).put("AgeMax", String.valueOf(ageMax)).put("Sex", request.text("sexTxt"));
        if (!request.text("operation").equals("2")) {
            records(AREA, "activities").put(a);
        }
        return success().put("msg", request.text("operation").equals("2") ? "修改成功" : "发布成功")
                .put("ActivityId", a.getString("ActivityID"));
    }

    /** The member's own activities of a type (activityType) in a status, paged. */
    private JSONObject myActivities(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONArray list = new JSONArray();
        JSONArray activities = records(AREA, "activities");
        for (int i = 0; i < activities.length(); i++) {
            JSONObject a = activities.getJSONObject(i);
            if (a.getString("MemberID").equals(member.getString("memberId")) && a.getString("ActivityType").equals(request.text("activityType"))
                    && a.getString("Status").equals(request.text("status"))) {
                list.put(view(a));
            }
        }
        return success().put("ActivityList", page(list, request.get("pageIndex"), "10"));
    }

    /** Deletes (operation "1") or submits for audit (operation "2") one of the member's planned activities. */
    private JSONObject options(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONObject a = find(records(AREA, "activities"), "ActivityID", request.get("actId"));
        if (a == null || !a.getString("MemberID").equals(member.getString("memberId"))) {
            return failure("活动不存在");
        }
        if (!a.getString("Status").equals("1")) {
            return failure("只能操作策划中的活动");
        }
        switch (request.text("operation")) {
            case "1":
                remove(records(AREA, "activities"), "ActivityID", a.getString("ActivityID"));
                remove(records(AREA, "posters"), "ActivityID", a.getString("ActivityID"));
                return success().put("msg", "删除成功");
            case "2":
                a.put("Status", "2");
                return success().put("msg", "提交成功，请等待审核");
            default:
                return failure("操作类型错误");
        }
    }

    private JSONObject posterList(Request request) throws JSONException {
        if (member(request) == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONObject a = find(records(AREA, "activities"), "ActivityID", request.get("activityId"));
        if (a == null) {
            return failure("活动不存在");
        }
        return success().put("ActivityPosterList", posters(a.getString("ActivityID")));
    }

    /** The posters of the member's activity, replaced by the uploaded ones (big, middle and small copies); one must be the cover. */
    private JSONObject posterAdd(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONObject a = find(records(AREA, "activities"), "ActivityID", request.get("activityId"));
        if (a == null || !a.getString("MemberID").equals(member.getString("memberId"))) {
            return failure("活动不存在");
        }
        int count = number(request.text("picCount"), 0);
        if (count < 1) {
            return failure("请先上传图片");
        }
        int covers = 0;
        for (int i = 1; i <= count; i++) {
            if (!request.files.containsKey("actBigUrl" + i)) {
                return failure("第" + i + "张图片上传失败");
            }
            if (request.text("IsFrontCover" + i).equals("1")) {
                covers++;
            }
        }
        if (covers != 1) {
            return failure("请设置一张图片为封面");
        }
        JSONArray posters = records(AREA, "posters");
        remove(posters, "ActivityID", a.getString("ActivityID"));
        for (int i = 1; i <= count; i++) {
            String big = server.store(request.files.get("actBigUrl" + i));
            posters.put(new JSONObject().put("ActivityID", a.getString("ActivityID")).put("BigPoster", big)
                    .put("MidPoster", stored(request, "actMidUrl" + i, big)).put("SmlPoster", stored(request, "actSmlUrl" + i, big))
                    .put("IsFrontCover", request.text("IsFrontCover" + i)));
        }
        return success().put("msg", "海报上传成功");
    }

    private String stored(Request request, String file, String otherwise) {
        return request.files.containsKey(file) ? server.store(request.files.get(file)) : otherwise;
    }

    /**
     * Templates of a type (templateType): activity templates of an activity category (activityCategoryID), product
     * templates of a service class (svcClassID); "0" or none means all of the type.
     */
    private JSONObject templates(Request request) throws JSONException {
        String type = request.text("templateType");
        String classId = type.equals("MerchantActivityTemplate") ? request.text("activityCategoryID") : request.text("svcClassID");
        boolean anyClass = classId.isEmpty() || classId.equals("0") || classId.equals("null");
        JSONArray list = new JSONArray();
        JSONArray templates = records(AREA, "templates");
        for (int i = 0; i < templates.length(); i++) {
            JSONObject t = templates.getJSONObject(i);
            if ((type.isEmpty() || t.getString("TemplateType").equals(type)) && (anyClass || t.getString("ClassID").equals(classId))) {
                list.put(new JSONObject().put("Key", t.getString("Key")).put("Value", t.getString("Value")));
            }
        }
        return success().put("msg", list.length() == 0 ? "暂无模板" : "请选择模板").put("KeyValueList", list);
    }

    /** The merchants the member owns, as one picker list or another (its list name, name and id fields). */
    private JSONObject merchants(Request request, String listName, String nameField, String idField) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONArray list = new JSONArray();
        JSONArray merchants = records(AREA, "merchants");
        for (int i = 0; i < merchants.length(); i++) {
            JSONObject m = merchants.getJSONObject(i);
            if (m.getString("MemberID").equals(member.getString("memberId"))) {
                list.put(new JSONObject().put(nameField, m.getString("AllName")).put(idField, m.getString("MerchantID"))
                        .put("IsSpecial", m.getString("IsSpecial")));
            }
        }
        return success().put("msg", list.length() == 0 ? "您还没有商户" : "请选择商户").put(listName, list);
    }
}
