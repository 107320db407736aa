// Stand-in for AppLovin MAX's MaxAd (ad service, not reachable here): the ad that listeners are told of.
package com.applovin.mediation;

/**
 * Empty here; AppLovin's MaxAd declares getters such as getAdUnitId.
 */
public interface MaxAd {
}
