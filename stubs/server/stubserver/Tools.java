// Part of the server stand-in (see StandInServer): the tools area's addresses; its records sit in seed.json under "tools".
// Kinds: "invitedUsers" (InviterId, MemberId, JoinedDate, InviteState), "sentMessages" (the SMS and e-mails sent to
// them), "adverts" (AppMctIndexID, MerchantID, CityID, Title, IsWebUrl "0" goods / "1" web / "2" menu, Url, SvcId,
// DisplayPosition ALL/APP/WWZ, OldImgUrl), "customerServices" (MerchantID, MemberId), "products" (a merchant's products
// that are not among its goods, with the goods' fields: Status Projecting, Auditing, Violation, or OffShelf; once
// audited they move into the merchant area's goods as OnSale, and goods taken off the shelf stay there as OffShelf) and
// "menuModels".
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class Tools extends Area {
    private static final String KEY = "tools";
    private static final String LOST = "用户信息丢失，请重新登录";
    /** The product list's tab statuses and the goods statuses they show. */
    private static final Map<String, String> STATUS = new LinkedHashMap<String, String>();

    static {
        STATUS.put("SVCProjecting", "Projecting");
        STATUS.put("SVCAuditing", "Auditing");
        STATUS.put("SVCSelling", "OnSale");
        STATUS.put("SVCUnder", "OffShelf");
        STATUS.put("SVCViolation", "Violation");
    }

    Tools(StandInServer server) {
        super(server);
    }

    @Override
    JSONObject answer(String name, Request request) throws JSONException {
        switch (name) {
            case "MemberPublicInviteList.ashx":
                return invitedUsers(request);
            case "SendSms.ashx":
                return send(request, "SMS");
            case "SendEmails.ashx":
                return send(request, "Email");
            case "ActivityMemberList.ashx":
                return activityMembers(request);
            case "UpAdList_2.ashx":
                return adverts(request);
            case "UpAdServiceAdd_2.ashx":
                return saveAdvert(request);
            case "UpAdDelete.ashx":
                return deleteAdvert(request);
            case "CustomerServiceList.ashx":
                return customerServices(request);
            case "CustomerServiceAdd.ashx":
                return addCustomerService(request);
            case "CustomerServiceDelete.ashx":
                return deleteCustomerService(request);
            case "MemberServiceList_1_0.ashx":
                return products(request);
            case "ServiceAdd_1.ashx":
                return saveProduct(request);
            case "ServicePosterList.ashx":
                return productPosters(request);
            case "ServiceOptions.ashx":
                return productOption(request);
            case "ServiceCopy.ashx":
                return copyProduct(request);
            case "SvcAudit.ashx":
                return auditProduct(request);
            case "TemplateDetail.ashx":
                return templateDetail(request);
            case "MerchantOptions.ashx":
                return merchantOption(request);
            case "CloudMenuModelList.ashx":
                return success().put("modelList", records(KEY, "menuModels"));
            case "MerchantCloudMenuModel.ashx":
                return changeMenuModel(request);
            case "CityAndCityType13.ashx":
                return menuMerchant(request);
            default:
                return null;
        }
    }

    // ---- my users (members who joined with my public invite code) ------------------------------------------------

    /** The members the asking member invited: the seeded ones and those who registered with his public code. */
    private JSONArray usersOf(String inviterId) throws JSONException {
        JSONArray rows = new JSONArray();
        JSONArray invited = records(KEY, "invitedUsers");
        for (int i = 0; i < invited.length(); i++) {
            JSONObject invite = invited.getJSONObject(i);
            JSONObject user = memberById(invite.getString("MemberId"));
            if (invite.getString("InviterId").equals(inviterId) && user != null) {
                rows.put(userRow(user, invite.getString("JoinedDate"), invite.getString("InviteState")));
            }
        }
        JSONArray members = data.getJSONArray("members");
        for (int i = 0; i < members.length(); i++) {
            JSONObject user = members.getJSONObject(i);
            if (inviterId.equals(user.optString("invitedBy"))) {
                rows.put(userRow(user, user.optString("regDate"), "已注册"));
            }
        }
        return rows;
    }

    private static JSONObject userRow(JSONObject user, String joined, String state) throws JSONException {
        return new JSONObject().put("MemberId", user.getString("memberId")).put("NickName", user.optString("nick"))
                .put("RealName", user.optString("name")).put("Account", user.getString("account")).put("Email", user.optString("email"))
                .put("JoinedDate", joined).put("InviteState", state).put("PhotoBigUrl", user.optString("photoMidUrl"));
    }

    private JSONObject invitedUsers(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure(LOST);
        }
        return success().put("MemPublicInviteList", page(usersOf(member.getString("memberId")), request.get("pageIndex"), null));
    }

    /** An SMS or e-mail to some of the member's users: each one is kept with its receiver and printed as the gateway would send it. */
    private JSONObject send(Request request, String type) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure(LOST);
        }
        boolean sms = type.equals("SMS");
        String content = request.text(sms ? "smsContent" : "emailContent").trim();
        if (!sms && request.text("title").trim().isEmpty()) {
            return failure("请输入邮件标题");
        }
        if (content.isEmpty()) {
            return failure(sms ? "请输入短信内容" : "请输入邮件内容");
        }
        JSONArray users = usersOf(member.getString("memberId"));
        JSONArray receivers = new JSONArray();
        for (String id : request.text("toMemberIds").split(",")) {
            JSONObject user = find(users, "MemberId", id.trim());
            if (user == null) {
                return failure(id.trim().isEmpty() ? "请选择用户" : "只能发送给您的用户");
            }
            receivers.put(user);
        }
        JSONArray sent = records(KEY, "sentMessages");
        for (int i = 0; i < receivers.length(); i++) {
            JSONObject user = receivers.getJSONObject(i);
            String to = user.getString(sms ? "Account" : "Email");
            sent.put(new JSONObject().put("Type", type).put("MemberId", member.getString("memberId")).put("ToMemberId", user.getString("MemberId"))
                    .put("To", to).put("Title", request.text("title")).put("Content", content).put("SendTime", now()));
            System.out.println((sms ? "sms to " : "mail to ") + to + ": " + content);
        }
        return success().put("msg", (sms ? "短信" : "邮件") + "已发送给" + receivers.length() + "位用户");
    }

    /** Who joined an activity the member organises (the events area keeps the activities and joins). */
    private JSONObject activityMembers(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure(LOST);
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

    // ---- adverts ---------------------------------------------------------------------------------------------

    private JSONObject merchantById(String id) throws JSONException {
        return find(records("merchant", "merchants"), "MerchantID", id);
    }

    /** The member's own merchant by id, or null. */
    private JSONObject ownMerchant(JSONObject member, String merchantId) throws JSONException {
        JSONObject merchant = merchantById(merchantId);
        return merchant != null && merchant.optString("MemberId").equals(member.getString("memberId")) ? merchant : null;
    }

    private String placeName(String cityId) throws JSONException {
        JSONObject city = find(data.getJSONArray("cities"), "CityId", cityId);
        return city == null ? "" : city.getString("CityName");
    }

    /** A merchant's goods on sale now, by id, or null. */
    private JSONObject goodsOnSale(String merchantId, String serviceId) throws JSONException {
        JSONObject goods = find(records("merchant", "goods"), "ServiceId", serviceId);
        String now = now();
        return goods != null && goods.getString("MerchantID").equals(merchantId) && "OnSale".equals(goods.optString("Status"))
                && goods.optString("SaleStart").compareTo(now) <= 0 && goods.optString("SaleEnd").compareTo(now) >= 0 ? goods : null;
    }

    /** A merchant's adverts (both list addresses answer the same). */
    private JSONObject adverts(Request request) throws JSONException {
        JSONObject merchant = merchantById(request.get("merchantId"));
        if (merchant == null) {
            return failure("商户不存在");
        }
        JSONArray rows = new JSONArray();
        JSONArray adverts = records(KEY, "adverts");
        for (int i = 0; i < adverts.length(); i++) {
            JSONObject advert = adverts.getJSONObject(i);
            if (advert.getString("MerchantID").equals(merchant.getString("MerchantID"))) {
                JSONObject goods = find(records("merchant", "goods"), "ServiceId", advert.optString("SvcId"));
                rows.put(new JSONObject(advert.toString()).put("CityName", placeName(advert.getString("CityID")))
                        .put("SvcName", goods == null ? "" : goods.getString("SvcName")));
            }
        }
        return success().put("UpAdModelList", rows);
    }

    /** Publishes (operation "1") or changes (operation "2") a merchant's advert; a new one needs its picture (oldImgUrl). */
    private JSONObject saveAdvert(Request request) throws JSONException {
        JSONObject merchant = merchantById(request.get("merchantId"));
        if (merchant == null) {
            return failure("商户不存在");
        }
        String merchantId = merchant.getString("MerchantID");
        boolean adding = !request.text("operation").equals("2");
        JSONObject advert;
        if (adding) {
            advert = new JSONObject().put("AppMctIndexID", nextId()).put("MerchantID", merchantId).put("CreateDate", now());
        } else {
            advert = find(records(KEY, "adverts"), "AppMctIndexID", request.get("appMctIndexID"));
            if (advert == null || !advert.getString("MerchantID").equals(merchantId)) {
                return failure("广告不存在");
            }
        }
        if (request.text("title").trim().isEmpty()) {
            return failure("请填写广告标题");
        }
        if (find(data.getJSONArray("cities"), "CityId", request.get("cityId")) == null) {
            return failure("请选择城市");
        }
        if (!request.text("displayPosition").matches("ALL|APP|WWZ")) {
            return failure("请选择广告通用范围");
        }
        String urlType = request.text("urlType");
        if (urlType.equals("0") && goodsOnSale(merchantId, request.get("serviceId")) == null) {
            return failure("请选择产品");
        }
        if (urlType.equals("1") && request.text("url").trim().isEmpty()) {
            return failure("请填写web跳转地址");
        }
        if (!urlType.matches("[012]")) {
            return failure("请选择链接地址");
        }
        byte[] picture = request.files.get("oldImgUrl");
        boolean newPicture = adding || request.text("isChange").equals("1");
        if (newPicture && (picture == null || picture.length == 0)) {
            return failure("请上传图片");
        }
        if (newPicture) {
            advert.put("OldImgUrl", server.store(picture));
        }
        advert.put("Title", request.text("title").trim()).put("CityID", request.text("cityId")).put("IsWebUrl", urlType)
                .put("Url", urlType.equals("1") ? request.text("url").trim() : "").put("SvcId", urlType.equals("0") ? request.text("serviceId") : "")
                .put("DisplayPosition", request.text("displayPosition")).put("ModifyDate", now());
        if (adding) {
            records(KEY, "adverts").put(advert);
        }
        return success().put("msg", adding ? "广告发布成功" : "广告修改成功");
    }

    private JSONObject deleteAdvert(Request request) throws JSONException {
        return remove(records(KEY, "adverts"), "AppMctIndexID", request.text("appMctIndexID")) == 0 ? failure("广告不存在")
                : success().put("msg", "广告删除成功");
    }

    // ---- customer service staff --------------------------------------------------------------------------------

    /** The members who answer a merchant's customers (customerServices: MerchantID, MemberId). */
    private JSONObject customerServices(Request request) throws JSONException {
        if (member(request) == null) {
            return failure(LOST);
        }
        JSONArray rows = new JSONArray();
        JSONArray services = records(KEY, "customerServices");
        for (int i = 0; i < services.length(); i++) {
            JSONObject service = services.getJSONObject(i);
            JSONObject staff = memberById(service.getString("MemberId"));
            if (service.getString("MerchantID").equals(request.text("merchantId")) && staff != null) {
                rows.put(new JSONObject().put("MemberId", staff.getString("memberId")).put("NickName", staff.optString("nick"))
                        .put("Account", staff.getString("account")).put("PhotoMidUrl", staff.optString("photoMidUrl")));
            }
        }
        return success().put("CusServiceMemberList", rows);
    }

    /** The staff record of a member at the merchant, or null. */
    private JSONObject staffRecord(String merchantId, String memberId) throws JSONException {
        JSONArray services = records(KEY, "customerServices");
        for (int i = 0; i < services.length(); i++) {
            JSONObject service = services.getJSONObject(i);
            if (service.getString("MerchantID").equals(merchantId) && service.getString("MemberId").equals(memberId)) {
                return service;
            }
        }
        return null;
    }

    /** The merchant's owner makes the member with the phone one of its customer-service staff. */
    private JSONObject addCustomerService(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure(LOST);
        }
        JSONObject merchant = ownMerchant(member, request.get("merchantId"));
        if (merchant == null) {
            return failure("商户不存在");
        }
        JSONObject staff = memberByAccount(request.text("phone").trim());
        if (staff == null) {
            return failure("该手机号还不是会员");
        }
        if (staffRecord(merchant.getString("MerchantID"), staff.getString("memberId")) != null) {
            return failure("该会员已是您的客服");
        }
        records(KEY, "customerServices").put(new JSONObject().put("MerchantID", merchant.getString("MerchantID"))
                .put("MemberId", staff.getString("memberId")));
        return success().put("msg", "添加客服成功");
    }

    private JSONObject deleteCustomerService(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure(LOST);
        }
        JSONObject merchant = ownMerchant(member, request.get("merchantId"));
        JSONObject staff = merchant == null ? null : staffRecord(merchant.getString("MerchantID"), request.text("serviceMemberId"));
        if (staff == null) {
            return failure("客服不存在");
        }
        JSONArray services = records(KEY, "customerServices");
        for (int i = services.length() - 1; i >= 0; i--) {
            if (services.get(i) == staff) {
                services.remove(i);
            }
        }
        return success().put("msg", "删除客服成功");
    }

    // ---- online products ------------------------------------------------------------------------------------------

    /** A product of the member's merchants, wherever it is kept (not yet on sale here, on sale or off the shelf with the goods). */
    private JSONObject ownProduct(JSONObject member, String serviceId) throws JSONException {
        JSONObject product = find(records(KEY, "products"), "ServiceId", serviceId);
        if (product == null) {
            product = find(records("merchant", "goods"), "ServiceId", serviceId);
        }
        return product != null && ownMerchant(member, product.getString("MerchantID")) != null ? product : null;
    }

    /** A product as the product screens read it: the stored fields under the names they use. */
    private JSONObject productView(JSONObject p) throws JSONException {
        JSONObject merchant = merchantById(p.getString("MerchantID"));
        JSONObject special = find(records("events", "merchants"), "MerchantID", p.getString("MerchantID"));
        JSONObject category = find(data.getJSONArray("categories"), "ClassId", p.optString("ClassID"));
        JSONObject parent = category == null ? null : find(data.getJSONArray("categories"), "ClassId", category.getString("ParentId"));
        JSONArray shops = new JSONArray();
        JSONArray ids = p.getJSONArray("ShopIds");
        for (int i = 0; i < ids.length(); i++) {
            JSONObject shop = find(records("merchant", "shops"), "MerchantShopId", ids.getString(i));
            if (shop != null) {
                shops.put(new JSONObject().put("MerchantShopId", shop.getString("MerchantShopId")).put("MerchantShopName", shop.getString("ShopName")));
            }
        }
        String status = "";
        for (Map.Entry<String, String> s : STATUS.entrySet()) {
            status = s.getValue().equals(p.optString("Status")) ? s.getKey() : status;
        }
        return new JSONObject().put("ServiceID", p.getString("ServiceId")).put("Status", status).put("SvcName", p.getString("SvcName"))
                .put("SvcSimpleName", p.getString("SvcSimpleName")).put("MerchantID", p.getString("MerchantID"))
                .put("MerchantName", merchant == null ? "" : merchant.getString("AllName"))
                .put("IsSpecial", special == null ? "0" : special.getString("IsSpecial")).put("ServiceShos", shops)
                .put("ClassID", p.optString("ClassID")).put("ClassName", category == null ? "" : category.getString("ClassName"))
                .put("ClassParentID", parent == null ? "" : parent.getString("ClassId"))
                .put("ClassParentName", parent == null ? "" : parent.getString("ClassName")).put("Explain", p.optString("Explain"))
                .put("Introduction", p.optString("Introduction")).put("Price", p.get("Price")).put("OriginalPrice", p.get("OriginalPrice"))
                .put("CommissionRate", p.optString("CommissionRate", "1")).put("Quantity", p.optString("Stock"))
                .put("ShelfTime", p.optString("SaleEnd").length() >= 16 ? p.optString("SaleEnd").substring(0, 16) : p.optString("SaleEnd"))
                .put("KeyVaildDateS", p.optString("KeyVaildDateS", day(p.optString("SaleStart"))))
                .put("KeyVaildDateE", p.optString("KeyVaildDateE", day(p.optString("SaleEnd"))))
                .put("IsAnyTimeReturn", p.optString("IsAnyTimeReturn")).put("IsExpiredReturn", p.optString("IsExpiredReturn"))
                .put("IsReservation", p.optString("IsReservation")).put("IsWuLiu", p.optString("IsWuLiu", "0"))
                .put("ViolationDescription", p.optString("ViolationDescription")).put("ModifyDate", p.optString("ModifyDate"));
    }

    /** The member's products in one status (the tab's SVC... name), ten a page. */
    private JSONObject products(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure(LOST);
        }
        String status = STATUS.get(request.text("status"));
        JSONArray rows = new JSONArray();
        for (String kind : new String[] { KEY, "merchant" }) {
            JSONArray list = records(kind, kind.equals(KEY) ? "products" : "goods");
            for (int i = 0; i < list.length(); i++) {
                JSONObject p = list.getJSONObject(i);
                if (p.optString("Status").equals(status) && ownMerchant(member, p.getString("MerchantID")) != null) {
                    rows.put(productView(p));
                }
            }
        }
        return success().put("memberSerivceInfo", page(rows, request.get("pageIndex"), null));
    }

    /** The date part of a time ("yyyy-MM-dd HH:mm:ss"); goods seeded without valid dates are valid while on sale. */
    private static String day(String time) {
        return time.length() >= 10 ? time.substring(0, 10) : time;
    }

    private static String yesNo(String flag) {
        return "1".equals(flag) ? "Yes" : "No";
    }

    /** Publishes a new product (serviceId "0") or saves an edit of one in development: it waits in development to be submitted. */
    private JSONObject saveProduct(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure(LOST);
        }
        JSONObject merchant = ownMerchant(member, request.get("merchantId"));
        if (merchant == null || !"Contracted".equals(merchant.optString("Status"))) {
            return failure("请选择所属商户");
        }
        String id = request.text("serviceId");
        boolean adding = id.isEmpty() || id.equals("0");
        JSONObject product;
        if (adding) {
            product = new JSONObject().put("ServiceId", nextId()).put("Sold", 0).put("ResDarenRbt", 0);
        } else {
            product = ownProduct(member, id);
            if (product == null || !"Projecting".equals(product.optString("Status"))) {
                return failure("只能修改开发中的产品");
            }
        }
        JSONArray shopIds = new JSONArray();
        for (String shopId : request.text("mctShopIDs").split(",")) {
            JSONObject shop = find(records("merchant", "shops"), "MerchantShopId", shopId.trim());
            if (shop == null || !shop.getString("MerchantID").equals(merchant.getString("MerchantID"))) {
                return failure("请选择所属店铺");
            }
            shopIds.put(shop.getString("MerchantShopId"));
        }
        JSONObject category = find(data.getJSONArray("categories"), "ClassId", request.get("classId"));
        if (category == null || category.getString("ParentId").equals("0")) {
            return failure("请选择产品二级类别");
        }
        double price = amount(request.text("price"), -1);
        double originalPrice = amount(request.text("originalPrice"), -1);
        if (price <= 0 || originalPrice < price) {
            return failure("城与城价格须大于0且不高于原价格");
        }
        int quantity = number(request.text("quantity"), 0);
        if (quantity <= 0) {
            return failure("产品数量须大于0");
        }
        if (request.text("keyVaildDateE").compareTo(request.text("keyVaildDateS")) < 0) {
            return failure("结束日期不能早于开始日期");
        }
        int pictures = number(request.text("picCount"), 0);
        JSONArray posters = new JSONArray();
        String cover = null;
        String coverSmall = "";
        for (int i = 1; i <= pictures; i++) {
            byte[] big = request.files.get("photoBigUrl" + i);
            if (big == null || big.length == 0) {
                return failure("请先上传图片");
            }
            String url = server.store(big);
            posters.put(url);
            if ("1".equals(request.text("IsFrontCover" + i))) {
                cover = url;
                byte[] small = request.files.get("photoSmlUrl" + i);
                coverSmall = small == null ? url : server.store(small);
            }
        }
        if (pictures == 0) {
            return failure("请先上传图片");
        }
        if (cover == null) {
            return failure("请先设置某一张图片为封面");
        }
        product.put("MerchantID", merchant.getString("MerchantID")).put("ShopIds", shopIds).put("ClassID", category.getString("ClassId"))
                .put("SvcName", request.text("svcName").trim()).put("SvcSimpleName", request.text("svcSimpleName").trim())
                .put("Explain", request.text("explain")).put("Introduction", request.text("introduction")).put("Price", price)
                .put("OriginalPrice", originalPrice).put("CommissionRate", request.text("commissionRate"))
                .put("LifDarenRbt", Math.round(price * amount(request.text("commissionRate"), 0)) / 100.0).put("Stock", quantity)
                .put("SaleStart", "").put("SaleEnd", request.text("shelfTime") + ":00").put("KeyVaildDateS", request.text("keyVaildDateS"))
                .put("KeyVaildDateE", request.text("keyVaildDateE")).put("IsAnyTimeReturn", yesNo(request.text("isAnyTimeReturn")))
                .put("IsExpiredReturn", yesNo(request.text("isExpiredReturn"))).put("IsReservation", yesNo(request.text("isReservation")))
                .put("IsWuLiu", request.text("isWuLiu")).put("Posters", posters).put("CoverPoster", cover).put("SmlPoster", coverSmall)
                .put("Status", "Projecting").put("ViolationDescription", "").put("ModifyDate", now());
        if (adding) {
            records(KEY, "products").put(product);
        }
        return success().put("msg", adding ? "产品已保存，请在开发中提交审核" : "产品修改成功");
    }

    private JSONObject productPosters(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure(LOST);
        }
        JSONObject product = ownProduct(member, request.get("serviceId"));
        if (product == null) {
            return failure("产品不存在");
        }
        JSONArray rows = new JSONArray();
        JSONArray posters = product.optJSONArray("Posters");
        for (int i = 0; posters != null && i < posters.length(); i++) {
            rows.put(new JSONObject().put("BigPoster", posters.getString(i))
                    .put("IsCover", posters.getString(i).equals(product.optString("CoverPoster")) ? "1" : "0"));
        }
        return success().put("svcPoster", rows);
    }

    /** Option "1" submits a product in development for audit, "2" deletes it, "3" takes a product on sale off the shelf. */
    private JSONObject productOption(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure(LOST);
        }
        JSONObject product = ownProduct(member, request.get("serviceId"));
        if (product == null) {
            return failure("产品不存在");
        }
        String status = product.optString("Status");
        switch (request.text("option")) {
            case "1":
                if (!status.equals("Projecting")) {
                    return failure("只能提交开发中的产品");
                }
                product.put("Status", "Auditing").put("ModifyDate", now());
                return success().put("msg", "提交成功，请等待审核");
            case "2":
                if (!status.equals("Projecting")) {
                    return failure("只能删除开发中的产品");
                }
                remove(records(KEY, "products"), "ServiceId", product.getString("ServiceId"));
                return success().put("msg", "删除成功");
            case "3":
                if (!status.equals("OnSale")) {
                    return failure("只能下架在售的产品");
                }
                product.put("Status", "OffShelf").put("ModifyDate", now());
                return success().put("msg", "下架成功");
            default:
                return failure("操作不正确");
        }
    }

    /** A copy of a product starts in development under a new id. */
    private JSONObject copyProduct(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure(LOST);
        }
        JSONObject product = ownProduct(member, request.get("serviceId"));
        if (product == null) {
            return failure("产品不存在");
        }
        JSONObject copy = new JSONObject(product.toString()).put("ServiceId", nextId()).put("Status", "Projecting").put("Sold", 0)
                .put("SaleStart", "").put("ViolationDescription", "").put("ModifyDate", now());
        records(KEY, "products").put(copy);
        return success().put("msg", "复制成功，请在开发中查看");
    }

    /** A product in audit passes: it goes on sale among the merchant's goods until its shelf time. */
    private JSONObject auditProduct(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure(LOST);
        }
        JSONObject product = ownProduct(member, request.get("serviceId"));
        if (product == null || !"Auditing".equals(product.optString("Status"))) {
            return failure("该产品不在审核中");
        }
        remove(records(KEY, "products"), "ServiceId", product.getString("ServiceId"));
        records("merchant", "goods").put(product.put("Status", "OnSale").put("SaleStart", now()).put("ModifyDate", now()));
        return success().put("msg", "审核通过，产品已上架");
    }

    /** One template's content (activity or product template, kept by the events area with its TemplateKeyValue list). */
    private JSONObject templateDetail(Request request) throws JSONException {
        JSONObject template = find(records("events", "templates"), "Key", request.get("templateID"));
        if (template == null) {
            return failure("模板不存在");
        }
        return success().put("TemDetail", template);
    }

    // ---- a merchant's details ------------------------------------------------------------------------------------

    /** "Audit" sends a merchant being filled in (or returned) for review; "Delete" removes one not yet contracted. */
    private JSONObject merchantOption(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure(LOST);
        }
        JSONObject merchant = ownMerchant(member, request.get("merchantId"));
        if (merchant == null) {
            return failure("商户不存在");
        }
        String status = merchant.optString("Status");
        if (request.text("option").equals("Audit")) {
            if (!status.equals("Projecting") && !status.equals("Returned")) {
                return failure("该商户不能提交审核");
            }
            if (merchant.optString("BusinessLicense").isEmpty() || merchant.optString("Logo").isEmpty()) {
                return failure("请先完善商户资料");
            }
            merchant.put("Status", "Processing").put("ModifyDate", now());
            return success().put("msg", "提交成功，请等待审核");
        }
        if (request.text("option").equals("Delete")) {
            if (status.equals("Contracted")) {
                return failure("已签约的商户不能删除");
            }
            remove(records("merchant", "merchants"), "MerchantID", merchant.getString("MerchantID"));
            return success().put("msg", "删除成功");
        }
        return failure("操作不正确");
    }

    /** Sets a contracted merchant's menu model; the menu follows it (the menu area's ModelType). */
    private JSONObject changeMenuModel(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure(LOST);
        }
        JSONObject merchant = ownMerchant(member, request.get("merchantId"));
        if (merchant == null || !"Contracted".equals(merchant.optString("Status"))) {
            return failure("商户不存在");
        }
        JSONObject model = find(records(KEY, "menuModels"), "CloudMenuModelID", request.get("cloudMenuModelId"));
        if (model == null) {
            return failure("点餐模式不存在");
        }
        merchant.put("CloudMenuModelID", model.getString("CloudMenuModelID")).put("CloudMenuModelName", model.getString("ModelName"));
        JSONObject menu = find(records("menu", "settings"), "MerchantID", merchant.getString("MerchantID"));
        if (menu != null) {
            menu.put("ModelType", model.getString("CloudMenuModelID"));
        }
        return success().put("msg", "点餐模式已更换为" + model.getString("ModelName"));
    }

    /** A restaurant's menu settings for an advert's menu link, as the menu area lists them. */
    private JSONObject menuMerchant(Request request) throws JSONException {
        JSONObject merchant = find(records("menu", "settings"), "MerchantID", request.get("merchantId"));
        if (merchant == null) {
            return failure("该商户暂未开通点餐");
        }
        return success().put("CACT13SesionModel", new Menu(server).merchantRow(merchant));
    }
}
