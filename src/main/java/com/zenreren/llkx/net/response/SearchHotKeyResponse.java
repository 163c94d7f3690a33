/*
 * Reply whose datas is a bare list of hot search words.
 */
package com.zenreren.llkx.net.response;

import java.util.List;

public class SearchHotKeyResponse extends BaseResponse {

    private List<String> datas;

    public List<String> getDatas() {
        return datas;
    }
}
