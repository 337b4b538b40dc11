// Part of the server stand-in (see StandInServer): the login area's addresses; its records sit in seed.json under "login".
package stubserver;

import org.json.JSONException;
import org.json.JSONObject;

final class Login extends Area {
    Login(StandInServer server) {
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
