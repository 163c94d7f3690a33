/*
 * Opens the article a push notification asked for, using push fields held on MyApplication's
 * companion. When the need-enter flag is 1 and all five fields are set, it picks one of three
 * targets. Source "bd" goes to openBdArticle, and type "other" opens the URL as a plain article.
 * Anything else gets os and version parameters appended, then opens as a plain or a commenting
 * article depending on allowcomment. Afterwards the flag is reset to 0, so a later run skips the
 * jump.
 */
package com.zenreren.llkx.activity.main;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.net.Uri;

import com.zenreren.llkx.base.MyApplication;
import com.zenreren.llkx.utils.ArticleJumper;
import com.zenreren.llkx.utils.DeviceUtils;

final class PushJumpRunnable implements Runnable {
  final MainActivity activity;

  PushJumpRunnable(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    if (MyApplication.Companion.isNeedEnterPushWeb() == 1) {
      // If any field is null, nothing happens and the flag stays 1, so a later run can still jump
      // once the fields are set.
      if (!(MyApplication.Companion.getJgPushType() == null || MyApplication.Companion.getJgPushUrl() == null || MyApplication.Companion.getJgPushSource() == null || MyApplication.Companion.getJgPushSourceId() == null || MyApplication.Companion.getJgPushClazz() == null)) {
        String url = Intrinsics.stringPlus(MyApplication.Companion.getJgPushUrl(),"");
        String sourceId = Intrinsics.stringPlus(MyApplication.Companion.getJgPushSourceId(),"");
        String clazz = Intrinsics.stringPlus(MyApplication.Companion.getJgPushClazz(),"");
        // Source is checked before type, so a "bd" push whose type is "other" still goes to
        // openBdArticle.
        if (Intrinsics.areEqual(MyApplication.Companion.getJgPushSource(), "bd")) {
          ArticleJumper.INSTANCE.openBdArticle(this.activity, url, sourceId, clazz);
        } else if (Intrinsics.areEqual(MyApplication.Companion.getJgPushType(), "other")) {
          ArticleJumper.INSTANCE.openArticle((Activity) this.activity, url);
        } else {
          // Appends with "&", which expects url to already carry a query. For example, "a?id=5"
          // with version code 42 becomes "a?id=5&os=android&vc=42".
          String pushUrl = url + "&os=android&vc=" + DeviceUtils.getVersionCode();
          String queryParameter = Uri.parse(url).getQueryParameter("allowcomment");
          // allowcomment is read from the original url. A missing parameter becomes the text
          // "null", so only an explicit 0 opens the article without comments.
          if (Intrinsics.areEqual("" + queryParameter, "0")) {
            ArticleJumper.INSTANCE.openArticle((Activity) this.activity, pushUrl);
          } else {
            ArticleJumper.INSTANCE.openCommentArticle(this.activity, pushUrl);
          }
        }
        MyApplication.Companion.setNeedEnterPushWeb(0);
        MyApplication.Companion.setJgPushType(null);
        MyApplication.Companion.setJgPushUrl(null);
        MyApplication.Companion.setJgPushSource(null);
        MyApplication.Companion.setJgPushClazz(null);
      }
    } else {
      MainActivity.invokePrint(this.activity, this.activity, MainActivity.getTag(this.activity), "不需要去推送文章");
    }
  }
}
