/*
 * IOException thrown by RestClient's interceptor when offline, with a fixed message.
 */
package app.net;

import java.io.IOException;

public class ApiException extends IOException {

    @Override
    public String getMessage() {
        return "No Internet Connection";
    }
}
