// Part of the server stand-in (see StandInServer): the buy area's addresses; its records sit in seed.json under "buy".
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The cart, orders and their payment, flash sales and a member's VIP-card goods. Records under "buy": shipping (goodsId,
 * IsWuLiu "1" = sent to a delivery address), carts (ShopCarId, memberId, ServiceId, Amount), orders (OrderId, memberId,
 * ServiceId, MerchantShopID, Amount, Price, Status ToBePaid / HasBeenPaid / Cancelled, OrderStatus 1 unused / 2 used,
 * Link*), panicBuys (flash sales: PanicBuyGoodID, Price, Quantity, BuyedQuantity, InviteTokenUse, PanicBuyDateTimeS/E,
 * MerchantShopId, ServiceIds ...), panicOrders, menuUses (dishes of a paid menu order used at the merchant). The goods
 * themselves (price, stock, status, sale window) are the merchant area's; members' balances and payment passwords are
 * the members'; invite tokens are the login area's (tokens: noUsed, used); menu orders are the menu area's.
 */
final class Buy extends Area {
    private static final String KEY = "buy";
    private static final JSONObject LOST = failure("用户信息丢失，请重新登录");

    Buy(StandInServer server) {
        super(server);
    }

    @Override
    JSONObject answer(String name, Request request) throws JSONException {
        switch (name) {
            case "PaymentCheck_1.ashx":
                return saleCheck(request, request.get("svcId"));
            case "BuyCarAdd.ashx":
                return cartAdd(request);
            case "BuyCarList.ashx":
                return cartList(request);
            case "BuyCarDelete.ashx":
                return cartDelete(request);
            case "SubOrder.ashx":
                return cartCheckout(request);
            case "Buy_2.ashx":
                return buyNow(request);
            case "MemberBalance.ashx":
                return ordersBalance(request);
            case "PaymentCheck_2.ashx":
                return payCheck(request);
            case "ConfirmPayment.ashx":
                return confirmPayment(request);
            case "UnionMobileRechargeBuy.ashx":
                return unionpay(request, request.get("ordersId"), amount(request.text("amount"), 0));
            case "MemberOrderList.ashx":
                return orderList(request);
            case "MemberCancelOrder.ashx":
                return cancelOrder(request);
            case "WisdomBuyList.ashx":
                return panicList(request);
            case "WisdomInfo.ashx":
                return panicInfo(request);
            case "WisdomBuyShopList.ashx":
                return panicShops(request);
            case "WisdomPaymentCheck_1.ashx":
                return panicCheck(request);
            case "WisdomPaymentCheck_2.ashx":
                return panicPayCheck(request);
            case "WisdomBuy.ashx":
                return panicBuy(request);
            case "WisdomBuyUniPay.ashx":
                return panicUnionpay(request);
            case "MyOrderNoUsed.ashx":
                return menuGoods(request);
            default:
                return null;
        }
    }

    // ---- goods and their sale ---------------------------------------------------------------------------------

    private JSONObject goods(String id) throws JSONException {
        return find(records("merchant", "goods"), "ServiceId", id);
    }

    /** Why a goods item can't be sold now, as the code the app maps ("2" .. "5"), or null when it can. */
    private static String saleRefusal(JSONObject goods) {
        if (goods == null) {
            return "2";
        }
        String now = now();
        if ("OffShelf".equals(goods.optString("Status"))) {
            return "4";
        }
        if (!"OnSale".equals(goods.optString("Status")) || goods.optString("SaleStart").compareTo(now) > 0
                || goods.optString("SaleEnd").compareTo(now) < 0) {
            return "3";
        }
        return goods.optInt("Stock") <= 0 ? "5" : null;
    }

    private static final String[] SALE_WORDS = { "", "用户信息丢失，请重新登录", "商品不存在", "商品不在销售中", "商品已下架", "商品已售完" };

    private String shipping(String goodsId) throws JSONException {
        JSONObject record = find(records(KEY, "shipping"), "goodsId", goodsId);
        return record == null ? "0" : record.optString("IsWuLiu", "0");
    }

    /**
     * Whether a member may buy a goods item now. Refusals answer the codes the app maps to its messages: "1" member
     * unknown, "2" no such goods, "3" not on sale, "4" taken off the shelf, "5" sold out. A goods item sent by post
     * answers IsWuLiu "1" and the member's default delivery address (the profile area's) to start the order form with.
     */
    private JSONObject saleCheck(Request request, String goodsId) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("1");
        }
        String refusal = saleRefusal(goods(goodsId));
        if (refusal != null) {
            return failure(refusal);
        }
        JSONObject address = new JSONObject().put("AddressID", "");
        JSONArray addresses = records("profile", "addresses");
        for (int i = 0; i < addresses.length(); i++) {
            JSONObject a = addresses.getJSONObject(i);
            if (a.getString("MemberID").equals(member.getString("memberId")) && "1".equals(a.optString("IsDefault"))) {
                address = a;
            }
        }
        return success().put("msg", "可以购买").put("IsWuLiu", shipping(goodsId)).put("PeiSongAddressModel", address.toString());
    }

    // ---- cart -------------------------------------------------------------------------------------------------

    private List<JSONObject> cartOf(JSONObject member) throws JSONException {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        JSONArray carts = records(KEY, "carts");
        for (int i = 0; i < carts.length(); i++) {
            if (carts.getJSONObject(i).getString("memberId").equals(member.getString("memberId"))) {
                rows.add(carts.getJSONObject(i));
            }
        }
        return rows;
    }

    /** type "1" adds the amount to the member's row of that goods (a new row if none); type "2" sets the row's amount. */
    private JSONObject cartAdd(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        JSONObject goods = goods(request.get("serviceId"));
        String refusal = saleRefusal(goods);
        if (refusal != null) {
            return failure(SALE_WORDS[Integer.parseInt(refusal)]);
        }
        int amount = number(request.text("amount"), 0);
        if (amount < 1) {
            return failure("商品数量不能小于1");
        }
        JSONObject row = null;
        for (JSONObject r : cartOf(member)) {
            if (r.getString("ServiceId").equals(goods.getString("ServiceId"))) {
                row = r;
            }
        }
        int total = "2".equals(request.get("type")) || row == null ? amount : row.getInt("Amount") + amount;
        if (total > goods.getInt("Stock")) {
            return failure("库存不足，最多可购买" + goods.getInt("Stock") + "份");
        }
        if (row == null) {
            row = new JSONObject().put("ShopCarId", nextId()).put("memberId", member.getString("memberId"))
                    .put("ServiceId", goods.getString("ServiceId")).put("AddDate", now());
            records(KEY, "carts").put(row);
        }
        row.put("Amount", total);
        return success().put("msg", "添加成功");
    }

    private JSONObject cartList(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        JSONArray rows = new JSONArray();
        for (JSONObject r : cartOf(member)) {
            JSONObject goods = goods(r.getString("ServiceId"));
            rows.put(new JSONObject().put("ShopCarId", r.getString("ShopCarId")).put("ServiceId", goods.getString("ServiceId"))
                    .put("MerchantShopId", goods.getJSONArray("ShopIds").getString(0)).put("ServiceName", goods.getString("SvcName"))
                    .put("Price", money(goods.getDouble("Price"))).put("OldPric", money(goods.getDouble("OriginalPrice")))
                    .put("Amount", String.valueOf(r.getInt("Amount"))).put("ServiceLog", goods.optString("SmlPoster")));
        }
        return success().put("shopCarInfo", rows);
    }

    /** The member's cart rows named by the comma list shopCarId, in that order; null if one is not theirs. */
    private List<JSONObject> cartRows(JSONObject member, String ids) throws JSONException {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            JSONObject row = find(records(KEY, "carts"), "ShopCarId", id.trim());
            if (row == null || !row.getString("memberId").equals(member.getString("memberId"))) {
                return null;
            }
            rows.add(row);
        }
        return rows.isEmpty() ? null : rows;
    }

    private JSONObject cartDelete(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        List<JSONObject> rows = cartRows(member, request.get("shopCarId"));
        if (rows == null) {
            return failure("购物车中没有这些商品");
        }
        for (JSONObject row : rows) {
            remove(records(KEY, "carts"), "ShopCarId", row.getString("ShopCarId"));
        }
        return success().put("msg", "删除成功");
    }

    /** Makes one unpaid order of each cart row named and takes the rows out of the cart; msg = the order ids, comma separated. */
    private JSONObject cartCheckout(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        List<JSONObject> rows = cartRows(member, request.get("shopCarId"));
        if (rows == null) {
            return failure("请选择商品");
        }
        for (JSONObject row : rows) {
            JSONObject goods = goods(row.getString("ServiceId"));
            String refusal = saleRefusal(goods);
            if (refusal != null) {
                return failure(goods.getString("SvcSimpleName") + "：" + SALE_WORDS[Integer.parseInt(refusal)]);
            }
            if (row.getInt("Amount") > goods.getInt("Stock")) {
                return failure(goods.getString("SvcSimpleName") + "：库存不足");
            }
        }
        StringBuilder ids = new StringBuilder();
        for (JSONObject row : rows) {
            JSONObject order = newOrder(member, goods(row.getString("ServiceId")), row.getInt("Amount"), "", "", "");
            ids.append(ids.length() == 0 ? "" : ",").append(order.getString("OrderId"));
            remove(records(KEY, "carts"), "ShopCarId", row.getString("ShopCarId"));
        }
        return success().put("msg", ids.toString());
    }

    // ---- orders -----------------------------------------------------------------------------------------------

    private JSONObject newOrder(JSONObject member, JSONObject goods, int amount, String linkName, String linkPhone, String linkAddress)
            throws JSONException {
        JSONObject order = new JSONObject().put("OrderId", nextId()).put("memberId", member.getString("memberId"))
                .put("ServiceId", goods.getString("ServiceId")).put("MerchantShopID", goods.getJSONArray("ShopIds").getString(0))
                .put("Amount", amount).put("Price", goods.getDouble("Price")).put("Status", "ToBePaid").put("OrderStatus", "1")
                .put("CreateDate", now()).put("LinkName", linkName).put("LinkPhone", linkPhone).put("LinkAddress", linkAddress);
        records(KEY, "orders").put(order);
        return order;
    }

    /** An order made from a goods detail's buy form: the sale checks again, a quantity within the stock, and for goods sent by post an address. */
    private JSONObject buyNow(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        JSONObject goods = goods(request.get("serviceId"));
        String refusal = saleRefusal(goods);
        if (refusal != null) {
            return failure(SALE_WORDS[Integer.parseInt(refusal)]);
        }
        int amount = number(request.text("amount"), 0);
        if (amount < 1) {
            return failure("商品数量不能小于1");
        }
        if (amount > goods.getInt("Stock")) {
            return failure("库存不足，最多可购买" + goods.getInt("Stock") + "份");
        }
        if ("1".equals(shipping(goods.getString("ServiceId"))) && request.text("linkAddress").isEmpty()) {
            return failure("请选择收货地址");
        }
        JSONObject order = newOrder(member, goods, amount, request.text("linkName"), request.text("linkPhone"), request.text("linkAddress"));
        return success().put("msg", "下单成功").put("OrInfoResultSession",
                new JSONObject().put("IsAlipay", "0").put("AlipayUrl", "").put("OrderIds", order.getString("OrderId")));
    }

    /** The member's unpaid orders named by the comma list, or null if one is not an unpaid order of theirs. */
    private List<JSONObject> unpaid(JSONObject member, String ids) throws JSONException {
        List<JSONObject> orders = new ArrayList<JSONObject>();
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            JSONObject order = find(records(KEY, "orders"), "OrderId", id.trim());
            if (order == null || !order.getString("memberId").equals(member.getString("memberId")) || !"ToBePaid".equals(order.getString("Status"))) {
                return null;
            }
            orders.add(order);
        }
        return orders.isEmpty() ? null : orders;
    }

    private static double total(List<JSONObject> orders) throws JSONException {
        double total = 0;
        for (JSONObject order : orders) {
            total += order.getDouble("Price") * order.getInt("Amount");
        }
        return Math.round(total * 100) / 100.0;
    }

    /** What the orders cost together and the member's balance. */
    private JSONObject ordersBalance(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        List<JSONObject> orders = unpaid(member, request.get("ordIds"));
        if (orders == null) {
            return failure("订单不存在或已支付");
        }
        return success().put("memberBalanceInfo", new JSONObject().put("Total", money(total(orders)))
                .put("Balance", money(member.optDouble("balance", 0))));
    }

    private String realNameStatus(JSONObject member) throws JSONException {
        JSONObject record = find(records("wallet", "realNames"), "memberId", member.getString("memberId"));
        return record == null ? "NotCertified" : record.getString("VldStatus");
    }

    /**
     * Before a wallet payment of the member's newest unpaid order of a goods item: "1" member unknown, "2" the balance
     * is below the order's cost (with the member's real-name status, which the recharge screen needs), "3" no payment
     * password set.
     */
    private JSONObject payCheck(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("1");
        }
        if (member.optString("payPassword").isEmpty()) {
            return failure("3");
        }
        JSONObject newest = null;
        JSONArray orders = records(KEY, "orders");
        for (int i = 0; i < orders.length(); i++) {
            JSONObject o = orders.getJSONObject(i);
            if (o.getString("memberId").equals(member.getString("memberId")) && o.getString("ServiceId").equals(request.text("svcId"))
                    && "ToBePaid".equals(o.getString("Status"))) {
                newest = o;
            }
        }
        if (newest == null) {
            return failure("订单不存在或已支付");
        }
        List<JSONObject> one = new ArrayList<JSONObject>();
        one.add(newest);
        if (member.optDouble("balance", 0) < total(one)) {
            return failure("2").put("RealNameAuStatus", realNameStatus(member));
        }
        return success().put("msg", "可以支付");
    }

    /** Pays unpaid orders from the wallet: the payment password, then the balance goes down and the orders become paid, the goods' stock down. */
    private JSONObject confirmPayment(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录").put("ErrorCode", "0");
        }
        if (member.optString("payPassword").isEmpty()) {
            return failure("支付密码未设置，请先设置！").put("ErrorCode", "1");
        }
        if (!member.getString("payPassword").equals(request.get("password"))) {
            return failure("支付密码错误").put("ErrorCode", "2");
        }
        List<JSONObject> orders = unpaid(member, request.get("ordIds"));
        if (orders == null) {
            return failure("订单不存在或已支付").put("ErrorCode", "4");
        }
        double total = total(orders);
        if (member.optDouble("balance", 0) < total) {
            return failure("余额不足，请先充值").put("ErrorCode", "3");
        }
        for (JSONObject order : orders) {
            JSONObject goods = goods(order.getString("ServiceId"));
            if (goods == null || goods.getInt("Stock") < order.getInt("Amount")) {
                return failure("商品库存不足").put("ErrorCode", "5");
            }
        }
        for (JSONObject order : orders) {
            JSONObject goods = goods(order.getString("ServiceId"));
            goods.put("Stock", goods.getInt("Stock") - order.getInt("Amount")).put("Sold", goods.getInt("Sold") + order.getInt("Amount"));
            order.put("Status", "HasBeenPaid").put("PayDate", now());
        }
        spend(member, total, "购买" + goods(orders.get(0).getString("ServiceId")).getString("SvcSimpleName") + (orders.size() > 1 ? "等商品" : ""));
        return success().put("msg", "支付成功");
    }

    /** The balance goes down by what is paid, with a line in the wallet's balance history (as the wallet area books it). */
    private void spend(JSONObject member, double amount, String description) throws JSONException {
        member.put("balance", Math.round((member.optDouble("balance", 0) - amount) * 100) / 100.0);
        String time = now();
        records("wallet", "transactions").put(new JSONObject().put("memberId", member.getString("memberId"))
                .put("transactionNumber", "JY" + time.replaceAll("\\D", "") + nextId()).put("transactionDate", time)
                .put("tradingOperations", "Expenditure").put("transactionType", "消费").put("status", "HasCompleted")
                .put("amount", amount).put("description", description));
    }

    /** A UnionPay payment of unpaid orders handed to the plug-in; the orders stay unpaid until UnionPay reports them paid. */
    private JSONObject unionpay(Request request, String orderIds, double amount) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        List<JSONObject> orders = unpaid(member, orderIds);
        if (orders == null) {
            return failure("订单不存在或已支付");
        }
        if (Math.abs(total(orders) - amount) > 0.005) {
            return failure("支付金额与订单金额不符");
        }
        return unionpayOrder(member, orderIds, amount);
    }

    private JSONObject unionpayOrder(JSONObject member, String paying, double amount) throws JSONException {
        String tradeId = "UP" + nextId();
        records(KEY, "unionpayOrders").put(new JSONObject().put("tradeId", tradeId).put("memberId", member.getString("memberId"))
                .put("paying", paying).put("amount", amount).put("status", "Unpaid").put("createDate", now()));
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><upomp application=\"LanchPay.Req\"><merchantOrderId>" + tradeId
                + "</merchantOrderId><merchantOrderAmt>" + Math.round(amount * 100) + "</merchantOrderAmt></upomp>";
        return success().put("msg", "订单已生成，正在打开银联支付").put("respXml", xml).put("tranEnvironment", "1");
    }

    /** The member's orders of one state: ordStatus ToBePaid or HasBeenPaid, newest first. */
    private JSONObject orderList(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        JSONArray rows = new JSONArray();
        JSONArray orders = records(KEY, "orders");
        for (int i = orders.length() - 1; i >= 0; i--) {
            JSONObject o = orders.getJSONObject(i);
            if (o.getString("memberId").equals(member.getString("memberId")) && o.getString("Status").equals(request.text("ordStatus"))) {
                JSONObject goods = goods(o.getString("ServiceId"));
                rows.put(new JSONObject().put("OrderId", o.getString("OrderId")).put("ServiceId", o.getString("ServiceId"))
                        .put("MerchantShopID", o.getString("MerchantShopID")).put("ServiceName", goods.getString("SvcName"))
                        .put("ServiceLog", goods.optString("SmlPoster")).put("Price", o.getDouble("Price"))
                        .put("Amount", String.valueOf(o.getInt("Amount"))).put("KeyVaildDate", goods.optString("SaleEnd").split(" ")[0])
                        .put("OrderStatus", o.getString("OrderStatus")));
            }
        }
        return success().put("orderInfo", rows);
    }

    private JSONObject cancelOrder(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        List<JSONObject> orders = unpaid(member, request.get("orderId"));
        if (orders == null || orders.size() != 1) {
            return failure("订单不存在或已支付，不能取消");
        }
        orders.get(0).put("Status", "Cancelled").put("CancelDate", now());
        return success().put("msg", "订单已取消");
    }

    // ---- flash sales ------------------------------------------------------------------------------------------

    private JSONObject panic(Request request) throws JSONException {
        return find(records(KEY, "panicBuys"), "PanicBuyGoodID", request.get("panicBuyGoodID"));
    }

    /** The flash sales not yet ended, with the server's time for the countdowns. */
    private JSONObject panicList(Request request) throws JSONException {
        if (member(request) == null) {
            return LOST;
        }
        JSONArray rows = new JSONArray();
        JSONArray sales = records(KEY, "panicBuys");
        String now = now();
        for (int i = 0; i < sales.length(); i++) {
            JSONObject sale = sales.getJSONObject(i);
            if (sale.getString("PanicBuyDateTimeE").compareTo(now) >= 0) {
                rows.put(new JSONObject(sale.toString()).put("NowDateTime", now));
            }
        }
        return success().put("PanicBuyGoodList", rows);
    }

    private JSONObject panicInfo(Request request) throws JSONException {
        JSONObject sale = panic(request);
        if (sale == null) {
            return failure("抢购商品不存在");
        }
        JSONObject good = new JSONObject(sale.toString()).put("NowDateTime", now());
        JSONArray services = new JSONArray();
        JSONArray ids = sale.getJSONArray("ServiceIds");
        for (int i = 0; i < ids.length(); i++) {
            JSONObject goods = goods(ids.getString(i));
            services.put(new JSONObject().put("ServiceId", goods.getString("ServiceId")).put("ServiceName", goods.getString("SvcName"))
                    .put("MerchantShopID", goods.getJSONArray("ShopIds").getString(0)));
        }
        return success().put("PanBuyGood", good.put("ServiceList", services));
    }

    private JSONObject panicShops(Request request) throws JSONException {
        JSONObject sale = panic(request);
        if (sale == null) {
            return failure("抢购商品不存在");
        }
        JSONObject shop = find(records("merchant", "shops"), "MerchantShopId", sale.getString("MerchantShopId"));
        return success().put("merchantShop", new JSONArray().put(new JSONObject().put("MerchantShopID", shop.getString("MerchantShopId"))
                .put("ShopName", shop.getString("ShopName")).put("Address", shop.getString("Address"))
                .put("OpeningHours", shop.getString("OpeningHours")).put("Phone", shop.getString("Phone"))
                .put("MapX", shop.getString("MapX")).put("MapY", shop.getString("MapY"))));
    }

    private JSONObject tokens(JSONObject member) throws JSONException {
        JSONObject record = find(records("login", "tokens"), "memberId", member.getString("memberId"));
        if (record == null) {
            record = new JSONObject().put("memberId", member.getString("memberId")).put("noUsed", "0").put("used", "0");
            records("login", "tokens").put(record);
        }
        return record;
    }

    private static JSONObject panicFailure(String code, String msg) throws JSONException {
        return failure(msg).put("ErrorCode", code);
    }

    /**
     * Whether the member may take part in a flash sale now, or the refusal with the ErrorCode the app maps: "0" member
     * unknown, "2" no such sale, "3" not started, "4" ended, "5" sold out, "7" too few invite tokens.
     */
    private JSONObject panicRefusal(JSONObject member, JSONObject sale) throws JSONException {
        if (member == null) {
            return panicFailure("0", "用户信息丢失");
        }
        if (sale == null) {
            return panicFailure("2", "抢购商品不存在");
        }
        String now = now();
        if (sale.getString("PanicBuyDateTimeS").compareTo(now) > 0) {
            return panicFailure("3", "抢购还未开始");
        }
        if (sale.getString("PanicBuyDateTimeE").compareTo(now) < 0) {
            return panicFailure("4", "抢购已结束");
        }
        if (sale.getInt("BuyedQuantity") >= sale.getInt("Quantity")) {
            return panicFailure("5", "已抢光");
        }
        if (number(tokens(member).optString("noUsed"), 0) < sale.getInt("InviteTokenUse")) {
            return panicFailure("7", "令牌不足");
        }
        return null;
    }

    private JSONObject panicCheck(Request request) throws JSONException {
        JSONObject refusal = panicRefusal(member(request), panic(request));
        return refusal != null ? refusal : success().put("msg", "可以抢购").put("ErrorCode", "");
    }

    /**
     * Before paying a flash sale from the wallet: "0" member unknown, "1" no payment password set, "2" the balance is
     * below the price (with the real-name status for the recharge screen), "3" the sale can't be bought now.
     */
    private JSONObject panicPayCheck(Request request) throws JSONException {
        JSONObject member = member(request);
        JSONObject sale = panic(request);
        JSONObject refusal = panicRefusal(member, sale);
        if (refusal != null) {
            return refusal.getString("ErrorCode").equals("0") ? refusal : refusal.put("ErrorCode", "3");
        }
        if (member.optString("payPassword").isEmpty()) {
            return panicFailure("1", "支付密码未设置，请先设置");
        }
        if (member.optDouble("balance", 0) < sale.getDouble("Price")) {
            return panicFailure("2", "余额不足").put("RealNameAuStatus", realNameStatus(member));
        }
        return success().put("msg", "可以支付").put("ErrorCode", "");
    }

    /** Buys one of a flash sale with the wallet: the price off the balance, the invite tokens used, one more bought. */
    private JSONObject panicBuy(Request request) throws JSONException {
        JSONObject member = member(request);
        JSONObject sale = panic(request);
        JSONObject refusal = panicRefusal(member, sale);
        if (refusal != null) {
            return failure(refusal.getString("msg"));
        }
        if (!member.optString("payPassword").equals(request.get("password")) || member.optString("payPassword").isEmpty()) {
            return failure("支付密码错误");
        }
        double price = sale.getDouble("Price");
        if (member.optDouble("balance", 0) < price) {
            return failure("余额不足，请先充值");
        }
        JSONObject tokens = tokens(member);
        int use = sale.getInt("InviteTokenUse");
        tokens.put("noUsed", String.valueOf(number(tokens.optString("noUsed"), 0) - use))
                .put("used", String.valueOf(number(tokens.optString("used"), 0) + use));
        sale.put("BuyedQuantity", sale.getInt("BuyedQuantity") + 1);
        records(KEY, "panicOrders").put(new JSONObject().put("PanicOrderId", nextId()).put("memberId", member.getString("memberId"))
                .put("PanicBuyGoodID", sale.getString("PanicBuyGoodID")).put("Price", price).put("TokenUse", use).put("CreateDate", now()));
        spend(member, price, "抢购" + sale.getString("GoodName"));
        return success().put("msg", "抢购成功");
    }

    private JSONObject panicUnionpay(Request request) throws JSONException {
        JSONObject member = member(request);
        JSONObject sale = panic(request);
        JSONObject refusal = panicRefusal(member, sale);
        if (refusal != null) {
            return failure(refusal.getString("msg"));
        }
        return unionpayOrder(member, "panic:" + sale.getString("PanicBuyGoodID"), sale.getDouble("Price"));
    }

    // ---- VIP-card goods ---------------------------------------------------------------------------------------

    /**
     * The member's paid menu orders at a merchant (the menu area's records) and what of them is still to use: orderList
     * per order with its dishes, orderDetailList per dish with the amounts used and the records of each use.
     */
    private JSONObject menuGoods(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return LOST;
        }
        JSONArray orderList = new JSONArray();
        JSONArray detailList = new JSONArray();
        JSONArray orders = records("menu", "orders");
        JSONArray uses = records(KEY, "menuUses");
        for (int i = 0; i < orders.length(); i++) {
            JSONObject o = orders.getJSONObject(i);
            if (!o.getString("MemberID").equals(member.getString("memberId")) || !o.getString("MerchantID").equals(request.text("merchantId"))
                    || !"1".equals(o.getString("Status"))) {
                continue;
            }
            JSONArray dishes = o.getJSONArray("DetailList");
            orderList.put(new JSONObject().put("OrderNumber", o.getString("OrderNumber")).put("CreateDate", o.getString("AddDate"))
                    .put("PriceAmount", money(o.getDouble("PriceAmount"))).put("detailList", dishes));
            for (int d = 0; d < dishes.length(); d++) {
                JSONObject dish = dishes.getJSONObject(d);
                JSONArray records = new JSONArray();
                int used = 0;
                for (int u = 0; u < uses.length(); u++) {
                    JSONObject use = uses.getJSONObject(u);
                    if (use.getString("CloudMenuOrderID").equals(o.getString("CloudMenuOrderID")) && use.getString("MenuName").equals(dish.getString("MenuName"))) {
                        used += use.getInt("Amount");
                        records.put(new JSONObject().put("Amount", String.valueOf(use.getInt("Amount"))).put("UseDate", use.getString("UseDate")));
                    }
                }
                detailList.put(new JSONObject().put("MenuName", dish.getString("MenuName")).put("CreateDate", o.getString("AddDate"))
                        .put("UsedAmount", String.valueOf(used)).put("MenuAmount", dish.getString("MenuAmount")).put("RecordsList", records));
            }
        }
        return success().put("orderList", orderList).put("orderDetailList", detailList);
    }

    private static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }
}
