/*
 * Profile reply: datas gives the nickname, avatar url and balance, and a nested menu whose banner
 * holds the slides. The nesting follows the reply's object shape, datas to menu to banner. A
 * reader therefore steps through getMenu and getBanner, and each of these returns null when that
 * level was not filled.
 */
package com.zenreren.llkx.net.response;

import java.util.List;

public class MineInfoResponse extends BaseResponse {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {
        private String nickname;
        private String headimgurl;
        /**
         * The balance is text, shown as the server formats it rather than computed with.
         */
        private String balance;
        private MenuBean menu;

        public String getNickname() {
            return nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getBalance() {
            return balance;
        }

        public MenuBean getMenu() {
            return menu;
        }

        public static class MenuBean {
            private BannerBean banner;

            public BannerBean getBanner() {
                return banner;
            }

            /** Slides as parallel lists: picture, link and target type of slide i. */
            public static class BannerBean {
                private List<String> picUrl;
                private List<String> linkUrl;
                private List<String> opttype;

                public List<String> getPicUrl() {
                    return picUrl;
                }

                public List<String> getLinkUrl() {
                    return linkUrl;
                }

                public List<String> getOpttype() {
                    return opttype;
                }
            }
        }
    }
}
