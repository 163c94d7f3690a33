package com.evrovan.feedads.lifecycle;

/**
 * Kept by the host (an activity, say): it passes its lifecycle on to what is registered.
 */
public interface AdRegistry {

    void register(AdLifecycle lifecycle);

    void unregister(AdLifecycle lifecycle);
}
