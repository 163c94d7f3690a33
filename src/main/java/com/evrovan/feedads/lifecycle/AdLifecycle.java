package com.evrovan.feedads.lifecycle;

public interface AdLifecycle {

    void onStart();

    void onStop();

    void onDestroy();
}
