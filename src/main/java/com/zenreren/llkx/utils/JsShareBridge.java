/*
 * Exposes app features to JavaScript in a WebView through the @JavascriptInterface methods:
 * sharing links, videos, images and text to WeChat chat, WeChat moments, QQ, QQ zone or the system
 * chooser, plus clipboard access, launching other apps, posting EventBus events and reporting app
 * and OS versions. A call from the page either shows a BottomShareDialog, whose listener gets this
 * bridge and the payload so it can route the chosen channel, or goes straight to one channel
 * method. Most WeChat methods first write the share package and app id into WechatSp under fixed
 * keys and then call ShareHelper. Several of them fall back on an exception to a plain-text share
 * or to downloading the image to a local file. The context and activity given at construction are
 * shared by all methods. Image downloads first check the storage write permission and show a
 * dialog pointing to system settings when it is missing.
 */
package com.zenreren.llkx.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.mm.opensdk.utils.WechatSp;
import com.zenreren.llkx.R;
import com.zenreren.llkx.base.MyApplication;
import com.zenreren.llkx.c.CommentListEvent;
import com.zenreren.llkx.c.CommentTwoEvent;
import com.zenreren.llkx.c.LogoutEvent;
import com.zenreren.llkx.c.ShareItem;
import com.zenreren.llkx.net.response.JsShareArticleDataResponse;
import com.zenreren.llkx.share.ShareHelper;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JsShareBridge implements Serializable{

    /**
     * Tag used by every Log call in this class.
     */
    private final String TAG = "AndroidJsUtils";
    /**
     * Used for the dialogs, clipboard access, permission checks and the package manager lookup; it
     * is passed to BottomShareDialog and AlertDialog.Builder.
     */
    Context mContext;
    /**
     * Starts the outside intents, hosts the QQ share callbacks and the settings dialog, and is
     * finished by cancel; it is null-checked only in cancel and toSettingActivity.
     */
    Activity mActivity;
    /**
     * Read only by button, which passes it on to ArticleJumper.jumpTo.
     */
    private boolean isFragment = false;


    /**
     * Stores the three values as given, with no null checks, so later calls depend on the caller
     * passing a live context and activity.
     */
    public JsShareBridge(Context context, Activity activity, boolean isFragment ) {
        this.mContext = context;
        this.mActivity = activity;
        this.isFragment = isFragment;
    }


    /**
     * 新的分享图片到所有平台方法
     */
    @JavascriptInterface
    public void onNewShareImageAllWXPlatform(String url){
        // Each ShareItem holds a short channel key, an icon and a label. Here the list goes to the
        // dialog as WeChat, moments, QQ, so the order differs from the URL and video pickers
        // below.
        List<ShareItem> list = new ArrayList<>();
        ShareItem shareItem1 = new ShareItem("pyq",R.drawable.pyq,"朋友圈");
        ShareItem shareItem2 = new ShareItem("wx",R.drawable.weixin,"微信");
        ShareItem shareItem3 = new ShareItem("qq",R.drawable.qq_platform,"QQ");
        list.add(shareItem2);
        list.add(shareItem1);
        list.add(shareItem3);

        // The chosen channel is handled by ShareChannelListener, which gets this bridge and the
        // image url.
        BottomShareDialog dialog = new BottomShareDialog(mContext, list, new ShareChannelListener(this,url));
        dialog.showDialog();
    }

    /**
     * 新的分享URL到所有平台方法
     */
    @JavascriptInterface
    public void onNewShareUrlToAllPlatform(String title, String content, String imageUrl, String text, String potential,String qq) {
        List<ShareItem> list = new ArrayList<>();
        ShareItem shareItem1 = new ShareItem("wx",R.drawable.weixin,"微信");
        ShareItem shareItem2 = new ShareItem("pyq",R.drawable.pyq,"朋友圈");
        ShareItem shareItem3 = new ShareItem("qq",R.drawable.qq_platform,"QQ");
        ShareItem shareItem4 = new ShareItem("qzone",R.drawable.qq_space,"QQ空间");
        list.add(shareItem1);
        list.add(shareItem2);
        // Only the exact string "1" adds the QQ and QQ zone entries. For example, qq = "1" gives
        // four entries (wx, pyq, qq, qzone), and any other value gives two. qq must not be null,
        // because equals is called on it.
        if(qq.equals("1")){
            list.add(shareItem3);
            list.add(shareItem4);
        }
        // ShareUrlChannelListener gets all five page strings so the picked channel can build its
        // share from them.
        BottomShareDialog dialog = new BottomShareDialog(mContext, list, new ShareUrlChannelListener(this,title,content,imageUrl,text,potential));
        dialog.showDialog();
    }

    /**
     * 新的分享视频到所有平台方法
     */
    @JavascriptInterface
    public void onNewShareVideoToAllPlatform(String title, String content, String imageUrl, String url,String qq) {
        List<ShareItem> list = new ArrayList<>();
        ShareItem shareItem1 = new ShareItem("wx",R.drawable.weixin,"微信");
        ShareItem shareItem2 = new ShareItem("pyq",R.drawable.pyq,"朋友圈");
        ShareItem shareItem3 = new ShareItem("qq",R.drawable.qq_platform,"QQ");
        ShareItem shareItem4 = new ShareItem("qzone",R.drawable.qq_space,"QQ空间");
        list.add(shareItem1);
        list.add(shareItem2);
        if(qq.equals("1")){
            list.add(shareItem3);
            list.add(shareItem4);
        }
        // The video picker builds the same entries as the URL picker; only the listener type and
        // its arguments differ.
        BottomShareDialog dialog = new BottomShareDialog(mContext, list, new ShareVideoChannelListener(this,title,content,imageUrl,url));
        dialog.showDialog();
    }

    /**
     * Shares a link card to a WeChat chat. If ShareHelper throws, it re-sends the title and link
     * as plain text.
     */
    @JavascriptInterface
    public void onNewShareUrlToWX(String shareTitle, String shareContent, String shareImageUrl, String url) {
        //准备微信分享参数
        WechatSp.with(MyApplication.Companion.getMappContext()).putString("fz_wechat_share_pkg_key", ClipAndCacheUtils.getWechatSharePackage());
        WechatSp.with(MyApplication.Companion.getMappContext()).putString("fz_wechat_share_appid_key", ClipAndCacheUtils.getWechatShareAppId());
        // The two WechatSp values are written before the share call, so they are stored by the
        // time ShareHelper runs.
        try {
            ShareHelper.INSTANCE.ShareUrlToWX(url, shareTitle, shareContent, shareImageUrl);
        } catch (Exception e) {
            e.printStackTrace();
            // Text fallback, for example title "News" and url "u" give "News。>>>详情链接\nu", which
            // goes through the text chain of onNewShareTextToWX and then onNewShareTextJustToWX.
            onNewShareTextToWX(shareTitle+"。>>>详情链接\n"+url);
        }
    }

    /**
     * Timeline variant of the link share. It has no fallback, so an exception is only printed.
     */
    @JavascriptInterface
    public void onNewShareUrlToWXPYQ(String shareTitle, String shareContent, String shareImageUrl, String url) {
        //准备微信分享参数
        WechatSp.with(MyApplication.Companion.getMappContext()).putString("fz_wechat_share_pkg_key", ClipAndCacheUtils.getWechatSharePackage());
        WechatSp.with(MyApplication.Companion.getMappContext()).putString("fz_wechat_share_appid_key", ClipAndCacheUtils.getWechatShareAppId());
        try {
            ShareHelper.INSTANCE.ShareUrlToWXTimeline(url, shareTitle, shareContent, shareImageUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same flow as onNewShareUrlToWX but through ShareHelper's video share, with the same
     * title-plus-link text fallback.
     */
    @JavascriptInterface
    public void onNewShareVideoToWX(String title, String content, String imageUrl, String url) {
        //准备微信分享参数
        WechatSp.with(MyApplication.Companion.getMappContext()).putString("fz_wechat_share_pkg_key", ClipAndCacheUtils.getWechatSharePackage());
        WechatSp.with(MyApplication.Companion.getMappContext()).putString("fz_wechat_share_appid_key", ClipAndCacheUtils.getWechatShareAppId());
        try {
            ShareHelper.INSTANCE.ShareVideoToWX(url, title, content, imageUrl);
        } catch (Exception e) {
            e.printStackTrace();
            onNewShareTextToWX(title+"。>>>详情链接\n"+url);
        }
    }

    /**
     * Timeline video share. A failure is only printed.
     */
    @JavascriptInterface
    public void onNewShareVideoToWXPYQ(String title, String content, String imageUrl, String url) {
        //准备微信分享参数
        WechatSp.with(MyApplication.Companion.getMappContext()).putString("fz_wechat_share_pkg_key", ClipAndCacheUtils.getWechatSharePackage());
        WechatSp.with(MyApplication.Companion.getMappContext()).putString("fz_wechat_share_appid_key", ClipAndCacheUtils.getWechatShareAppId());
        try {
            ShareHelper.INSTANCE.ShareVideoToWXTimeline(url, title, content, imageUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @JavascriptInterface
    public void onNewShareImageToWX(String shareImageUrl) {
        // Logs the incoming url before the share so the page's input can be seen in logcat.
        Log.i(TAG, "TEST_onNewShareImageToWX::url = " + shareImageUrl);
        //准备微信分享参数
        WechatSp.with(MyApplication.Companion.getMappContext()).putString("fz_wechat_share_pkg_key", ClipAndCacheUtils.getWechatSharePackage());
        WechatSp.with(MyApplication.Companion.getMappContext()).putString("fz_wechat_share_appid_key", ClipAndCacheUtils.getWechatShareAppId());
        try {
            ShareHelper.INSTANCE.ShareImageToWX(shareImageUrl);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the image is downloaded to a local file, and ShareImageCallback handles
            // the result.
            onNewShareImageJustToWX(shareImageUrl);
        }
    }

    @JavascriptInterface
    public void onNewShareImageToWXPYQ(String shareImageUrl) {
        //准备微信分享参数
        WechatSp.with(MyApplication.Companion.getMappContext()).putString("fz_wechat_share_pkg_key", ClipAndCacheUtils.getWechatSharePackage());
        WechatSp.with(MyApplication.Companion.getMappContext()).putString("fz_wechat_share_appid_key", ClipAndCacheUtils.getWechatShareAppId());
        try {
            ShareHelper.INSTANCE.ShareImageToWXTimeline(shareImageUrl);
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback passes an empty caption, so the named-file callback gets "" as its
            // content.
            onNewShareImageJustToWXPYQ("",shareImageUrl);
        }
    }

    /**
     * Last step but one of the text chain. If ShareHelper throws, onNewShareTextJustToWX sends the
     * text through ArticleJumper, and that step only prints its own failure.
     */
    @JavascriptInterface
    public void onNewShareTextToWX(String content) {
        //准备微信分享参数
        WechatSp.with(MyApplication.Companion.getMappContext()).putString("fz_wechat_share_pkg_key", ClipAndCacheUtils.getWechatSharePackage());
        WechatSp.with(MyApplication.Companion.getMappContext()).putString("fz_wechat_share_appid_key", ClipAndCacheUtils.getWechatShareAppId());
        try {
            ShareHelper.INSTANCE.ShareTextToWX(content);
        } catch (Exception e) {
            e.printStackTrace();
            onNewShareTextJustToWX(content);
        }
    }

    @JavascriptInterface
    public void onNewShareTextToWXPYQ(String content) {
        //准备微信分享参数
        WechatSp.with(MyApplication.Companion.getMappContext()).putString("fz_wechat_share_pkg_key", ClipAndCacheUtils.getWechatSharePackage());
        WechatSp.with(MyApplication.Companion.getMappContext()).putString("fz_wechat_share_appid_key", ClipAndCacheUtils.getWechatShareAppId());
        try {
            // Timeline text share with no fallback.
            ShareHelper.INSTANCE.ShareTextToWXTimeline(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void onNewShareUrlToQQ(String shareTitle, String shareContent, String shareImageUrl, String url) {
        try {
            //准备微信分享参数
            WechatSp.with(MyApplication.Companion.getMappContext()).putString("fz_wechat_share_pkg_key", ClipAndCacheUtils.getWechatSharePackage());
            WechatSp.with(MyApplication.Companion.getMappContext()).putString("fz_wechat_share_appid_key", ClipAndCacheUtils.getWechatShareAppId());
            // The QQ share needs the activity and reports through a QqShareListener built with
            // this bridge. The WechatSp writes sit inside the same try, so a failure there also
            // skips the share.
            ShareHelper.INSTANCE.shareUrlToQQWithCallBack(mActivity, shareTitle, shareContent, url, shareImageUrl, new QqShareListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void onNewShareUrlToQZone(String shareTitle, String shareContent, String shareImageUrl, String url) {
        try {
            //准备微信分享参数
            WechatSp.with(MyApplication.Companion.getMappContext()).putString("fz_wechat_share_pkg_key", ClipAndCacheUtils.getWechatSharePackage());
            WechatSp.with(MyApplication.Companion.getMappContext()).putString("fz_wechat_share_appid_key", ClipAndCacheUtils.getWechatShareAppId());

            // QQ zone takes a list of images, so the single url is wrapped in a one-element list.
            // A null url becomes a null element.
            ArrayList<String> shareImageList = new ArrayList<String>();
            shareImageList.add(shareImageUrl);

            ShareHelper.INSTANCE.shareUrlToQZoneWithCallBack(mActivity, shareTitle, shareContent, url, shareImageList, new QqShareListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void onNewShareImageToQQ(String shareImageUrl) {
        //准备微信分享参数
        WechatSp.with(MyApplication.Companion.getMappContext()).putString("fz_wechat_share_pkg_key", ClipAndCacheUtils.getWechatSharePackage());
        WechatSp.with(MyApplication.Companion.getMappContext()).putString("fz_wechat_share_appid_key", ClipAndCacheUtils.getWechatShareAppId());

        // There is no try here, so any exception from ShareHelper leaves this bridge method.
        ShareHelper.INSTANCE.shareImageToQQWithCallBack(mActivity, shareImageUrl, new QqShareListener(this));

    }

    @JavascriptInterface
    public void onNewShareSysemText(String content) {
        try {
            // Plain-text ACTION_SEND in a chooser titled "分享". A null activity or a failure to
            // start the chooser is caught and printed.
            Intent textIntent = new Intent(Intent.ACTION_SEND);
            textIntent.setType("text/plain");
            textIntent.putExtra(Intent.EXTRA_TEXT, content);
            mActivity.startActivity(Intent.createChooser(textIntent, "分享"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void onNewShareSystemImage(String shareImageUrl) {
        // Without write permission nothing is downloaded. The user gets a toast and the settings
        // dialog instead.
        if (!checkWritePermission()) {
            DeviceUtils.showToast("请到\"设置->应用管理->权限管理\"中打开我的\"写入本地SD卡\"权限在试分享~");
            toSettingActivity(mActivity,mContext);
        } else {
            try {
                RequestParams request = new RequestParams(shareImageUrl);
                request.setConnectTimeout(10 * 1000);
                // Uses the same fixed save path as the two other download methods below, so each
                // download overwrites the same file.
                request.setSaveFilePath(StoragePaths.APP_ROOT_DIR + "ShareImage/abcd.jpg");
                // The connect timeout is 10 × 1000 = 10000 ms. ShareFileCallback receives the
                // downloaded file with this bridge as context.
                x.http().get(request, new ShareFileCallback(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void onNewShareTextJustToWX(String shareContent) {
        try {
            // End of the WeChat text chain. ArticleJumper sends the text, and an exception is only
            // printed.
            ArticleJumper.INSTANCE.shareTextToWeChat(mActivity, shareContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void onNewShareImageJustToWX(String shareImageUrl) {
        try {
            if (!checkWritePermission()) {
                DeviceUtils.showToast("请到\"设置->应用管理->权限管理\"中打开我的\"写入本地SD卡\"权限在试分享~");
                toSettingActivity(mActivity,mContext);
            } else {
                RequestParams request = new RequestParams(shareImageUrl);
                request.setConnectTimeout(10 * 1000);
                request.setSaveFilePath(StoragePaths.APP_ROOT_DIR + "ShareImage/abcd.jpg");
                // Same download as onNewShareSystemImage, but the finished file goes to
                // ShareImageCallback.
                x.http().get(request, new ShareImageCallback(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void onNewShareImageJustToWXPYQ(String shareContent,String shareImageUrl) {
        try {
            if (!checkWritePermission()) {
                DeviceUtils.showToast("请到\"设置->应用管理->权限管理\"中打开我的\"写入本地SD卡\"权限在试分享~");
                toSettingActivity(mActivity,mContext);
            } else {
                RequestParams request = new RequestParams(shareImageUrl);
                request.setConnectTimeout(10 * 1000);
                request.setSaveFilePath(StoragePaths.APP_ROOT_DIR + "ShareImage/abcd.jpg");
                // ShareNamedFileCallback also keeps shareContent, so the caption travels with the
                // download.
                x.http().get(request, new ShareNamedFileCallback(this, shareContent));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a MediaStore content Uri for a file path. It first looks up an existing row by its
     * DATA column, and if none is found it inserts a new row, so repeated calls for one path reuse
     * the first row.
     */
    final Uri getImageContentUri(Context context, File imageFile) {
        Uri uri = null;
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(cursor
                        .getColumnIndex(MediaStore.MediaColumns._ID));
                Uri baseUri = Uri.parse("content://media/external/images/media");
                uri = Uri.withAppendedPath(baseUri, "" + id);
            }
            // The cursor is closed whether or not a row matched. A null cursor skips the lookup
            // and goes straight to the insert.
            cursor.close();
        }
        if (uri == null) {
            // 媒体库中没有该文件时插入一条记录
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            // The inserted row holds only the file path. The Uri from insert is returned as is,
            // and ContentResolver.insert can return null.
            uri = context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return uri;
    }

    @JavascriptInterface
    public void share(String shareTitle, String shareContent,
                      String shareImageUrl, String shareUrl,String url, String shareTarget) {

        Log.i(TAG, "share::[shareTitle = " + shareTitle + "],[shareContent = " + shareContent + "],[shareImageUrl = "
                + shareImageUrl + "],[shareTarget = " + shareTarget + "]");

        // Dispatch by target name: "weixin", "qq" and "qzone" share shareUrl, "weixintmline"
        // shares url, and any other target opens the full picker. shareTarget must not be null.
        if (shareTarget.equals("weixin")) {
            onNewShareUrlToWX(shareTitle, shareContent, shareImageUrl, shareUrl);

        } else if (shareTarget.equals("weixintmline")) {
            onNewShareUrlToWXPYQ(shareTitle, shareContent, shareImageUrl, url);

        } else if (shareTarget.equals("qq")) {
            onNewShareUrlToQQ(shareTitle, shareContent, shareImageUrl, shareUrl);

        } else if (shareTarget.equals("qzone")) {
            onNewShareUrlToQZone(shareTitle, shareContent, shareImageUrl, shareUrl);

        } else {
            // The picker's text argument gets shareUrl and its potential argument gets url. The
            // literal "1" always includes the QQ entries.
            onNewShareUrlToAllPlatform(shareTitle, shareContent,shareImageUrl,shareUrl,url,"1");
        }
    }

    /**
     * WebView获取用户openID
     */
    @JavascriptInterface
    public String getUserOpenID() {
        // Returns the open id from AppConfig as is, for the page to read.
        return AppConfig.Companion.getOpenId();
    }

    /**
     * 对分享的参数进行解析
     */
    @JavascriptInterface
    public void initAndroidShareParm(String page_info){
        Log.i(TAG,"参数 = "+page_info);
        // A null page_info does nothing. Malformed JSON is printed and ignored, so the page gets
        // no feedback either way.
        if(page_info!=null){
            Gson gson = new Gson();
            JsShareArticleDataResponse response;
            try {
                response = gson.fromJson(page_info, JsShareArticleDataResponse.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                return;
            }
            // A parsed object without a share target is ignored.
            if(response!=null && response.getShareTarget()!=null){
                Log.i(TAG,"requestArticleShareData::获取分享参数 - "+response.getShareTarget());

                // "system" and "copylink" are handled before the article/video split, so these two
                // targets ignore articleVideo.
                if(response.getShareTarget().equals("system")){
                    //系统分享
                    Intent textIntent = new Intent(Intent.ACTION_SEND);
                    textIntent.setType("text/plain");
                    textIntent.putExtra(Intent.EXTRA_SUBJECT, ""+response.getTitle());
                    // For example, title "T" and url "u" give "T。详情链接>>>\nu". The separator sits
                    // in a different place than in the WeChat text fallback.
                    textIntent.putExtra(Intent.EXTRA_TEXT, response.getTitle()+"。详情链接>>>\n"+response.getUrl());
                    mActivity.startActivity(Intent.createChooser(textIntent, "系统分享"));
                }else if(response.getShareTarget().equals("copylink")){
                    //复制链接
                    ClipAndCacheUtils.copyToClipboard(""+response.getUrl(),mContext);
                    // The copy above uses ""+url, so a null url is copied as the text "null". This
                    // toast follows the copy call with no check of its result.
                    DeviceUtils.showToast("复制链接成功!");
                }else {
                    // "0" routes to the link shares and "1" to the video shares, but in both cases
                    // qq and qzone use the link methods. Any other articleVideo value, or a target
                    // outside the four names, does nothing. The "0".equals form accepts a null
                    // articleVideo.
                    if("0".equals(response.getArticleVideo())){

                        //单图文分享
                        if(response.getShareTarget().equals("weixintmline")){
                            //微信朋友圈分享
                            onNewShareUrlToWXPYQ(response.getTitle(),response.getText(),response.getImage(),response.getUrl());

                        }else if(response.getShareTarget().equals("weixin")){
                            //微信分享
                            onNewShareUrlToWX(response.getTitle(),response.getText(),response.getImage(),response.getUrl());

                        }else if(response.getShareTarget().equals("qq")){
                            //QQ分享
                            onNewShareUrlToQQ(response.getTitle(),response.getText(),response.getImage(),response.getUrl());

                        }else if(response.getShareTarget().equals("qzone")){
                            //QQ空间分享
                            onNewShareUrlToQZone(response.getTitle(),response.getText(),response.getImage(),response.getUrl());
                        }
                    }else if("1".equals(response.getArticleVideo())){
                        //视频分享
                        if(response.getShareTarget().equals("weixintmline")){
                            //微信朋友圈分享
                            onNewShareVideoToWXPYQ(response.getTitle(),response.getText(),response.getImage(),response.getUrl());

                        }else if(response.getShareTarget().equals("weixin")){
                            //微信分享
                            onNewShareVideoToWX(response.getTitle(),response.getText(),response.getImage(),response.getUrl());

                        }else if(response.getShareTarget().equals("qq")){
                            //QQ分享
                            onNewShareUrlToQQ(response.getTitle(),response.getText(),response.getImage(),response.getUrl());

                        }else if(response.getShareTarget().equals("qzone")){
                            //QQ空间分享
                            onNewShareUrlToQZone(response.getTitle(),response.getText(),response.getImage(),response.getUrl());

                        }
                    }
                }
            }
        }
    }

    /**
     * 采用eventbus通知打开评论Dialog
     */
    @JavascriptInterface
    public void toOpenCommentListLayout(String page_info){
        // The raw page_info string goes into the event, and a subscriber elsewhere opens the
        // comment list.
        EventBus.getDefault().post(new CommentListEvent(page_info));
    }

    @JavascriptInterface
    public void toOpenCommentTwoDialog(String parent_info, String current_position){
        Log.d(TAG,"打开二级评论框...."+current_position);
        // Posts the parent info and position together so a subscriber can open the reply dialog
        // for that comment.
        EventBus.getDefault().post(new CommentTwoEvent(parent_info,current_position));
    }

    /**
     * 分享图片到微信
     */
    @JavascriptInterface
    public void shareImageWX(String shareImageUrl){
        // Unlike the other image methods, this one has no permission check and no try, so a
        // ShareHelper exception leaves the method.
        Log.i(TAG,"分享图片到微信");
        //准备微信分享参数
        WechatSp.with(MyApplication.Companion.getMappContext()).putString("fz_wechat_share_pkg_key", ClipAndCacheUtils.getWechatSharePackage());
        WechatSp.with(MyApplication.Companion.getMappContext()).putString("fz_wechat_share_appid_key", ClipAndCacheUtils.getWechatShareAppId());
        ShareHelper.INSTANCE.ShareImageToWX(shareImageUrl);
    }

    /**
     * 分享图片到微信朋友圈
     */
    @JavascriptInterface
    public void shareImageWXtmline(String shareImageUrl,String content){
        //准备微信分享参数
        WechatSp.with(MyApplication.Companion.getMappContext()).putString("fz_wechat_share_pkg_key", ClipAndCacheUtils.getWechatSharePackage());
        // Two-argument overload. It has no permission check and passes only the image url to
        // ShareHelper.
        WechatSp.with(MyApplication.Companion.getMappContext()).putString("fz_wechat_share_appid_key", ClipAndCacheUtils.getWechatShareAppId());
        ShareHelper.INSTANCE.ShareImageToWXTimeline(shareImageUrl);
    }

    /**
     * 分享图片到微信朋友圈
     */
    @JavascriptInterface
    public void shareImageWXtmline(String shareImageUrl){

        // One-argument overload. It writes the WechatSp values and shares only when write
        // permission is granted.
        if(!checkWritePermission()){
            DeviceUtils.showToast("请到\"设置->应用管理->权限管理\"中打开我的\"写入本地SD卡\"权限在试分享~");
            toSettingActivity(mActivity,mContext);
        }else{
            //准备微信分享参数
            WechatSp.with(MyApplication.Companion.getMappContext()).putString("fz_wechat_share_pkg_key", ClipAndCacheUtils.getWechatSharePackage());
            WechatSp.with(MyApplication.Companion.getMappContext()).putString("fz_wechat_share_appid_key", ClipAndCacheUtils.getWechatShareAppId());
            ShareHelper.INSTANCE.ShareImageToWXTimeline(shareImageUrl);
        }

    }

    /**
     * JS分享功能
     * 分享内容：图片到微信朋友圈
     */
    @JavascriptInterface
    public void shareImageWeixintmline(String shareImageUrl){
        // Same steps as the one-argument shareImageWXtmline.
        if(!checkWritePermission()){
            DeviceUtils.showToast("请到\"设置->应用管理->权限管理\"中打开我的\"写入本地SD卡\"权限在试分享~");
            toSettingActivity(mActivity,mContext);
        }else{
            //准备微信分享参数
            WechatSp.with(MyApplication.Companion.getMappContext()).putString("fz_wechat_share_pkg_key", ClipAndCacheUtils.getWechatSharePackage());
            WechatSp.with(MyApplication.Companion.getMappContext()).putString("fz_wechat_share_appid_key", ClipAndCacheUtils.getWechatShareAppId());
            ShareHelper.INSTANCE.ShareImageToWXTimeline(shareImageUrl);
        }
    }

    /**
     * 分享图片到QQ
     */
    @JavascriptInterface
    public void shareImageQQ(String image){
        if(!checkWritePermission()){
            DeviceUtils.showToast("请到\"设置->应用管理->权限管理\"中打开我的\"写入本地SD卡\"权限在试分享~");
            toSettingActivity(mActivity,mContext);
        }else {
            //准备微信分享参数
            WechatSp.with(MyApplication.Companion.getMappContext()).putString("fz_wechat_share_pkg_key", ClipAndCacheUtils.getWechatSharePackage());
            WechatSp.with(MyApplication.Companion.getMappContext()).putString("fz_wechat_share_appid_key", ClipAndCacheUtils.getWechatShareAppId());
            // QQ image share after the permission check, reported through a QqShareListener built
            // with this bridge.
            ShareHelper.INSTANCE.shareImageToQQWithCallBack(mActivity, image, new QqShareListener(this));
        }
    }

    /**
     * 分享图片到QQ空间
     */
    @JavascriptInterface
    public void shareImageQZone(String image){
        if(!checkWritePermission()){
            DeviceUtils.showToast("请到\"设置->应用管理->权限管理\"中打开我的\"写入本地SD卡\"权限在试分享~");
            toSettingActivity(mActivity,mContext);
        }else {
            //准备微信分享参数
            WechatSp.with(MyApplication.Companion.getMappContext()).putString("fz_wechat_share_pkg_key", ClipAndCacheUtils.getWechatSharePackage());
            WechatSp.with(MyApplication.Companion.getMappContext()).putString("fz_wechat_share_appid_key", ClipAndCacheUtils.getWechatShareAppId());
            ArrayList<String> shareImageList = new ArrayList<String>();
            shareImageList.add(image);
            // QQ zone share with an empty title, summary and link, so only the one image in the
            // list is supplied.
            ShareHelper.INSTANCE.shareUrlToQZoneWithCallBack(mActivity, "", "", "", shareImageList, new QqShareListener(this));
        }
    }

    @JavascriptInterface
    public void onCopy(String text) {
        // Null or empty text does nothing: no copy and no toast.
        if (text == null || "".equals(text)) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) mContext
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("text", text);
        if (cm != null) {
            cm.setPrimaryClip(mClipData);
        }
        // The install check uses AppConfig's package name, but the launch below uses the package
        // string written in the code.
        if (DeviceUtils.isPackageInstalled(AppConfig.Companion.getTaobaoPackageName())) {
            DeviceUtils.showToast("淘口令 已复制到剪切板 ->自动打开 淘宝app");
            try{
                Intent intent = mContext.getPackageManager().getLaunchIntentForPackage("com.taobao.taobao");
                // If no launch intent exists for the package, the null intent makes startActivity
                // throw, and the catch shows the failure toast.
                mActivity.startActivity(intent);
            }catch (Exception ex){
                DeviceUtils.showToast("打开淘宝失败...请允许唤醒淘宝");
            }

        } else {
            DeviceUtils.showToast("没有找到淘宝app,请先下载淘宝");
        }
    }

    @JavascriptInterface
    public void onTaobao(String activityName, String url) {
        // A null or empty activity name is replaced by the default browser activity class named
        // here.
        if (activityName == null || "".equals(activityName)) {
            activityName = "com.taobao.browser.BrowserActivity";
        }
        if (DeviceUtils.isPackageInstalled(AppConfig.Companion.getTaobaoLinkPackageName())) {
            DeviceUtils.showToast("正在打开淘宝app...");
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // Builds an explicit ACTION_VIEW intent for that package and class, with the url as
            // its data.
            intent.setClassName("com.taobao.taobao", activityName);
            mActivity.startActivity(intent);
        } else {
            // When the package is missing, the url goes to openBrowser, whose parameter is named
            // activityName.
            openBrowser( url);
        }
    }

    @JavascriptInterface
    public void onZhiFuBao(String pageUrl) {
        ArticleJumper.INSTANCE.openAlipay(mActivity, pageUrl);
    }

    @JavascriptInterface
    public void onLoadApp(String packageName) {

    }

    @JavascriptInterface
    public void openBrowser(String activityName) {
        // The value is passed straight to ArticleJumper.openBrowser together with the activity.
        ArticleJumper.INSTANCE.openBrowser(mActivity,activityName);
    }

    @JavascriptInterface
    public void onCopyJust(String copyText) {
        try {
            // An empty or null value only shows a toast. The copy path runs inside the try, so a
            // null clipboard service is caught and printed.
            if (copyText == null || "".equals(copyText)) {
                DeviceUtils.showToast("要复制的字符串不能为空");
            } else {
                ClipboardManager cm = (ClipboardManager) mContext
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("text", copyText);
                cm.setPrimaryClip(mClipData);
                // The toast repeats the copied text between > and <.
                DeviceUtils.showToast("复制>" + copyText + "<成功!现在可以去粘贴了");
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @JavascriptInterface
    public void cancel() {
        // The logout event is posted before the activity is finished. The post happens even when
        // mActivity is null.
        EventBus.getDefault().post(new LogoutEvent());
        if(mActivity !=null){
            mActivity.finish();
        }
    }

    @JavascriptInterface
    public void checkAppUpdate() {

    }

    @JavascriptInterface
    public int getAppVersion() {
        // App version code, from DeviceUtils.
        return DeviceUtils.getVersionCode();
    }

    @JavascriptInterface
    public int getOSVersion() {
        // API level as an int (for example 28), while getSystemVersion returns the release string
        // (for example "9").
        return Build.VERSION.SDK_INT;
    }

    @JavascriptInterface
    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    @JavascriptInterface
    public String getAppVersionName() {
        // App version name, from DeviceUtils.
        return DeviceUtils.getVersionName();
    }


    @JavascriptInterface
    public boolean openQQ(String joinQunKey) {
        Intent intent = new Intent();
        // joinQunKey is appended to the end of the fixed URI without encoding.
        intent.setData(Uri
                .parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
                        + joinQunKey));
        try {
            // Returns true once the activity starts. If no app handles the URI, startActivity
            // throws, the user gets a toast and false is returned to the page.
            mActivity.startActivity(intent);
            return true;
        } catch (Exception e) {
            DeviceUtils.showToast("未安装手Q或安装的版本不支持");
            return false;
        }
    }


    /**
     * 这里点击界面按钮
     */
    @JavascriptInterface
    public void button(int button) {
        // The int from the page is turned into its decimal string, for example 3 becomes "3",
        // before ArticleJumper.jumpTo.
        ArticleJumper.INSTANCE.jumpTo(mActivity, button+"", isFragment);
    }


    public void cleanDataCache(){

    }
    @JavascriptInterface
    public String getClipboardStr() {
        // Without a context the page gets an empty string instead of the clipboard text.
        if (mContext != null) {
            return ClipAndCacheUtils.readClipboard(mContext);
        } else {
            return "";
        }
    }



    /**
     * 检查 写入本地磁盘权限
     */
    private boolean checkWritePermission(){

        // Only checks WRITE_EXTERNAL_STORAGE. It never requests the permission; callers send the
        // user to settings instead.
        int writeCheck = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return writeCheck == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * 跳转到系统设置界面给我去开启
     */
    private void toSettingActivity(final Activity activity, final Context context){
        try {
            // The guard checks mActivity, while the dialog is shown with the activity argument.
            // Every call in this class passes mActivity and mContext, so these are the same object
            // here.
            if (mActivity != null && !mActivity.isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("提示");
                builder.setMessage("我们可能需要用到存储SD卡的权限，来下载需要分享的图片，请点击确定去设置中打开该权限!");
                // OpenSettingsListener gets the activity so it can leave for system settings.
                // CancelDialogListener gets only this bridge.
                builder.setPositiveButton("确定", new OpenSettingsListener(this, activity));
                builder.setNegativeButton("取消", new CancelDialogListener(this));
                // Calls come in on the page's bridge thread; the dialog is built on the main thread.
                activity.runOnUiThread(() -> builder.create().show());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
