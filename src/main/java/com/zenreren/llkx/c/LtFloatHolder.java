/*
 * Holds one LtFloatBean from the bottom-menu reply, set at construction. Its own class tells it
 * apart from the Rb and Rt holders.
 */
package com.zenreren.llkx.c;

import com.zenreren.llkx.net.response.BottomMenuDataResponse;

public class LtFloatHolder {
    private final BottomMenuDataResponse.DatasBean.LtFloatBean mBean;

    public LtFloatHolder(BottomMenuDataResponse.DatasBean.LtFloatBean mBean) {
        this.mBean = mBean;
    }

    public BottomMenuDataResponse.DatasBean.LtFloatBean getmBean() {
        return mBean;
    }
}
