// Stand-in for the TuiA interactive-ad SDK (com.tuia.ad): ad page callbacks.
package com.tuia.ad;

public interface AdCallBack {
    void onActivityShow();

    void onActivityClose();

    void onRewardShow();

    void onRewardClose();

    void onPrizeShow();

    void onPrizeClose();
}
