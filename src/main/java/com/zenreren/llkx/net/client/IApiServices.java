/*
 * Declares the Retrofit service for the backend's form-posted calls. Each method becomes a
 * URL-encoded POST whose relative path is resolved against the client's base URL. The reply is
 * parsed into the named response type and handed back as an RxJava Observable, which sends nothing
 * until it is subscribed. Most calls post to minfo/call.action with two fields, opttype and jdata,
 * so on the client side only the opttype value passed by the caller tells those requests apart.
 * The share-info and WeChat-info calls instead post a single input field to mobile/call.action.
 */
package com.zenreren.llkx.net.client;

import com.zenreren.llkx.net.request.MineSTResponse;
import com.zenreren.llkx.net.response.AddArtVideoCommentResponse;
import com.zenreren.llkx.net.response.ArtVideoDetailInfoResponse;
import com.zenreren.llkx.net.response.ArtVideoListResponse;
import com.zenreren.llkx.net.response.ArticleVideoTypeResponse;
import com.zenreren.llkx.net.response.BaseResponse;
import com.zenreren.llkx.net.response.BottomMenuDataResponse;
import com.zenreren.llkx.net.response.ExitDialogResponse;
import com.zenreren.llkx.net.response.LoginMBResponse;
import com.zenreren.llkx.net.response.MineInfoResponse;
import com.zenreren.llkx.net.response.OtherArtShareInfoResponse;
import com.zenreren.llkx.net.response.SearchHotKeyResponse;
import com.zenreren.llkx.net.response.ShareInfoResponse;
import com.zenreren.llkx.net.response.SharePkgWxIdResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface IApiServices {

    //登录
    @FormUrlEncoded
    @POST("minfo/call.action")
    Observable<LoginMBResponse> loginByMB(@Field("opttype") String opttype,
                                          @Field("jdata") String jdata);

    //微信登录
    @FormUrlEncoded
    @POST("minfo/call.action")
    Observable<LoginMBResponse> loginByWX(@Field("opttype") String opttype,
                                        @Field("jdata") String jdata);

    //获取分享信息
    @FormUrlEncoded
    @POST("mobile/call.action")
    Observable<ShareInfoResponse> getShareInfoData(@Field("input") String jdata);

    //获微信信息
    @FormUrlEncoded
    @POST("mobile/call.action")
    Observable<SharePkgWxIdResponse> getSharePkgWxIdData(@Field("input") String input);

    //获取个人信息
    @FormUrlEncoded
    @POST("minfo/call.action")
    Observable<MineInfoResponse> getMineInfoData(@Field("opttype") String opttype,
                                                @Field("jdata") String jdata);

    /**
     * Uses the same endpoint and fields as getMineInfoData but parses the reply into
     * MineSTResponse. That class is imported from the request package, not from the response
     * package that holds the other reply types. Only the opttype value passed in distinguishes
     * this request from the personal-info request on the wire.
     */
    @FormUrlEncoded
    @POST("minfo/call.action")
    Observable<MineSTResponse> getMineSTInfoData(@Field("opttype") String opttype,
                                                 @Field("jdata") String jdata);

    //上传设备信息
    @FormUrlEncoded
    @POST("minfo/call.action")
    Observable<BaseResponse> uploadDevInfoData(@Field("opttype") String opttype,
                                          @Field("jdata") String jdata);


    //底部栏目
    @FormUrlEncoded
    @POST("minfo/call.action")
    Observable<BottomMenuDataResponse> getBottomMenuData(@Field("opttype") String opttype,
                                                         @Field("jdata") String jdata);

    //视频文章列表
    @FormUrlEncoded
    @POST("minfo/call.action")
    Observable<ArtVideoListResponse> getArticleListsData(@Field("opttype") String opttype,
                                                         @Field("jdata") String jdata);

    //文章视频详情
    @FormUrlEncoded
    @POST("minfo/call.action")
    Observable<ArtVideoDetailInfoResponse> getArtVideoDetailData(@Field("opttype") String opttype,
                                                                 @Field("jdata") String jdata);

    //添加评论
    @FormUrlEncoded
    @POST("minfo/call.action")
    Observable<AddArtVideoCommentResponse> addArtVideoCommentData(@Field("opttype") String opttype,
                                                                  @Field("jdata") String jdata);

    //收藏
    @FormUrlEncoded
    @POST("minfo/call.action")
    Observable<BaseResponse> addArtVideoToCollectData(@Field("opttype") String opttype,
                                                                  @Field("jdata") String jdata);

    //视频列表
    @FormUrlEncoded
    @POST("minfo/call.action")
    Observable<ArtVideoListResponse> getVideoListsData(@Field("opttype") String opttype,
                                                         @Field("jdata") String jdata);

    //其他文章视频分享信息
    @FormUrlEncoded
    @POST("minfo/call.action")
    Observable<OtherArtShareInfoResponse> getOtherArtShareData(@Field("opttype") String opttype,
                                                               @Field("jdata") String jdata);

    //别人分享文章，上报数据
    @FormUrlEncoded
    @POST("minfo/call.action")
    Observable<BaseResponse> saveOtherArtShareData(@Field("opttype") String opttype,
                                                   @Field("jdata") String jdata);

    //退出弹窗
    @FormUrlEncoded
    @POST("minfo/call.action")
    Observable<ExitDialogResponse> getExitDialogData(@Field("opttype") String opttype,
                                                         @Field("jdata") String jdata);

    //搜索热门词
    @FormUrlEncoded
    @POST("minfo/call.action")
    Observable<SearchHotKeyResponse> getSearchHotKeyData(@Field("opttype") String opttype,
                                                          @Field("jdata") String jdata);

    //搜索结果列表
    @FormUrlEncoded
    @POST("minfo/call.action")
    Observable<ArtVideoListResponse> getSearchResultListData(@Field("opttype") String opttype,
                                                         @Field("jdata") String jdata);

    //获取标题-类型
    @FormUrlEncoded
    @POST("minfo/call.action")
    Observable<ArticleVideoTypeResponse> getArticleVideoTitleTypeData(@Field("opttype") String opttype,
                                                                @Field("jdata") String jdata);

    //收藏列表
    @FormUrlEncoded
    @POST("minfo/call.action")
    Observable<ArtVideoListResponse> getCollectListData(@Field("opttype") String opttype,
                                                        @Field("jdata") String jdata);
}
