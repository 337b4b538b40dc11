// Part of the server stand-in (see StandInServer): the travel area's addresses; its records sit in seed.json under "travel".
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class Travel extends Area {
    private static final String KEY = "travel";

    Travel(StandInServer server) {
        super(server);
    }

    @Override
    JSONObject answer(String name, Request request) throws JSONException {
        switch (name) {
            case "CityList.ashx":
                return hotelCities(request);
            case "HotelList.ashx":
                return hotelList(request);
            case "HotelDetail.ashx":
                return hotelDetail(request);
            case "CheckHotelAvai.ashx":
                return checkAvailability(request);
            case "HotelRoomBook.ashx":
                return bookRoom(request);
            case "GetTCHotelOrderList.ashx":
                return hotelOrders(request);
            case "GetTCHotelOrderDetail.ashx":
                return hotelOrderDetail(request);
            case "CancelOrder.ashx":
                return request.path.contains("/Hotel/") ? cancelHotelOrder(request) : null;
            case "GetTCSceneryOrderList.ashx":
                return sceneryOrders(request);
            case "GetSceneryOrderDetail.ashx":
                return sceneryOrderDetail(request);
            case "CancelSceneryOrder.ashx":
                return cancelSceneryOrder(request);
            case "QunarCityInfo.ashx":
                return flightCities(request);
            case "QunarQbSearch.ashx":
                return searchFlights(request);
            case "QunarQbBook.ashx":
                return bookFlight(request);
            case "QunarOrderInfo.ashx":
                return flightOrders(request);
            case "FlightRebateList.ashx":
                return rebateList(request);
            case "ApplyFlightRebate.ashx":
                return applyRebate(request);
            case "FlightRebateDetail.ashx":
                return rebateDetail(request);
            case "InfoList.ashx":
                return news(request);
            default:
                return null;
        }
    }

    private JSONObject block() throws JSONException {
        records(KEY, "hotels");
        return data.getJSONObject(KEY);
    }

    // ---- hotels

    /** The hotel cities, only when the app holds an older version of the list. */
    private JSONObject hotelCities(Request request) throws JSONException {
        int version = block().optInt("hotelCityVersion", 1);
        if (number(request.text("cityVersion"), -1) >= version) {
            return success().put("CityVersion", "0").put("CityListSessions", new JSONArray());
        }
        return success().put("CityVersion", String.valueOf(version)).put("CityListSessions", records(KEY, "hotelCities"));
    }

    /** The hotels of a city (by name part, if given), nearest first when the request has a point, ten a page. */
    private JSONObject hotelList(Request request) throws JSONException {
        String city = request.text("hotelCityCode");
        if (find(records(KEY, "hotelCities"), "CityId", city) == null) {
            return failure("请选择城市");
        }
        double lat = amount(request.text("latitude"), Double.NaN);
        double lng = amount(request.text("longitude"), Double.NaN);
        JSONArray hotels = records(KEY, "hotels");
        JSONArray found = new JSONArray();
        for (int i = 0; i < hotels.length(); i++) {
            JSONObject h = hotels.getJSONObject(i);
            if (!h.getString("CityId").equals(city) || !h.getString("HotelName").contains(request.text("hotelName"))) {
                continue;
            }
            double distance = Double.isNaN(lat) || Double.isNaN(lng) ? 0 : distance(lat, lng, h.getDouble("Latitude"), h.getDouble("Longitude"));
            JSONObject row = new JSONObject();
            for (String field : new String[] { "HotelDescriptiveInfoID", "HotelCode", "HotelName", "CtripCommRate", "SegmentCategoryName", "Address", "ImgText" }) {
                row.put(field, h.get(field));
            }
            row.put("MinRate", minRate(h)).put("Distance", Math.round(distance));
            found.put(row);
        }
        if (!Double.isNaN(lat)) {
            List<JSONObject> sorted = new ArrayList<JSONObject>();
            for (int i = 0; i < found.length(); i++) {
                sorted.add(found.getJSONObject(i));
            }
            sorted.sort((a, b) -> Long.compare(a.optLong("Distance"), b.optLong("Distance")));
            found = new JSONArray(sorted);
        }
        return success().put("HotelListSession", page(found, request.text("pageIndex"), "10"));
    }

    private static double minRate(JSONObject hotel) throws JSONException {
        JSONArray rooms = hotel.getJSONArray("HotelRoomList");
        double min = 0;
        for (int i = 0; i < rooms.length(); i++) {
            double price = rooms.getJSONObject(i).getDouble("ListPrice");
            min = i == 0 ? price : Math.min(min, price);
        }
        return min;
    }

    /** Metres between two points. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** One hotel with the rooms that still have a room free over the stay. */
    private JSONObject hotelDetail(Request request) throws JSONException {
        JSONObject hotel = find(records(KEY, "hotels"), "HotelDescriptiveInfoID", request.text("hotelDescriptiveInfoID"));
        if (hotel == null) {
            return failure("酒店不存在");
        }
        Date in = day(request.text("startTime"));
        Date out = day(request.text("endTime"));
        if (in == null || out == null || !out.after(in)) {
            return failure("请选择入住和离店日期");
        }
        JSONObject session = new JSONObject(hotel.toString());
        JSONArray rooms = new JSONArray();
        JSONArray all = hotel.getJSONArray("HotelRoomList");
        for (int i = 0; i < all.length(); i++) {
            JSONObject room = all.getJSONObject(i);
            if (freeRooms(hotel, room, in, out) > 0) {
                rooms.put(room);
            }
        }
        session.put("HotelRoomList", rooms);
        return success().put("HotelDetailSession", session);
    }

    /** Rooms of a type left over a stay: its stock less the orders not cancelled whose stays overlap. */
    private int freeRooms(JSONObject hotel, JSONObject room, Date in, Date out) throws JSONException {
        int free = room.getInt("Stock");
        JSONArray orders = records(KEY, "hotelOrders");
        for (int i = 0; i < orders.length(); i++) {
            JSONObject o = orders.getJSONObject(i);
            Date come = day(o.getString("comeDate"));
            Date leave = day(o.getString("leaveDate"));
            if (o.getString("hotelCode").equals(hotel.getString("HotelCode")) && o.getString("roomCode").equals(room.getString("HotelRoomCode"))
                    && !"2".equals(o.getString("orderStatus")) && come != null && leave != null && come.before(out) && leave.after(in)) {
                free -= o.getInt("roomCount");
            }
        }
        return free;
    }

    private JSONObject checkAvailability(Request request) throws JSONException {
        JSONObject hotel = find(records(KEY, "hotels"), "HotelDescriptiveInfoID", request.text("hotelId"));
        JSONObject room = hotel == null ? null : find(hotel.getJSONArray("HotelRoomList"), "HotelRoomCode", request.text("roomTypeCode"));
        if (room == null) {
            return failure("房型不存在");
        }
        Date in = day(request.text("checkinTime"));
        Date out = day(request.text("lastCheckInTime"));
        if (in == null || out == null || !out.after(in)) {
            return failure("请选择入住和离店日期");
        }
        if (freeRooms(hotel, room, in, out) < number(request.text("roomCount"), 1)) {
            return failure("该房型已满房，请选择其他房型");
        }
        return success().put("msg", "有房");
    }

    /** Books a room: the order is stored for the member's phone, as the order lists find it. */
    private JSONObject bookRoom(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONObject hotel = find(records(KEY, "hotels"), "HotelCode", request.text("hotelCode"));
        JSONObject room = hotel == null ? null : find(hotel.getJSONArray("HotelRoomList"), "HotelRoomCode", request.text("roomTypeCode"));
        if (room == null) {
            return failure("房型不存在");
        }
        String inDay = request.text("inRoomDate");
        Date in = day(inDay);
        Date out = day(request.text("offRoomDate"));
        if (in == null || out == null || !out.after(in)) {
            return failure("请选择入住和离店日期");
        }
        if (request.text("contactName").trim().isEmpty()) {
            return failure("请输入入住人姓名");
        }
        if (!request.text("mobilePhone").matches("1\\d{10}")) {
            return failure("请输入正确的手机号");
        }
        int count = Math.max(number(request.text("roomCount"), 1), 1);
        if (freeRooms(hotel, room, in, out) < count) {
            return failure("该房型已满房，请选择其他房型");
        }
        double price = room.getDouble("ListPrice");
        if (Math.abs(amount(request.text("amountBeforeTax"), -1) - price) > 0.005) {
            return failure("房价已变动，请重新查询");
        }
        long nights = (out.getTime() - in.getTime()) / 86400000L;
        double total = price * nights * count;
        JSONObject order = new JSONObject().put("orderId", nextId()).put("memberId", member.getString("memberId"))
                .put("bookMobile", member.getString("account")).put("guestMobile", request.text("mobilePhone"))
                .put("bookMan", request.text("contactName")).put("hotelCode", hotel.getString("HotelCode"))
                .put("roomCode", room.getString("HotelRoomCode")).put("hotelName", hotel.getString("HotelName"))
                .put("roomName", room.getString("RoomTypeName")).put("roomCount", count).put("orderAmount", total)
                .put("rebate", Math.round(total * 5) / 100.0).put("orderStatus", "1").put("createDate", now())
                .put("comeDate", inDay).put("leaveDate", request.text("offRoomDate"))
                .put("arriveTime", request.text("lastCheckInTime")).put("hotelAddr", hotel.getString("Address"))
                .put("hotelTel", hotel.getString("Tel"));
        records(KEY, "hotelOrders").put(order);
        return success().put("msg", "预订成功，订单号" + order.getString("orderId"));
    }

    /** The hotel orders booked with a phone, newest first, by status (0 all) and order id when given. */
    private JSONObject hotelOrders(Request request) throws JSONException {
        String mobile = request.text("bookMobile");
        if (mobile.isEmpty()) {
            return failure("请输入预订人手机号");
        }
        String status = request.text("orderStatus");
        JSONArray list = newestFirst(records(KEY, "hotelOrders"), "createDate");
        JSONArray found = new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.getJSONObject(i);
            if (o.getString("bookMobile").equals(mobile) && (status.isEmpty() || "0".equals(status) || status.equals(o.getString("orderStatus")))
                    && (request.text("orderId").isEmpty() || request.text("orderId").equals(o.getString("orderId")))) {
                found.put(o);
            }
        }
        return success().put("orderList", page(found, request.text("pageIndex"), request.text("pageSize")));
    }

    private JSONObject hotelOrderDetail(Request request) throws JSONException {
        JSONObject order = find(records(KEY, "hotelOrders"), "orderId", request.text("orderId"));
        if (order == null) {
            return failure("订单不存在");
        }
        return success().put("result", new JSONArray().put(order));
    }

    /** Cancels a hotel order of the phone's member; an order stayed in or already cancelled stays. */
    private JSONObject cancelHotelOrder(Request request) throws JSONException {
        JSONObject order = find(records(KEY, "hotelOrders"), "orderId", request.text("orderId"));
        if (order == null || !order.getString("bookMobile").equals(request.text("mobile"))) {
            return failure("订单不存在");
        }
        if ("2".equals(order.getString("orderStatus"))) {
            return failure("该订单已取消");
        }
        if ("4".equals(order.getString("orderStatus"))) {
            return failure("该订单已入住，不能取消");
        }
        if (number(request.text("cancelType"), 0) < 1) {
            return failure("请选择取消原因");
        }
        order.put("orderStatus", "2").put("cancelType", request.text("cancelType")).put("cancelDes", request.text("cancelDes"));
        return success().put("msg", "订单已取消");
    }

    // ---- scenic tickets

    private JSONObject sceneryOrders(Request request) throws JSONException {
        String mobile = request.text("bookingMobile");
        if (mobile.isEmpty()) {
            return failure("请输入预订人手机号");
        }
        JSONArray list = newestFirst(records(KEY, "sceneryOrders"), "createDate");
        JSONArray found = new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.getJSONObject(i);
            if (o.getString("bookingMobile").equals(mobile)
                    && (request.text("orderStatus").isEmpty() || request.text("orderStatus").equals(o.getString("payStatus")))
                    && (request.text("serialId").isEmpty() || request.text("serialId").equals(o.getString("serialId")))) {
                found.put(o);
            }
        }
        return success().put("tcOrderList", page(found, request.text("page"), request.text("pageSize")));
    }

    /** A scenic order of the member's, or null. */
    private JSONObject sceneryOrder(String serialId, String memberId) throws JSONException {
        JSONObject order = find(records(KEY, "sceneryOrders"), "serialId", serialId);
        return order != null && order.getString("memberId").equals(memberId) ? order : null;
    }

    private JSONObject sceneryOrderDetail(Request request) throws JSONException {
        JSONObject order = sceneryOrder(request.text("serialIds"), request.text("memberId"));
        return order == null ? failure("订单不存在") : success().put("orderDetail", order);
    }

    /** Cancels a booked (payStatus 1) scenic order of the member's. */
    private JSONObject cancelSceneryOrder(Request request) throws JSONException {
        JSONObject order = sceneryOrder(request.text("serialId"), request.text("memberId"));
        if (order == null) {
            return failure("订单不存在");
        }
        if (!"1".equals(order.getString("payStatus"))) {
            return failure("该订单不能取消");
        }
        if (number(request.text("cancelReason"), 0) < 1) {
            return failure("请选择取消原因");
        }
        order.put("payStatus", "2").put("cancelReason", request.text("cancelReason"));
        return success().put("msg", "订单已取消");
    }

    // ---- flights

    /** The flight cities, only when the app holds an older version of the list. */
    private JSONObject flightCities(Request request) throws JSONException {
        int version = block().optInt("flightCityVersion", 1);
        JSONObject answer = success();
        if (number(request.text("qunarCityVer"), -1) >= version) {
            return answer.put("Version", new JSONArray()).put("CityList", new JSONArray());
        }
        return answer.put("Version", new JSONArray().put(new JSONObject().put("VersionType", "VersionQunarCity").put("VersionNum", version)))
                .put("CityList", records(KEY, "flightCities"));
    }

    /**
     * The flights of a route on a day (a flight flies on the weekdays in its "days", 1 Monday to 7 Sunday): the list with
     * each flight's lowest fare, or with a flight number that flight's fares.
     */
    private JSONObject searchFlights(Request request) throws JSONException {
        Date date = day(request.text("dptDate"));
        if (date == null) {
            return failure("请选择出发日期");
        }
        if (date.before(day(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date())))) {
            return failure("出发日期不能早于今天");
        }
        JSONArray flights = records(KEY, "flights");
        JSONArray list = new JSONArray();
        JSONArray fares = new JSONArray();
        for (int i = 0; i < flights.length(); i++) {
            JSONObject f = flights.getJSONObject(i);
            if (!flies(f, request.text("dptCity"), request.text("arrCity"), date)) {
                continue;
            }
            if (request.text("flightNum").isEmpty()) {
                JSONObject lowest = null;
                JSONArray all = f.getJSONArray("fares");
                for (int j = 0; j < all.length(); j++) {
                    if (lowest == null || all.getJSONObject(j).getDouble("rate") < lowest.getDouble("rate")) {
                        lowest = all.getJSONObject(j);
                    }
                }
                JSONObject row = new JSONObject();
                for (String field : new String[] { "flightNum", "dptTime", "dptCodeName", "arrTime", "arrCodeName", "airlineCompany" }) {
                    row.put(field, f.get(field));
                }
                list.put(row.put("lowestDiscount", lowest.getString("discount")).put("lowestPrice", String.valueOf(price(f, lowest))));
            } else if (f.getString("flightNum").equals(request.text("flightNum"))) {
                JSONArray all = f.getJSONArray("fares");
                for (int j = 0; j < all.length(); j++) {
                    fares.put(fare(f, all.getJSONObject(j), request.text("dptDate")));
                }
            }
        }
        return success().put("liebiao", list).put("xiangxi", fares);
    }

    private static boolean flies(JSONObject flight, String from, String to, Date date) throws JSONException {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int weekday = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        return flight.getString("dptCity").equals(from) && flight.getString("arrCity").equals(to)
                && flight.getString("days").contains(String.valueOf(weekday));
    }

    /** A fare's ticket price: the economy price at its discount, to whole yuan. */
    private static long price(JSONObject flight, JSONObject fare) throws JSONException {
        return Math.round(flight.getDouble("yprice") * fare.getDouble("rate"));
    }

    private static JSONObject fare(JSONObject flight, JSONObject fare, String date) throws JSONException {
        long price = price(flight, fare);
        long total = price + flight.getInt("constructionFee") + flight.getInt("fuelTax");
        JSONObject row = new JSONObject();
        for (String field : new String[] { "flightNum", "dptCity", "arrCity", "dptTime", "arrTime", "dptCodeName", "arrCodeName", "airlineCompany",
                "flightTime", "distance", "yprice", "constructionFee", "fuelTax" }) {
            row.put(field, flight.get(field));
        }
        for (String field : new String[] { "supplierName", "cabin", "discount", "policyId", "policyType", "clientId" }) {
            row.put(field, fare.get(field));
        }
        return row.put("dptDate", date).put("pid", fare.getString("policyId")).put("discountPrice", String.valueOf(price))
                .put("oriPrice", flight.get("yprice")).put("purchasePrice", String.valueOf(total)).put("hhPurchasePrice", String.valueOf(total));
    }

    /** Places a flight order (unpaid) for a fare that still stands at the price the app shows. */
    private JSONObject bookFlight(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONObject flight = find(records(KEY, "flights"), "flightNum", request.text("flightNum"));
        Date date = day(request.text("departureDate"));
        if (flight == null || date == null || !flies(flight, request.text("departureCity"), request.text("arrivalCity"), date)) {
            return failure("航班不存在");
        }
        JSONObject fare = find(flight.getJSONArray("fares"), "policyId", request.text("policyId"));
        if (fare == null || amount(request.text("realPrice"), -1) != price(flight, fare)) {
            return failure("价格已变动，请重新查询");
        }
        String card = request.text("cardNum");
        if (request.text("name").trim().isEmpty() || !card.matches("\\d{17}[\\dXx]")) {
            return failure("乘机人姓名或身份证号有误");
        }
        if (!request.text("contactTel").matches("1\\d{10}")) {
            return failure("请输入正确的手机号");
        }
        JSONObject order = new JSONObject().put("orderNo", "F" + nextId()).put("memberId", member.getString("memberId")).put("status", "0")
                .put("flightNum", flight.getString("flightNum")).put("departureCity", flight.getString("dptCity"))
                .put("arrivalCity", flight.getString("arrCity")).put("departureDate", request.text("departureDate"))
                .put("departureTime", flight.getString("dptTime")).put("arrivalTime", flight.getString("arrTime"))
                .put("departureAirportName", flight.getString("dptCodeName")).put("arrivalAirportName", flight.getString("arrCodeName"))
                .put("shortCompanyName", flight.getString("shortCompanyName")).put("flightTime", flight.getString("flightTime"))
                .put("distance", flight.getString("distance")).put("IsJingji", "Y".equals(fare.getString("cabin")) ? "1" : "0")
                .put("hhPurchasePrice", String.valueOf(price(flight, fare) + flight.getInt("constructionFee") + flight.getInt("fuelTax")))
                .put("name", request.text("name")).put("gender", request.text("gender"))
                .put("birthday", card.substring(6, 10) + "-" + card.substring(10, 12) + "-" + card.substring(12, 14))
                .put("cardNumDisplay", card.substring(0, 4) + "**********" + card.substring(14)).put("contactTel", request.text("contactTel"))
                .put("createDate", now());
        records(KEY, "flightOrders").put(order);
        return success().put("msg", "订单提交成功，订单号" + order.getString("orderNo"));
    }

    /** The member's flight orders of a status (0 unpaid, 1 paid, 2 in deal, 3 refunding), newest first. */
    private JSONObject flightOrders(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONArray list = newestFirst(records(KEY, "flightOrders"), "createDate");
        JSONArray found = new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.getJSONObject(i);
            if (o.getString("memberId").equals(member.getString("memberId")) && o.getString("status").equals(request.text("status"))) {
                found.put(o);
            }
        }
        return success().put("orderList", found);
    }

    // ---- cash-back on flight orders

    private JSONObject rebateList(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        JSONArray list = newestFirst(records(KEY, "flightRebates"), "CreateDate");
        JSONArray found = new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("memberId").equals(member.getString("memberId"))) {
                found.put(list.getJSONObject(i));
            }
        }
        return success().put("flightRebateList", found);
    }

    /** Claims cash-back on a paid flight order of the member's, once an order. */
    private JSONObject applyRebate(Request request) throws JSONException {
        JSONObject member = member(request);
        if (member == null) {
            return failure("用户信息丢失，请重新登录");
        }
        String orderId = request.text("orderId").trim();
        if (orderId.isEmpty()) {
            return failure("请输入订单号");
        }
        JSONObject order = find(records(KEY, "flightOrders"), "orderNo", orderId);
        if (order == null || !order.getString("memberId").equals(member.getString("memberId"))) {
            return failure("订单不存在，请核对订单号");
        }
        if (!"1".equals(order.getString("status"))) {
            return failure("订单未支付，不能申请返现");
        }
        JSONArray rebates = records(KEY, "flightRebates");
        if (find(rebates, "OrderId", orderId) != null) {
            return failure("该订单已申请过返现");
        }
        rebates.put(new JSONObject().put("RecordId", "R" + nextId()).put("memberId", member.getString("memberId")).put("OrderId", orderId)
                .put("CreateDate", now()).put("Status", "1").put("Description", ""));
        return success().put("msg", "返现申请已提交");
    }

    private JSONObject rebateDetail(Request request) throws JSONException {
        JSONObject record = find(records(KEY, "flightRebates"), "RecordId", request.text("recordId"));
        if (record == null || !record.getString("memberId").equals(request.text("memberId"))) {
            return failure("返现记录不存在");
        }
        return success().put("flightRebate", record);
    }

    // ---- news

    private JSONObject news(Request request) throws JSONException {
        return success().put("info", page(newestFirst(records(KEY, "news"), "ModifyDate"), request.text("pageIndex"), "10"));
    }

    // ---- helpers

    /** A day "yyyy-MM-dd" (a time after it is ignored), or null. */
    private static Date day(String text) {
        if (text == null || text.length() < 8) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        format.setLenient(false);
        try {
            return format.parse(text.trim().split(" ")[0]);
        } catch (ParseException e) {
            return null;
        }
    }

    /** A copy of the list sorted by a date field, newest first. */
    private static JSONArray newestFirst(JSONArray list, String field) throws JSONException {
        List<JSONObject> sorted = new ArrayList<JSONObject>();
        for (int i = 0; i < list.length(); i++) {
            sorted.add(list.getJSONObject(i));
        }
        sorted.sort((a, b) -> b.optString(field).compareTo(a.optString(field)));
        return new JSONArray(sorted);
    }
}
