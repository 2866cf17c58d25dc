// Small working replacement for akexorcist's GoogleDirection library (not served; its server is
// Google's). The request is answered here, not by a server: see request/DirectionRequest.
package com.akexorcist.googledirection;

import com.akexorcist.googledirection.request.DirectionRequest;

public class GoogleDirection {

    public static DirectionRequest withServerKey(String serverKey) {
        return new DirectionRequest(serverKey);
    }
}
