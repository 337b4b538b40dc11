// Part of the server stand-in (see StandInServer): the chat area's addresses; its records sit in seed.json under "chat".
package stubserver;

import org.json.JSONException;
import org.json.JSONObject;

final class Chat extends Area {
    Chat(StandInServer server) {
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
