/*
 * Callback pair through which AdLoader reports a usable AdResponse or the exception that ended the
 * load.
 */
package com.evrovan.feedads.data.net;

import com.evrovan.feedads.data.entity.response.AdResponse;

public interface AdResponseCallback {

    public void onSuccess(AdResponse adResponse);

    public void onFailure(Exception e);

}
