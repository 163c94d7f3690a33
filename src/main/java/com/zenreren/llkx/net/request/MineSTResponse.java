package com.zenreren.llkx.net.request;

import com.zenreren.llkx.net.response.BaseResponse;

/**
 * Reply to getMineSTInfoData (the share link of the mine page); its callers import it from this
 * package.
 */
public class MineSTResponse extends BaseResponse {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
