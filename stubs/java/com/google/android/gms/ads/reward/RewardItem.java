// Stand-in for Google Mobile Ads' reward (an ad service is not rebuilt).
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
