/*
 * Login reply whose datas carries the user's openid, usercode, share id and a flag about binding a
 * mobile number.
 */
package com.zenreren.llkx.net.response;

/**
 * Reply to both logins (phone and WeChat).
 */
public class LoginMBResponse extends BaseResponse {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {
        private String openid;
        private String usercode;
        private String umengShareId;
        /**
         * Kept as an int rather than a boolean, so it reads 0 when never set. AppConfig keeps a
         * matching gotoBindMobileKey preference.
         */
        private int gotoBindMobile;

        public String getOpenid() {
            return openid;
        }

        public String getUsercode() {
            return usercode;
        }

        public String getUmengShareId() {
            return umengShareId;
        }

        public int getGotoBindMobile() {
            return gotoBindMobile;
        }
    }
}
