package com.evrovan.feedads.api;

public interface AdRequestListener {

    void onSuccess(AdData adData);

    void onFailed(Exception e);
}
