// Stand-in for Mintegral's Campaign (ad service; not rebuilt): the network object of a Mintegral
// native ad. The stand-in ads are never Mintegral's.
package com.mbridge.msdk.out;

public class Campaign {
}
