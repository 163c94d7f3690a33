package com.evrovan.feedads.api;

public class SimpleAdRequestListener implements AdRequestListener {

    @Override
    public void onSuccess(AdData adData) {
    }

    @Override
    public void onFailed(Exception e) {
    }
}
