/*
 * Detail reply whose datas holds storeStt as a string and commentCount as an int. datas stays null
 * if the reply lacks it, and a missing commentCount reads as 0.
 */
package com.zenreren.llkx.net.response;

public class ArtVideoDetailInfoResponse extends BaseResponse {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {
        private String storeStt;
        private int commentCount;

        public String getStoreStt() {
            return storeStt;
        }

        public int getCommentCount() {
            return commentCount;
        }
    }
}
