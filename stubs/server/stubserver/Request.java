// Part of the server stand-in (see StandInServer): one request's address, form fields and uploaded files.
package stubserver;

import java.util.HashMap;
import java.util.Map;

final class Request {
    /** The address path, e.g. "/HuiHuiApple/Login.ashx". */
    final String path;
    final Map<String, String> params = new HashMap<String, String>();
    /** Files of a multipart request, by field name. */
    final Map<String, byte[]> files = new HashMap<String, byte[]>();

    Request(String path) {
        this.path = path;
    }

    /** A form field, found whatever the letter case of its name (the app spells "memberid" and "memberId"). */
    String get(String name) {
        String value = params.get(name);
        if (value != null) {
            return value;
        }
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) {
                return e.getValue();
            }
        }
        return null;
    }

    /** A form field, or "" when the request has none. */
    String text(String name) {
        String value = get(name);
        return value == null ? "" : value;
    }
}
