// Stand-in for the TaurusX DataFlyer SDK's event extender (com.taurusx.ads.dataflyer.sdkapi):
// lets the app add fields to each event.
package com.taurusx.ads.dataflyer.sdkapi;

import org.json.JSONObject;

public interface EventExtender {
    void extend(JSONObject object);
}
