/*
 * Decodes one datas object holding the menu entries (each just a url), three floats with shared
 * fields, a version block, guide flags, a popup and the list of scrolling hot queries. Any part
 * the reply leaves out stays null, or 0 for the guide ints.
 */
package com.zenreren.llkx.net.response;

import java.util.List;

public class BottomMenuDataResponse extends BaseResponse {

    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {
        /**
         * Each menu entry carries only a url string.
         */
        private List<MenuBean> menu;
        private String artVidMenuVersion;
        /**
         * The three floats are separate subclasses of one bean, so each can go into its own holder
         * class.
         */
        private RbFloatBean rbFloat;
        private RtFloatBean rtFloat;
        private LtFloatBean ltFloat;
        private VersionBean version;
        private GuideBean guide;
        private PopupBean popup;
        /**
         * Decoded as a list of strings, the same element type that SearchHintEvent carries.
         */
        private List<String> scrollHotQuery;

        public List<MenuBean> getMenu() {
            return menu;
        }

        public String getArtVidMenuVersion() {
            return artVidMenuVersion;
        }

        public RbFloatBean getRbFloat() {
            return rbFloat;
        }

        public RtFloatBean getRtFloat() {
            return rtFloat;
        }

        public LtFloatBean getLtFloat() {
            return ltFloat;
        }

        public VersionBean getVersion() {
            return version;
        }

        public GuideBean getGuide() {
            return guide;
        }

        public PopupBean getPopup() {
            return popup;
        }

        public List<String> getScrollHotQuery() {
            return scrollHotQuery;
        }

        public static class MenuBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }

        /** The three floats of the home page carry the same fields. */
        public static class FloatBean {
            private String display;
            private String picUrl;
            private String linkUrl;
            private String opttype;

            public String getDisplay() {
                return display;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public String getOpttype() {
                return opttype;
            }
        }

        /**
         * These subclasses are empty; Gson also fills fields declared in superclasses, so the
         * inherited FloatBean fields are set.
         */
        public static class RbFloatBean extends FloatBean {
        }

        public static class RtFloatBean extends FloatBean {
        }

        public static class LtFloatBean extends FloatBean {
        }

        /**
         * All four fields are strings, including force, which is not a boolean.
         */
        public static class VersionBean {
            private String version;
            private String message;
            private String newapkpath;
            private String force;

            public String getVersion() {
                return version;
            }

            public String getMessage() {
                return message;
            }

            public String getNewapkpath() {
                return newapkpath;
            }

            public String getForce() {
                return force;
            }
        }

        /**
         * Three int fields; any the reply leaves out decode as 0.
         */
        public static class GuideBean {
            private int xrhb;
            private int fxst;
            private int fxwz;

            public int getXrhb() {
                return xrhb;
            }

            public int getFxst() {
                return fxst;
            }

            public int getFxwz() {
                return fxwz;
            }
        }

        /**
         * The link and picture URL strings; either is null if the reply leaves it out.
         */
        public static class PopupBean {
            private String linkUrl;
            private String picUrl;

            public String getLinkUrl() {
                return linkUrl;
            }

            public String getPicUrl() {
                return picUrl;
            }
        }
    }
}
