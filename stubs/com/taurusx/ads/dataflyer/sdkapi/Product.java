// Stand-in for the TaurusX DataFlyer SDK's product list (com.taurusx.ads.dataflyer.sdkapi).
package com.taurusx.ads.dataflyer.sdkapi;

public enum Product {
    PriraTo_Sdk
}
