package com.evrovan.feedads.data.net;

public interface NetCallback {

    void onSuccess(String response);

    void onFailure(Exception e);
}
