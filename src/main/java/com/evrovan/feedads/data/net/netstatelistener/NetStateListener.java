package com.evrovan.feedads.data.net.netstatelistener;

public interface NetStateListener {

    void onNetworkConnected();

    void onWifiConnected();

    void onNetworkLost();
}
