// Part of the server stand-in (see StandInServer): the menu area's addresses; its records sit in seed.json under "menu".
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Restaurant menus: the menu settings of the merchants that take menu orders (the merchants, their owners and shops
 * are the merchant area's records), dish classes and dishes, seats and the members' orders, paid from the balance of
 * the member's VIP card of the merchant (the cards area's memberCards). The merchant's side (classes, dishes,
 * settings, seats) acts on the merchant the member owns.
 */
final class Menu extends Area {
    private static final String KEY = "menu";

    Menu(StandInServer server) {
        super(server);
    }

    @Override
    JSONObject answer(String name, Request request) throws JSONException {
        switch (name) {
            case "GetMerchantCloudMenuList.ashx":
                return merchantList(request);
            case "GetCloudMenuClassList_1.ashx":
                return classesToOrder(request);
            case "GetCloudMenuList_2.ashx":
                return dishesToOrder(request);
            case "AddCloudMenuOrder_1.ashx":
                return addOrder(request);
            case "CloudMenuPeiSongTime.ashx":
                return deliveryTimes(request);
            case "CloudMenuOrderPayCheck_1.ashx":
                return payCheck(request);
            case "CloudMenuOrderPay_1.ashx":
                return pay(request);
            case "SuccessOrderMsg.ashx":
                return orderResult(request);
            case "GetCloudMenuOrder_1.ashx":
                return myOrders(request);
            case "DeleteCloudMenuOrder.ashx":
                return cancelOrder(request);
            case "CloudMenuClassList.ashx":
                return ownClasses(request);
            case "AddCloudMenuClass.ashx":
            case "EditCloudMenuClass.ashx":
                return saveClass(request, name.startsWith("Add"));
            case "DeleteCloudMenuClass.ashx":
                return deleteClass(request);
            case "CloudMenuList_3.ashx":
                return ownDishes(request);
            case "AddCloudMenu_3.ashx":
            case "EditCloudMenu_3.ashx":
                return saveDish(request, name.startsWith("Add"));
            case "DeleteCloudMenu.ashx":
                return deleteDish(request);
            case "GetMerchantMLJ.ashx":
                return settings(request);
            case "SetCloudMenuActivity_1.ashx":
                return saveSettings(request);
            case "SeatList.ashx":
                return seats(request);
            case "AddSeat.ashx":
            case "EditSeat.ashx":
                return saveSeat(request, name.startsWith("Add"));
            case "DeleteSeat.ashx":
                return deleteSeat(request);
            default:
                return null;
        }
    }

    // ---- finding a restaurant ----------------------------------------------------------------------------------

    /** The menu merchants by city, area, business district and class (a parent class takes its children), nearest first when a point is given. */
    private JSONObject merchantList(Request request) throws JSONException {
        if (member(request) == null) {
            return failure("用户信息丢失，请重新登录");
        }
        String city = request.text("CityID");
        String area = request.text("AreaID");
        String district = request.text("DistrictID");
        String classId = request.text("ClassID");
        String keyword = request.text("keyword");
        List<JSONObject> found = new ArrayList<JSONObject>();
        JSONArray menus = records(KEY, "settings");
        for (int i = 0; i < menus.length(); i++) {
            JSONObject m = menus.getJSONObject(i);
            JSONObject merchant = merchantRecord(m.getString("MerchantID"));
            if (merchant != null && (city.isEmpty() || city.equals(merchant.getString("CityID")))
                    && (area.isEmpty() || area.equals(merchant.getString("AreaID"))) && (district.isEmpty() || hasShopIn(m, district))
                    && (classId.isEmpty() || inClass(merchant.getString("ClassID"), classId))
                    && (keyword.isEmpty() || merchant.getString("AllName").contains(keyword))) {
                found.add(m);
            }
        }
        double x = amount(request.text("MapX"), Double.NaN);
        double y = amount(request.text("MapY"), Double.NaN);
        if (!Double.isNaN(x) && !Double.isNaN(y)) {
            final Map<JSONObject, Double> distances = new IdentityHashMap<JSONObject, Double>();
            for (JSONObject m : found) {
                distances.put(m, distance(m, x, y));
            }
            found.sort((a, b) -> Double.compare(distances.get(a), distances.get(b)));
        }
        JSONArray rows = new JSONArray();
        for (JSONObject m : found) {
            rows.put(merchantRow(m));
        }
        return success().put("MerchantList", page(rows, request.get("pageIndex"), request.get("pageSize")));
    }

    JSONObject merchantRow(JSONObject m) throws JSONException {
        JSONObject merchant = merchantRecord(m.getString("MerchantID"));
        JSONArray shops = new JSONArray();
        for (JSONObject shop : shopsOf(m.getString("MerchantID"))) {
            shops.put(shopChoice(shop));
        }
        boolean discount = "1".equals(m.getString("IsZCHowMuchLess"));
        String description = "";
        if (discount) {
            description = "满" + m.getString("Man") + "减" + m.getString("Jian");
            if ("1".equals(m.getString("IsZCNotice"))) {
                description += "，" + m.getString("Notice");
            }
        }
        return new JSONObject().put("MerchantID", m.getString("MerchantID")).put("MerchantName", merchant.getString("AllName"))
                .put("Logo", merchant.optString("Logo")).put("CloudMenuLogo", m.getString("CloudMenuLogo"))
                .put("ModelType", m.getString("ModelType")).put("IsSelectSeat", m.getString("IsSelectSeat"))
                .put("IsZCWaiMai", m.getString("IsZCWaiMai")).put("ShopList", shops).put("YHDescription", description)
                .put("Man", discount ? m.getString("Man") : "").put("Jian", discount ? m.getString("Jian") : "");
    }

    private boolean hasShopIn(JSONObject merchant, String district) throws JSONException {
        for (JSONObject shop : shopsOf(merchant.getString("MerchantID"))) {
            if (district.equals(shop.getString("DistrictID"))) {
                return true;
            }
        }
        return false;
    }

    /** True when the merchant's class is the class asked for or one of its children. */
    private boolean inClass(String merchantClass, String classId) throws JSONException {
        if (merchantClass.equals(classId)) {
            return true;
        }
        JSONObject category = find(data.getJSONArray("categories"), "ClassId", merchantClass);
        return category != null && classId.equals(category.getString("ParentId"));
    }

    /** The distance from the point to the merchant's nearest shop (longitude x, latitude y). */
    private double distance(JSONObject merchant, double x, double y) throws JSONException {
        double best = Double.MAX_VALUE;
        for (JSONObject shop : shopsOf(merchant.getString("MerchantID"))) {
            best = Math.min(best, Math.hypot(amount(shop.getString("MapX"), 0) - x, amount(shop.getString("MapY"), 0) - y));
        }
        return best;
    }

    // ---- ordering ------------------------------------------------------------------------------------------------

    private JSONObject classesToOrder(Request request) throws JSONException {
        JSONObject merchant = settingsOf(request.get("merchantId"));
        if (merchant == null) {
            return failure("商户不存在");
        }
        return success().put("MenuClassList", classesOf(merchant.getString("MerchantID")));
    }

    /** The dishes of a class a member can order: take-out (type 1) those delivered, eating in (type 2) those served at the shop. */
    private JSONObject dishesToOrder(Request request) throws JSONException {
        JSONObject menuClass = find(records(KEY, "classes"), "CloudMenuClassID", request.get("cloudMenuClassId"));
        if (menuClass == null) {
            return failure("菜品类别不存在");
        }
        String shopId = request.text("merchantShopId");
        boolean takeOut = "1".equals(request.text("type"));
        JSONArray rows = new JSONArray();
        for (JSONObject dish : dishesOf(menuClass.getString("CloudMenuClassID"))) {
            boolean served = takeOut ? "1".equals(dish.getString("IsHomeDelivery"))
                    : "1".equals(dish.getString("IsDDXF")) && (shopId.isEmpty() || contains(dish.getJSONArray("MctShopIDs"), shopId));
            if (served) {
                rows.put(new JSONObject().put("CloudMenuID", dish.getString("CloudMenuID")).put("MenuName", dish.getString("MenuName"))
                        .put("MenuPrice", dish.getString("MenuPriceCC")).put("MenuPrices", dish.getString("MenuPrice"))
                        .put("MenuImage", dish.getString("MenuImage")).put("MenuImageS", dish.getString("MenuImageS"))
                        .put("Description", dish.getString("Description")).put("IsHomeDelivery", dish.getString("IsHomeDelivery"))
                        .put("PackingPrice", dish.getString("PackingPrice")).put("AttributeList", dish.getJSONArray("AttributeList")));
            }
        }
        return success().put("MenuList", rows);
    }

    /**
     * Stores an order: eating in at a shop (isWaiMai 0; a merchant that books seats needs the party and the time) or
     * take-out from a merchant (isWaiMai 1, to an address). Each dish is charged at its app price; take-out takes the
     * merchant's discount off once the total reaches its threshold.
     */
    private JSONObject addOrder(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONArray goods;
        try {
            goods = new JSONObject(request.text("goods")).getJSONArray("goodList");
        } catch (JSONException e) {
            return failure("订单商品有误");
        }
        if (goods.length() == 0) {
            return failure("您还未选择任何商品");
        }
        boolean takeOut = "1".equals(request.text("isWaiMai"));
        JSONObject shop = null;
        JSONObject merchant;
        if (takeOut) {
            merchant = settingsOf(request.get("merchantId"));
            if (merchant == null) {
                return failure("商户不存在");
            }
            if (!"1".equals(merchant.getString("IsZCWaiMai")) && !"2".equals(merchant.getString("ModelType"))) {
                return failure("该商户暂不支持外卖");
            }
            if (request.text("address").isEmpty() || request.text("linkName").isEmpty() || request.text("linkPhone").isEmpty()) {
                return failure("请选择收货地址");
            }
        } else {
            shop = shop(request.get("merchantShopId"));
            merchant = shop == null ? null : settingsOf(shop.getString("MerchantID"));
            if (merchant == null) {
                return failure("请选择店铺");
            }
            if (!"0".equals(merchant.getString("IsSelectSeat"))
                    && (request.text("cloudMenuPerson").isEmpty() || request.text("bookDateTime").isEmpty())) {
                return failure("请选择预订时间和人数");
            }
        }
        JSONArray details = new JSONArray();
        double total = 0;
        for (int i = 0; i < goods.length(); i++) {
            JSONObject good = goods.getJSONObject(i);
            JSONObject dish = find(records(KEY, "dishes"), "CloudMenuID", good.optString("menuId"));
            int count = number(good.optString("amount"), 0);
            if (dish == null || !dish.getString("MerchantID").equals(merchant.getString("MerchantID"))) {
                return failure("菜品不存在或已下架");
            }
            if (count <= 0) {
                return failure("商品的数量不能为0");
            }
            double price = amount(dish.getString("MenuPriceCC"), 0);
            total += price * count;
            details.put(new JSONObject().put("CloudMenuID", dish.getString("CloudMenuID")).put("MenuName", dish.getString("MenuName"))
                    .put("MenuPrice", dish.getString("MenuPriceCC")).put("MenuAmount", String.valueOf(count))
                    .put("Attribute", good.optString("attribute")));
        }
        if (takeOut && "1".equals(merchant.getString("IsZCHowMuchLess")) && total >= amount(merchant.getString("Man"), Double.MAX_VALUE)) {
            total -= amount(merchant.getString("Jian"), 0);
        }
        String id = nextId();
        JSONObject order = new JSONObject().put("CloudMenuOrderID", id)
                .put("OrderNumber", "CM" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + id)
                .put("MemberID", member.getString("memberId")).put("MerchantID", merchant.getString("MerchantID"))
                .put("MerchantShopID", shop == null ? "" : shop.getString("MerchantShopId")).put("IsWaiMai", takeOut ? "1" : "0")
                .put("Status", "0").put("CloudMenuPerson", request.text("cloudMenuPerson"))
                .put("BookDateTime", takeOut ? request.text("peiSongTime") : request.text("bookDateTime"))
                .put("LinkName", takeOut ? request.text("linkName") : member.getString("name"))
                .put("LinkPhone", takeOut ? request.text("linkPhone") : member.getString("account"))
                .put("PeiSongTime", request.text("peiSongTime")).put("Address", request.text("address"))
                .put("Remark", request.text("remark")).put("PriceAmount", total).put("AddDate", now()).put("DetailList", details);
        records(KEY, "orders").put(order);
        return success().put("msg", "下单成功").put("CloudMenuOrderId", id);
    }

    /** The member's default delivery address (the profile area keeps the addresses) and today's delivery times. */
    private JSONObject deliveryTimes(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONArray addresses = records("profile", "addresses");
        JSONObject chosen = null;
        for (int i = 0; i < addresses.length(); i++) {
            JSONObject address = addresses.getJSONObject(i);
            boolean better = chosen == null || "1".equals(address.optString("IsDefault")) && !"1".equals(chosen.optString("IsDefault"));
            if (address.optString("MemberID").equals(member.getString("memberId")) && better) {
                chosen = address;
            }
        }
        JSONArray defaults = new JSONArray();
        if (chosen != null) {
            defaults.put(chosen);
        }
        JSONArray times = new JSONArray();
        JSONArray slots = records(KEY, "deliveryTimes");
        for (int i = 0; i < slots.length(); i++) {
            times.put(new JSONObject().put("Time", slots.getString(i)));
        }
        JSONObject psTime = new JSONObject().put("Date", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date())).put("TimesList", times);
        return success().put("DefaultAddress", defaults).put("PsTime", psTime);
    }

    // ---- paying --------------------------------------------------------------------------------------------------

    /** The member's order that the request names, or null. */
    private JSONObject memberOrder(Request request) throws JSONException {
        JSONObject member = member(request);
        JSONObject order = find(records(KEY, "orders"), "CloudMenuOrderID", request.get("cloudMenuOrderId"));
        return member == null || order == null || !order.getString("MemberID").equals(member.getString("memberId")) ? null : order;
    }

    /** The refusal for an order that is missing or no longer to be paid, or null. */
    private static JSONObject refusal(JSONObject order) throws JSONException {
        if (order == null) {
            return failure("订单不存在");
        }
        if ("1".equals(order.getString("Status"))) {
            return failure("该订单已支付");
        }
        return "2".equals(order.getString("Status")) ? failure("该订单已取消") : null;
    }

    /** The order's amount and the balance of the member's VIP card of its merchant. */
    private JSONObject payCheck(Request request) throws JSONException {
        JSONObject order = memberOrder(request);
        if (refusal(order) != null) {
            return refusal(order);
        }
        JSONObject card = heldCard(order.getString("MemberID"), order.getString("MerchantID"));
        return success().put("PrizeAmount", money(order.getDouble("PriceAmount"))).put("Balance", money(card == null ? 0 : card.getDouble("Balance")));
    }

    /**
     * Pays the order from the member's VIP card of its merchant. Without a card the answer offers the merchant's card to
     * claim ("message|card id"); too little on the card is refused.
     */
    private JSONObject pay(Request request) throws JSONException {
        JSONObject order = memberOrder(request);
        if (refusal(order) != null) {
            return refusal(order);
        }
        JSONObject merchant = merchantRecord(order.getString("MerchantID"));
        JSONObject card = heldCard(order.getString("MemberID"), order.getString("MerchantID"));
        if (card == null) {
            JSONObject kind = find(records("cards", "vipCards"), "MerchantId", order.getString("MerchantID"));
            if (kind == null) {
                return failure("该商户暂不支持会员卡支付");
            }
            return failure("您还没有" + merchant.getString("AllName") + "的会员卡，领取后即可付款|" + kind.getString("VipCardID"));
        }
        double price = order.getDouble("PriceAmount");
        if (card.getDouble("Balance") < price) {
            return failure("会员卡余额不足，请先充值");
        }
        card.put("Balance", Math.round((card.getDouble("Balance") - price) * 100) / 100.0);
        // the payment shows among the card's transactions (the cards area's records)
        records("cards", "cardRecords").put(new JSONObject().put("MemberCardID", card.getString("MemberCardID")).put("TransTypeName", "消费")
                .put("Amount", money(-price)).put("TransDate", now()).put("TransactionNumber", order.optString("OrderNumber"))
                .put("MerchantShopId", order.optString("MerchantShopID")));
        order.put("Status", "1").put("PayDate", now());
        return orderAnswer(order).put("msg", "支付成功");
    }

    /** The order as the success screen shows it. */
    private JSONObject orderResult(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONObject order = find(records(KEY, "orders"), "CloudMenuOrderID", request.get("CloudMenuOrderID"));
        if (order == null || !order.getString("MemberID").equals(member.getString("memberId"))) {
            return failure("订单不存在");
        }
        return orderAnswer(order);
    }

    private JSONObject orderAnswer(JSONObject order) throws JSONException {
        JSONObject shop = shop(order.getString("MerchantShopID"));
        return success().put("CloudMenuOrderID", order.getString("CloudMenuOrderID")).put("IsWaiMai", order.getString("IsWaiMai"))
                .put("LinkName", order.getString("LinkName")).put("LinkPhone", order.getString("LinkPhone"))
                .put("CloudMenuPerson", order.getString("CloudMenuPerson")).put("BookDateTime", order.getString("BookDateTime"))
                .put("ShopName", shop == null ? "" : shop.getString("ShopName")).put("ShopAddress", shop == null ? "" : shop.getString("Address"))
                .put("PeiSongTime", order.getString("PeiSongTime")).put("Address", order.getString("Address"))
                .put("PriceAmount", money(order.getDouble("PriceAmount")));
    }

    // ---- my orders -----------------------------------------------------------------------------------------------

    /** The member's orders of one kind (take-out or eating in, of a shop when given) in one state, newest first. */
    private JSONObject myOrders(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        String shopId = request.text("merchantShopId");
        JSONArray orders = records(KEY, "orders");
        JSONArray rows = new JSONArray();
        for (int i = orders.length() - 1; i >= 0; i--) {
            JSONObject order = orders.getJSONObject(i);
            if (order.getString("MemberID").equals(member.getString("memberId")) && order.getString("Status").equals(request.text("status"))
                    && order.getString("IsWaiMai").equals(request.text("isWaiMai"))
                    && (shopId.isEmpty() || shopId.equals(order.getString("MerchantShopID")))) {
                rows.put(new JSONObject(order.toString()).put("Account", member.getString("account"))
                        .put("PriceAmount", money(order.getDouble("PriceAmount"))));
            }
        }
        return success().put("orderList", rows);
    }

    private JSONObject cancelOrder(Request request) throws JSONException {
        JSONObject order = memberOrder(request);
        if (refusal(order) != null) {
            return refusal(order);
        }
        order.put("Status", "2");
        return success().put("msg", "订单已取消");
    }

    // ---- the merchant's menu -------------------------------------------------------------------------------------

    /**
     * The menu merchant the member owns: the one the request names (merchantId, which the app keeps for the merchant
     * the member manages), or the member's first when the request names none.
     */
    private JSONObject ownMerchant(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return null;
        }
        String asked = request.get("merchantId");
        JSONArray menus = records(KEY, "settings");
        for (int i = 0; i < menus.length(); i++) {
            JSONObject m = menus.getJSONObject(i);
            if ((asked == null || asked.equals(m.getString("MerchantID"))) && owns(member, m.getString("MerchantID"))) {
                return m;
            }
        }
        return null;
    }

    private boolean owns(JSONObject member, String merchantId) throws JSONException {
        JSONObject merchant = merchantRecord(merchantId);
        return merchant != null && merchant.getString("MemberId").equals(member.getString("memberId"));
    }

    private static final String NOT_A_MERCHANT = "您还没有开通点餐的商户";

    /** A dish class of one of the member's merchants. */
    private JSONObject ownClass(Request request, String idField) throws JSONException {
        JSONObject member = member(request);
        JSONObject menuClass = find(records(KEY, "classes"), "CloudMenuClassID", request.get(idField));
        return member == null || menuClass == null || !owns(member, menuClass.getString("MerchantID")) ? null : menuClass;
    }

    private JSONObject ownClasses(Request request) throws JSONException {
        JSONObject merchant = ownMerchant(request);
        if (merchant == null) {
            return failure(NOT_A_MERCHANT);
        }
        return success().put("MenuClassList", classesOf(merchant.getString("MerchantID")));
    }

    /** Adds a class to the merchant the request names or renames one of the member's classes. */
    private JSONObject saveClass(Request request, boolean add) throws JSONException {
        JSONObject merchant = add ? ownMerchant(request) : null;
        if (add && merchant == null) {
            return failure(NOT_A_MERCHANT);
        }
        String name = request.text("menuClassName").trim();
        if (name.isEmpty()) {
            return failure("请输入类别名称");
        }
        JSONObject menuClass = add ? new JSONObject().put("CloudMenuClassID", nextId()).put("MerchantID", merchant.getString("MerchantID"))
                : ownClass(request, "cloudMenuClassId");
        if (menuClass == null) {
            return failure("菜品类别不存在");
        }
        JSONArray classes = classesOf(menuClass.getString("MerchantID"));
        for (int i = 0; i < classes.length(); i++) {
            if (classes.getJSONObject(i).getString("MenuClassName").equals(name)
                    && !classes.getJSONObject(i).getString("CloudMenuClassID").equals(menuClass.getString("CloudMenuClassID"))) {
                return failure("类别名称已存在");
            }
        }
        menuClass.put("MenuClassName", name);
        if (add) {
            records(KEY, "classes").put(menuClass);
        }
        return success().put("msg", add ? "添加类别成功" : "修改类别成功");
    }

    private JSONObject deleteClass(Request request) throws JSONException {
        JSONObject menuClass = ownClass(request, "cloudMenuClassID");
        if (menuClass == null) {
            return failure("菜品类别不存在");
        }
        if (!dishesOf(menuClass.getString("CloudMenuClassID")).isEmpty()) {
            return failure("请先删除该类别下的菜品");
        }
        remove(records(KEY, "classes"), "CloudMenuClassID", menuClass.getString("CloudMenuClassID"));
        return success().put("msg", "删除类别成功");
    }

    /** The dishes of one of the merchant's classes with all that the dish form edits. */
    private JSONObject ownDishes(Request request) throws JSONException {
        JSONObject menuClass = ownClass(request, "cloudMenuClassId");
        if (menuClass == null) {
            return failure("菜品类别不存在");
        }
        JSONArray rows = new JSONArray();
        for (JSONObject dish : dishesOf(menuClass.getString("CloudMenuClassID"))) {
            JSONArray shops = new JSONArray();
            JSONArray ids = dish.getJSONArray("MctShopIDs");
            for (int i = 0; i < ids.length(); i++) {
                JSONObject shop = shop(ids.getString(i));
                if (shop != null) {
                    shops.put(shopChoice(shop));
                }
            }
            rows.put(new JSONObject(dish.toString()).put("MctShopList", shops));
        }
        return success().put("MenuList", rows);
    }

    /** Adds a dish to a class (its photo required) or edits one (a new photo when isChange is 1). */
    private JSONObject saveDish(Request request, boolean add) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONObject dish;
        if (add) {
            JSONObject menuClass = ownClass(request, "menuClassId");
            if (menuClass == null) {
                return failure("请先添加云菜单类别");
            }
            dish = new JSONObject().put("CloudMenuID", nextId()).put("CloudMenuClassID", menuClass.getString("CloudMenuClassID"))
                    .put("MerchantID", menuClass.getString("MerchantID"));
        } else {
            dish = find(records(KEY, "dishes"), "CloudMenuID", request.get("cloudMenuID"));
            if (dish == null || !owns(member, dish.getString("MerchantID"))) {
                return failure("菜品不存在");
            }
        }
        if (request.text("menuName").trim().isEmpty()) {
            return failure("请输入菜单名称");
        }
        if (amount(request.text("menuPrice"), -1) < 0 || amount(request.text("menuPriceCC"), -1) < 0) {
            return failure("请输入正确的价格");
        }
        JSONArray shopIds = new JSONArray();
        for (String id : request.text("merchantShopId").split(",")) {
            JSONObject shop = shop(id.trim());
            if (shop != null && shop.getString("MerchantID").equals(dish.getString("MerchantID"))) {
                shopIds.put(id.trim());
            }
        }
        if (shopIds.length() == 0) {
            return failure("请选择店铺");
        }
        byte[] image = request.files.get("menuImage");
        boolean newImage = add || "1".equals(request.text("isChange"));
        if (newImage && (image == null || image.length == 0)) {
            return failure("请上传图片");
        }
        if (newImage) {
            String url = server.store(image);
            dish.put("MenuImage", url).put("MenuImageS", url);
        }
        JSONArray gradePrices = new JSONArray();
        for (String pair : request.text("menuPrices").split("\\|")) {
            String[] parts = pair.split(",");
            if (parts.length == 2) {
                gradePrices.put(new JSONObject().put("VipCardGradeID", parts[0]).put("GradePrice", parts[1]));
            }
        }
        dish.put("MenuName", request.text("menuName").trim()).put("MenuPrice", request.text("menuPrice")).put("MenuPriceCC", request.text("menuPriceCC"))
                .put("Description", request.text("description")).put("IsInside", request.text("isInside"))
                .put("VIPCardGradeID", request.text("vipCardGradeID")).put("IsXG", request.text("isXG"))
                .put("XGAmountTotal", request.text("xgAmountTotal")).put("XGAmount", request.text("xgAmount"))
                .put("IsDDXF", request.text("isDDXF")).put("IsHomeDelivery", request.text("isHomeDelivery"))
                .put("PackingPrice", request.text("packingPrice").isEmpty() ? "0" : request.text("packingPrice"))
                .put("IsZCVIPCardGrade", request.text("isZCVIPCardGrade")).put("GradePriceList", gradePrices)
                .put("IsZCTJ", request.text("isZCTJ")).put("IsXZPL", request.text("isXZPL")).put("XZDays", request.text("xzDays"))
                .put("AttributeList", attributes(request.text("zdyParameter"))).put("MctShopIDs", shopIds);
        if (add) {
            records(KEY, "dishes").put(dish);
        }
        return success().put("msg", add ? "添加菜品成功" : "修改菜品成功");
    }

    /** The custom attributes of the dish form ({"AttributeList":[…]}), each attribute and value given an id. */
    private JSONArray attributes(String parameter) throws JSONException {
        if (parameter.isEmpty()) {
            return new JSONArray();
        }
        JSONArray list = new JSONObject(parameter).getJSONArray("AttributeList");
        for (int i = 0; i < list.length(); i++) {
            JSONObject attribute = list.getJSONObject(i);
            if (attribute.optString("AttributeID").isEmpty()) {
                attribute.put("AttributeID", nextId());
            }
            JSONArray values = attribute.getJSONArray("ValueList");
            for (int j = 0; j < values.length(); j++) {
                if (values.getJSONObject(j).optString("ValueID").isEmpty()) {
                    values.getJSONObject(j).put("ValueID", nextId());
                }
            }
        }
        return list;
    }

    private JSONObject deleteDish(Request request) throws JSONException {
        JSONObject member = member(request);
        JSONObject dish = find(records(KEY, "dishes"), "CloudMenuID", request.get("cloudMenuId"));
        if (member == null || dish == null || !owns(member, dish.getString("MerchantID"))) {
            return failure("菜品不存在");
        }
        remove(records(KEY, "dishes"), "CloudMenuID", dish.getString("CloudMenuID"));
        return success().put("msg", "删除菜品成功");
    }

    // ---- settings ------------------------------------------------------------------------------------------------

    private JSONObject settings(Request request) throws JSONException {
        JSONObject merchant = ownMerchant(request);
        if (merchant == null) {
            return failure(NOT_A_MERCHANT);
        }
        JSONObject answer = success();
        for (String field : new String[] { "IsZCWaiMai", "IsZCHowMuchLess", "Man", "Jian", "IsZCNotice", "Notice" }) {
            answer.put(field, merchant.getString(field));
        }
        return answer;
    }

    /** Take-out, the discount (so much off above a total, less than that total) and the notice. */
    private JSONObject saveSettings(Request request) throws JSONException {
        JSONObject merchant = ownMerchant(request);
        if (merchant == null) {
            return failure(NOT_A_MERCHANT);
        }
        boolean discount = "1".equals(request.text("IsZCHowMuchLess"));
        boolean notice = "1".equals(request.text("IsZCNotice"));
        double man = amount(request.text("MoreThanPrice"), -1);
        double jian = amount(request.text("MinuesPrice"), -1);
        if (discount && (man <= 0 || jian <= 0 || jian >= man)) {
            return failure("满减金额有误：减免金额须大于0且小于满额");
        }
        if (notice && request.text("Notice").trim().isEmpty()) {
            return failure("请输入公告");
        }
        merchant.put("IsZCWaiMai", "1".equals(request.text("IsZCWaiMai")) ? "1" : "0").put("IsZCHowMuchLess", discount ? "1" : "0")
                .put("Man", discount ? request.text("MoreThanPrice") : "").put("Jian", discount ? request.text("MinuesPrice") : "")
                .put("IsZCNotice", notice ? "1" : "0").put("Notice", notice ? request.text("Notice").trim() : "");
        return success().put("msg", "设置成功");
    }

    // ---- seats ---------------------------------------------------------------------------------------------------

    /** One of the shops of the member's merchants, or null. */
    private JSONObject ownShop(Request request, String shopId) throws JSONException {
        JSONObject member = member(request);
        JSONObject shop = shop(shopId);
        if (member == null || shop == null) {
            return null;
        }
        JSONObject merchant = merchantRecord(shop.getString("MerchantID"));
        return merchant != null && merchant.getString("MemberId").equals(member.getString("memberId")) ? shop : null;
    }

    private JSONObject seats(Request request) throws JSONException {
        JSONObject shop = ownShop(request, request.get("merchantShopId"));
        if (shop == null) {
            return failure("店铺不存在");
        }
        JSONArray rows = new JSONArray();
        JSONArray seats = records(KEY, "seats");
        for (int i = 0; i < seats.length(); i++) {
            JSONObject seat = seats.getJSONObject(i);
            if (seat.getString("MerchantShopID").equals(shop.getString("MerchantShopId"))) {
                rows.put(new JSONObject().put("SeatId", seat.getString("SeatId")).put("SeatName", seat.getString("SeatName")));
            }
        }
        return success().put("SeatList", rows);
    }

    private JSONObject saveSeat(Request request, boolean add) throws JSONException {
        JSONObject shop = ownShop(request, request.get("merchantShopId"));
        if (shop == null) {
            return failure("店铺不存在");
        }
        String name = request.text("seatName").trim();
        if (name.isEmpty()) {
            return failure("请输入座位包厢名称");
        }
        JSONArray seats = records(KEY, "seats");
        JSONObject seat = add ? new JSONObject().put("SeatId", nextId()).put("MerchantShopID", shop.getString("MerchantShopId"))
                : find(seats, "SeatId", request.get("seatId"));
        if (seat == null || !seat.getString("MerchantShopID").equals(shop.getString("MerchantShopId"))) {
            return failure("座位包厢不存在");
        }
        for (int i = 0; i < seats.length(); i++) {
            JSONObject other = seats.getJSONObject(i);
            if (other.getString("MerchantShopID").equals(shop.getString("MerchantShopId")) && other.getString("SeatName").equals(name)
                    && !other.getString("SeatId").equals(seat.getString("SeatId"))) {
                return failure("座位包厢名称已存在");
            }
        }
        seat.put("SeatName", name);
        if (add) {
            seats.put(seat);
        }
        return success().put("msg", add ? "添加座位包厢成功" : "修改座位包厢成功");
    }

    private JSONObject deleteSeat(Request request) throws JSONException {
        JSONObject seat = find(records(KEY, "seats"), "SeatId", request.get("seatId"));
        if (seat == null || ownShop(request, seat.getString("MerchantShopID")) == null) {
            return failure("座位包厢不存在");
        }
        remove(records(KEY, "seats"), "SeatId", seat.getString("SeatId"));
        return success().put("msg", "删除座位包厢成功");
    }

    // ---- records -------------------------------------------------------------------------------------------------

    private List<JSONObject> shopsOf(String merchantId) throws JSONException {
        List<JSONObject> list = new ArrayList<JSONObject>();
        JSONArray shops = records("merchant", "shops");
        for (int i = 0; i < shops.length(); i++) {
            if (shops.getJSONObject(i).getString("MerchantID").equals(merchantId)) {
                list.add(shops.getJSONObject(i));
            }
        }
        return list;
    }

    /** The menu settings of a merchant that takes menu orders, or null. */
    private JSONObject settingsOf(String merchantId) throws JSONException {
        return find(records(KEY, "settings"), "MerchantID", merchantId);
    }

    /** A merchant (name, owner, class, city, logo) as the merchant area keeps it, or null. */
    private JSONObject merchantRecord(String merchantId) throws JSONException {
        return find(records("merchant", "merchants"), "MerchantID", merchantId);
    }

    /** A shop as the merchant area keeps it, or null. */
    private JSONObject shop(String shopId) throws JSONException {
        return find(records("merchant", "shops"), "MerchantShopId", shopId);
    }

    /** A shop as the menu screens name it. */
    private static JSONObject shopChoice(JSONObject shop) throws JSONException {
        return new JSONObject().put("MctShopID", shop.getString("MerchantShopId")).put("MctShopName", shop.getString("ShopName"));
    }

    private JSONArray classesOf(String merchantId) throws JSONException {
        JSONArray rows = new JSONArray();
        JSONArray classes = records(KEY, "classes");
        for (int i = 0; i < classes.length(); i++) {
            JSONObject c = classes.getJSONObject(i);
            if (c.getString("MerchantID").equals(merchantId)) {
                rows.put(new JSONObject().put("CloudMenuClassID", c.getString("CloudMenuClassID")).put("MenuClassName", c.getString("MenuClassName")));
            }
        }
        return rows;
    }

    private List<JSONObject> dishesOf(String classId) throws JSONException {
        List<JSONObject> list = new ArrayList<JSONObject>();
        JSONArray dishes = records(KEY, "dishes");
        for (int i = 0; i < dishes.length(); i++) {
            if (dishes.getJSONObject(i).getString("CloudMenuClassID").equals(classId)) {
                list.add(dishes.getJSONObject(i));
            }
        }
        return list;
    }

    private static boolean contains(JSONArray list, String value) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            if (list.getString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }
}
