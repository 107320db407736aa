// Stand-in for AppLovin MAX's MaxReward (ad service, not reachable here): what a rewarded ad grants.
package com.applovin.mediation;

/**
 * Empty here; AppLovin's MaxReward gives getLabel and getAmount.
 */
public interface MaxReward {
}
