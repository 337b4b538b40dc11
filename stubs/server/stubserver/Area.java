// Part of the server stand-in (see StandInServer): one area's addresses, with the helpers that the areas share.
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/** One area of the app's server: answers the addresses it knows, null for any other. */
abstract class Area {
    final StandInServer server;
    /** The whole stored data; the area keeps its own records under its seed key. */
    final JSONObject data;

    Area(StandInServer server) {
        this.server = server;
        this.data = server.data();
    }

    /** The answer to a request for the address file name (e.g. "Login.ashx"), or null if it is not this area's. */
    abstract JSONObject answer(String name, Request request) throws JSONException;

    /** This area's records of one kind: data[area][kind], created empty when the seed has none. */
    JSONArray records(String area, String kind) throws JSONException {
        JSONObject block = data.optJSONObject(area);
        if (block == null) {
            block = new JSONObject();
            data.put(area, block);
        }
        JSONArray list = block.optJSONArray(kind);
        if (list == null) {
            list = new JSONArray();
            block.put(kind, list);
        }
        return list;
    }

    /** The first record whose field has the given value (compared as text), or null. */
    static JSONObject find(JSONArray list, String field, Object value) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            JSONObject record = list.getJSONObject(i);
            if (value != null && String.valueOf(value).equals(record.optString(field, null))) {
                return record;
            }
        }
        return null;
    }

    /** Removes the records whose field has the given value; answers how many went. */
    static int remove(JSONArray list, String field, Object value) throws JSONException {
        int removed = 0;
        for (int i = list.length() - 1; i >= 0; i--) {
            if (String.valueOf(value).equals(list.getJSONObject(i).optString(field, null))) {
                list.remove(i);
                removed++;
            }
        }
        return removed;
    }

    /** One page of a list: pageIndex counts from 1; a missing or bad index or size answers the first page of ten. */
    static JSONArray page(JSONArray list, String pageIndex, String pageSize) throws JSONException {
        int index = Math.max(number(pageIndex, 1), 1);
        int size = Math.max(number(pageSize, 10), 1);
        JSONArray page = new JSONArray();
        for (int i = (index - 1) * size; i < Math.min(list.length(), index * size); i++) {
            page.put(list.get(i));
        }
        return page;
    }

    static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    static double amount(String value, double otherwise) {
        try {
            return Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /** A new id, unique in this server's life: the data's "nextId" counter, counted up. */
    String nextId() throws JSONException {
        int id = data.optInt("nextId", 90000) + 1;
        data.put("nextId", id);
        return String.valueOf(id);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** The member a request speaks for: its memberid, whatever the letter case of the parameter name. */
    JSONObject member(Request request) throws JSONException {
        return memberById(request.get("memberid"));
    }

    JSONObject memberById(String id) throws JSONException {
        return id == null ? null : find(data.getJSONArray("members"), "memberId", id);
    }

    JSONObject memberByAccount(String account) throws JSONException {
        return account == null ? null : find(data.getJSONArray("members"), "account", account);
    }

    /** The VIP card a member holds of a merchant (the cards area's record, with the balance it pays from), or null. */
    JSONObject heldCard(String memberId, String merchantId) throws JSONException {
        JSONArray cards = records("cards", "memberCards");
        for (int i = 0; i < cards.length(); i++) {
            JSONObject card = cards.getJSONObject(i);
            if (card.getString("MemberID").equals(memberId) && card.getString("MerchantID").equals(merchantId)) {
                return card;
            }
        }
        return null;
    }

    /** A member as sign-in answers give it: no passwords, the sex in the words the app shows (男/女). */
    static JSONObject memberBlock(JSONObject record) throws JSONException {
        JSONObject member = new JSONObject(record.toString());
        member.remove("password");
        member.remove("payPassword");
        String sex = member.optString("sex");
        return member.put("sex", "Male".equals(sex) ? "男" : "Female".equals(sex) ? "女" : sex);
    }

    /**
     * A code the server would send by SMS or e-mail: kept in data.codes under the phone (or address) and printed as
     * "sms to <phone>: <code>", as the gateway would deliver it.
     */
    String sendCode(String phone) throws JSONException {
        String code = String.format(Locale.ROOT, "%06d", new Random().nextInt(1000000));
        JSONObject codes = data.optJSONObject("codes");
        if (codes == null) {
            codes = new JSONObject();
            data.put("codes", codes);
        }
        codes.put(phone, code);
        System.out.println("sms to " + phone + ": " + code);
        return code;
    }

    /** True when the code is the last one sent to the phone (or address); a used code is gone. */
    boolean takeCode(String phone, String code) {
        JSONObject codes = data.optJSONObject("codes");
        if (codes == null || phone == null || code == null || !code.equals(codes.optString(phone, null))) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    static JSONObject success() throws JSONException {
        return new JSONObject().put("status", true).put("msg", "成功");
    }

    static JSONObject failure(String msg) {
        try {
            return new JSONObject().put("status", false).put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
