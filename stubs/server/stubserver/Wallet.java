// Part of the server stand-in (see StandInServer): the wallet area's addresses; its records sit in seed.json under "wallet".
package stubserver;

import org.json.JSONException;
import org.json.JSONObject;

final class Wallet extends Area {
    Wallet(StandInServer server) {
        super(server);
    }

    @Override
    JSONObject answer(String name, Request request) throws JSONException {
        switch (name) {
            default:
                return null;
        }
    }
}
