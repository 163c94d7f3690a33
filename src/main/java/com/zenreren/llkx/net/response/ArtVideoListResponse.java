/*
 * Gson fills three fields: datas with the page's rows, last_req with the per-category records that
 * MyApplication keeps and NewArtListRequest sends back, and next with the start_id of the
 * following page. Each getter returns the field as decoded, which is null when the reply leaves it
 * out. Every nested bean is Serializable, so a whole page can be written out.
 */
package com.zenreren.llkx.net.response;

import java.io.Serializable;
import java.util.List;

/**
 * One page of articles or videos (lists, search, collects). Serializable, as the first page is
 * cached whole.
 */
public class ArtVideoListResponse extends BaseResponse {

    private List<DatasBean> datas;
    private List<LastReqBean> last_req;
    private NextBean next;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public List<LastReqBean> getLast_req() {
        return last_req;
    }

    public NextBean getNext() {
        return next;
    }

    /**
     * Every field is a string except art_pic. SearchResultAdapter picks a row by two of them:
     * art_classify "1" gives a video row, and art_picmode "M_TT_PB3" gives the three-picture row.
     */
    public static class DatasBean implements Serializable {
        private String art_id;
        private String art_url;
        private String art_source;
        private String art_classify;
        private String allow_comment;
        private String art_picmode;
        private String art_title;
        private String art_typename;
        /**
         * The read count arrives as text and is shown as given, not parsed.
         */
        private String read_cnt;
        private String read_desc;
        private String read_bold;
        /**
         * Picture URLs in display order. SearchResultAdapter loads them into as many image views
         * as the row has and ignores the rest.
         */
        private List<String> art_pic;

        public String getArt_id() {
            return art_id;
        }

        public String getArt_url() {
            return art_url;
        }

        public String getArt_source() {
            return art_source;
        }

        public String getArt_classify() {
            return art_classify;
        }

        public String getAllow_comment() {
            return allow_comment;
        }

        public String getArt_picmode() {
            return art_picmode;
        }

        public String getArt_title() {
            return art_title;
        }

        public String getArt_typename() {
            return art_typename;
        }

        public String getRead_cnt() {
            return read_cnt;
        }

        public String getRead_desc() {
            return read_desc;
        }

        public String getRead_bold() {
            return read_bold;
        }

        public List<String> getArt_pic() {
            return art_pic;
        }
    }

    /**
     * Only art_type, the category id, is decoded, so each record is known by its category alone.
     */
    public static class LastReqBean implements Serializable {
        private String art_type;

        public String getArt_type() {
            return art_type;
        }
    }

    /**
     * start_id marks where the next page begins; SearchDataRequest has a field of the same name.
     */
    public static class NextBean implements Serializable {
        private String start_id;

        public String getStart_id() {
            return start_id;
        }
    }
}
