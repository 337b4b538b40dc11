// Part of the server stand-in (see StandInServer): the buy area's addresses; its records sit in seed.json under "buy".
package stubserver;

import org.json.JSONException;
import org.json.JSONObject;

final class Buy extends Area {
    Buy(StandInServer server) {
        super(server);
    }

    @Override
    JSONObject answer(String name, Request request) throws JSONException {
        switch (name) {
            case "PaymentCheck_1.ashx":
                return saleCheck(request, request.get("svcId"));
            default:
                return null;
        }
    }

    /**
     * Whether a member may buy a goods now, from the goods' sale record (buy.sales: goodsId, status OnSale / NotOnSale /
     * OffShelf, stock). Refusals answer the codes the app maps to its messages: "1" member unknown, "2" no such goods,
     * "3" not on sale, "4" taken off the shelf, "5" sold out.
     */
    private JSONObject saleCheck(Request request, String goodsId) throws JSONException {
        if (member(request) == null) {
            return failure("1");
        }
        JSONObject sale = find(records("buy", "sales"), "goodsId", goodsId);
        if (sale == null) {
            return failure("2");
        }
        switch (sale.getString("status")) {
            case "NotOnSale":
                return failure("3");
            case "OffShelf":
                return failure("4");
            default:
                return sale.getInt("stock") <= 0 ? failure("5") : success().put("msg", "可以购买");
        }
    }
}
