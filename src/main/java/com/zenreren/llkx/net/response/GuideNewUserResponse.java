/*
 * Reply whose datas holds a single profit value, kept as a String exactly as the server sends it.
 */
package com.zenreren.llkx.net.response;

public class GuideNewUserResponse extends BaseResponse {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {
        private String profit;

        public String getProfit() {
            return profit;
        }
    }
}
