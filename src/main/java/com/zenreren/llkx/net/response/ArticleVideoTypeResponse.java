/*
 * Category list reply. Each DatasBean pairs an art_type id with its art_typename, which
 * TypeFragmentPagerAdapter turns into one page and PopupTypeAdapter into one grid cell.
 */
package com.zenreren.llkx.net.response;

import java.util.List;

public class ArticleVideoTypeResponse extends BaseResponse {

    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {
        // the category id that list requests send back as art_type
        private String art_type;
        private String art_typename;

        public String getArt_type() {
            return art_type;
        }

        public String getArt_typename() {
            return art_typename;
        }
    }
}
