/*
 * Share data for an article from another source: the card's title, text, image and url, plus a
 * separate wxurl, the article type id, two share domains and a share key. Every field is a String
 * returned unchanged by its getter. This class neither picks between url and wxurl nor joins a
 * domain to a path.
 */
package com.zenreren.llkx.net.response;

public class OtherArtShareInfoResponse extends BaseResponse {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {
        private String title;
        private String text;
        private String url;
        private String image;
        private String wxurl;
        private String artTypID;
        private String shareTimeLineDomain;
        private String shareGroupmessageDomain;
        private String sharekey;

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }

        public String getUrl() {
            return url;
        }

        public String getImage() {
            return image;
        }

        public String getWxurl() {
            return wxurl;
        }

        public String getArtTypID() {
            return artTypID;
        }

        public String getShareTimeLineDomain() {
            return shareTimeLineDomain;
        }

        public String getShareGroupmessageDomain() {
            return shareGroupmessageDomain;
        }

        public String getSharekey() {
            return sharekey;
        }
    }
}
