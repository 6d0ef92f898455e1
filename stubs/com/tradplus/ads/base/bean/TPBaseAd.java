// Stand-in for TradPlus's TPBaseAd (ad service; not rebuilt).
package com.tradplus.ads.base.bean;

public class TPBaseAd {
}
