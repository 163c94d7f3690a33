package com.zenreren.llkx.net.response;

/**
 * Reply of the exit-dialog call: the dialog's title, picture and the page the picture opens.
 */
public class ExitDialogResponse extends BaseResponse {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {
        private String title;
        private String picUrl;
        private String linkUrl;

        public String getTitle() {
            return title;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }
    }
}
