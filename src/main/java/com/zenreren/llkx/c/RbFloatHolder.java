/*
 * Holds one RbFloatBean from the bottom-menu reply, set at construction. Its own class tells it
 * apart from the Lt and Rt holders.
 */
package com.zenreren.llkx.c;

import com.zenreren.llkx.net.response.BottomMenuDataResponse;

public class RbFloatHolder {
    private final BottomMenuDataResponse.DatasBean.RbFloatBean mBean;

    public RbFloatHolder(BottomMenuDataResponse.DatasBean.RbFloatBean mBean) {
        this.mBean = mBean;
    }

    public BottomMenuDataResponse.DatasBean.RbFloatBean getmBean() {
        return mBean;
    }
}
