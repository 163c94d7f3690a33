/*
 * Holds one RtFloatBean from the bottom-menu reply, set at construction. Its own class tells it
 * apart from the Lt and Rb holders.
 */
package com.zenreren.llkx.c;

import com.zenreren.llkx.net.response.BottomMenuDataResponse;

public class RtFloatHolder {
    private final BottomMenuDataResponse.DatasBean.RtFloatBean mBean;

    public RtFloatHolder(BottomMenuDataResponse.DatasBean.RtFloatBean mBean) {
        this.mBean = mBean;
    }

    public BottomMenuDataResponse.DatasBean.RtFloatBean getmBean() {
        return mBean;
    }
}
