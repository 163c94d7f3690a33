/*
 * Plain holder for share parameters read from a page: the target, title, text, image and url, plus
 * articleVideo. It does not extend BaseResponse, and each getter returns its raw field, which is
 * null if it was never set.
 */
package com.zenreren.llkx.net.response;

/**
 * Share parameters a web page hands to the JS bridge (initAndroidShareParm).
 */
public class JsShareArticleDataResponse {

    private String shareTarget;
    private String articleVideo;
    private String title;
    private String text;
    private String image;
    private String url;

    public String getShareTarget() {
        return shareTarget;
    }

    public String getArticleVideo() {
        return articleVideo;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
