package com.evrovan.feedads.listener;

/**
 * The host's listener handed on with each AdData.
 */
public interface AdInteractionListener {
}
