/*
 * Hosts the five-tab main screen. A tab tap, or a "btnId" extra on a re-delivered intent, sets
 * currentTab, then calls switchFragment to hide the current fragment and show or create the one
 * tagged with a class name, then updateTabs to repaint labels and icons. onInitData starts the
 * upload service (on API 23+ only once READ_PHONE_STATE is granted), then the share-info and
 * bottom-menu requests; their callback classes reach back through the internal members and the
 * companion helpers. The back key asks the server for exit-dialog data once, guarded by
 * exitRequested, and falls back to a double-press exit. onDestroy undoes the EventBus registration
 * made in onInitView and stops the service.
 */
package com.zenreren.llkx.activity.main

import android.Manifest
import android.app.Activity
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson
import com.zenreren.llkx.R
import com.zenreren.llkx.activity.fragment.HomeFragment
import com.zenreren.llkx.activity.fragment.MineFragment
import com.zenreren.llkx.activity.fragment.QuestFragment
import com.zenreren.llkx.activity.fragment.ShouTuFragment
import com.zenreren.llkx.activity.fragment.VideoFragment
import com.zenreren.llkx.base.BaseActivity
import com.zenreren.llkx.base.BaseFragment
import com.zenreren.llkx.base.BaseRequest
import com.zenreren.llkx.base.MyApplication
import com.zenreren.llkx.c.LogoutEvent
import com.zenreren.llkx.c.RefreshEvent
import com.zenreren.llkx.net.client.ApiHttpClient
import com.zenreren.llkx.net.client.NetworkScheduler
import com.zenreren.llkx.net.request.BottomMenuRequest
import com.zenreren.llkx.net.request.MineInfoRequest
import com.zenreren.llkx.net.request.ShareInfoRequest
import com.zenreren.llkx.net.request.SharePkgWxIdRequest
import com.zenreren.llkx.net.response.BottomMenuDataResponse
import com.zenreren.llkx.services.UploadInfoServices
import com.zenreren.llkx.utils.AppConfig
import com.zenreren.llkx.utils.DeviceUtils
import com.zenreren.llkx.utils.ArticleJumper
import com.zenreren.llkx.utils.CodecUtils
import com.zenreren.llkx.utils.FileUtils
import com.zenreren.llkx.utils.SharedPrefsUtils
import com.zenreren.llkx.widget.UpdateAppDialog
import com.zenreren.llkx.widget.UserTaskDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MainActivity : BaseActivity(), View.OnClickListener {

    /**
     * Read once on first use and reused by every request body built in this class.
     */
    private val mOpenId by lazy { AppConfig.getOpenId() }
    /**
     * Index 0 to 4 of the selected tab; onClick compares it with the tapped tab to choose between
     * switching and refreshing, so it must be updated before updateTabs runs.
     */
    private var currentTab = 0
    /**
     * The fragment now visible; switchFragment hides it before showing the next one, and it is
     * null only before the first switch.
     */
    private var currentFragment: BaseFragment? = null

    /**
     * Internal so the callback classes can reach it through the companion getTag.
     */
    internal val TAG = "MainActivity"



    /**
     * Time in milliseconds of the last back press that showed the toast; starting at 0 makes the
     * first press's gap far above 1000 ms, so one press alone never exits.
     */
    private var lastBackPressTime = 0L

    /**
     * Bottom-menu payload stored from outside through the companion setDatas.
     */
    internal var datas: BottomMenuDataResponse.DatasBean? = null
    /**
     * Kept so onDestroy stops the same service; it stays null when the permission is denied, and
     * onDestroy then skips stopService.
     */
    private var uploadServiceIntent: Intent? = null
    /**
     * Set before the exit-dialog request goes out, so onKeyDown ignores further back presses while
     * it is true; in this class only the failure path of requestExitDialog clears it.
     */
    internal var exitRequested = false
    /**
     * When a "btnId" extra of "0" to "4" arrives, selects the tab of that index; any other value
     * or no extra leaves the screen as it is. Unlike onClick, it switches even when that tab is
     * already current, so a repeated "0" shows Home again and replays the spin without posting a
     * RefreshEvent.
     */
    override fun onNewIntent ( intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            val btnId = intent.getStringExtra("btnId")
            when (btnId) {
                "0" -> {
                    currentTab = 0
                    switchFragment(HomeFragment::class.java.name)
                    updateTabs(currentTab)
                }
                "1" -> {
                    currentTab = 1
                    switchFragment(VideoFragment::class.java.name)
                    updateTabs(currentTab)
                }
                "2" -> {
                    currentTab = 2
                    switchFragment(ShouTuFragment::class.java.name)
                    updateTabs(currentTab)
                }
                "3" -> {
                    currentTab = 3
                    switchFragment(QuestFragment::class.java.name)
                    updateTabs(currentTab)
                }
                "4" -> {
                    currentTab = 4
                    switchFragment(MineFragment::class.java.name)
                    updateTabs(currentTab)
                }
            }
        }
    }

    /**
     * Every resume schedules a PushJumpRunnable 2500 ms later on a Handler bound to the main
     * thread's looper; any exception from scheduling is swallowed.
     */
    override fun onResume() {
        super.onResume()
        try {
            Handler().postDelayed(
                PushJumpRunnable(this@MainActivity),

                2500
            )
        } catch (e: Exception) {
        }
    }

    /**
     * BaseActivity inflates the layout whose resource id this returns.
     */
    override fun onInflaterLayout() = 2131361826

    /**
     * Home is shown first, but updateTabs is not called here, so the initial tab look comes from
     * the layout itself. The isRegistered check keeps a repeated init from registering twice; the
     * catch only logs.
     */
    override fun onInitView() {
        initStatsBarNotDarkFont(2131034161)
        currentTab = 0
        switchFragment(HomeFragment::class.java.name)
        findViewById<LinearLayout>(R.id.main_ll_tab1).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.main_ll_tab2).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.main_ll_tab3).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.main_ll_tab4).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.main_ll_tab5).setOnClickListener(this)
        // 注册订阅者
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        } catch (e:Exception) {
            mPrint(this@MainActivity, TAG, "EventBus已经注册了")
        }
    }

    override fun onInitData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // Request code 0x400 is matched in onRequestPermissionsResult, which starts the
                // service once the user grants.
                requestPermissions(arrayOf(Manifest.permission.READ_PHONE_STATE), 0x400)
            }else{
                startUploadService()
            }
        }else{
            startUploadService()
        }

        // Both requests go out at once, without waiting for the permission result.
        requestShareInfo()

        requestBottomMenu()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only code 0x400 is handled, and the service starts only when DeviceUtils.allGranted
        // accepts every result; a denial leaves uploadServiceIntent null.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when(requestCode){
            0x400 -> {
                if (DeviceUtils.allGranted(grantResults)) {
                    startUploadService()
                }
            }
        }
    }

    /**
     * 启动信息上传服务
     */
    private fun startUploadService() {
        // Each call builds a fresh intent and overwrites the field; startService on a running
        // service delivers another start to it rather than creating a second instance.
        mPrint(this@MainActivity, "UploadInfoServices", "MainActivity ==> 执行了")
        uploadServiceIntent = Intent(this@MainActivity, UploadInfoServices::class.java)
        startService(uploadServiceIntent)
    }



    /**
     * 首页分享设置信息请求
     */
    private fun requestShareInfo () {
        // The mobileinfo is "manufacturer,model", for example "Xiaomi" and "MI 8" give
        // "Xiaomi,MI 8".
        val manufacturerAndModel = DeviceUtils.getDeviceManufacturer() + "," + DeviceUtils.getDeviceModel()

        // The request is serialized with Gson and sent as one JSON string; the stream passes
        // through NetworkScheduler.compose() and ShareInfoCallback handles the result.
        val shareInfoRequest = ShareInfoRequest(mOpenId, manufacturerAndModel)
        val json = Gson().toJson(shareInfoRequest)
        ApiHttpClient.getInstance().apiService.getShareInfoData(json)
            .compose(NetworkScheduler.compose())
            .subscribe( ShareInfoCallback(this@MainActivity))
    }

    /**
     * Reads the comma-separated list stored under getSharePkgKey; when it is missing or empty,
     * only an empty log line is written and no request is sent. Otherwise it sends the first
     * entry, in stored order, whose decoded name is installed. For example, entries ["p1","p2"]
     * where only p2 decodes to an installed package send "p2"; if none is installed an empty value
     * is sent.
     */
    internal fun requestSharePkgWxId () {
        val sharePkgWxId = SharedPrefsUtils.getString(MyApplication.mappContext, AppConfig.Companion.getSharePkgKey(), "")
        if (sharePkgWxId != "") {
            // Trailing empty entries are trimmed: "a,b,," splits into ["a","b","",""], the last
            // non-empty index is 1, and slice(0..1) keeps ["a","b"]. If every entry is empty,
            // sharePkgIds stays empty and an empty installedSharePkg is sent.
            val sharePkgIdsTemp = sharePkgWxId.split(",")
            var sharePkgIds = listOf<String>()
            for (i in sharePkgIdsTemp.size-1 downTo 0) {
                if (sharePkgIdsTemp[i].isNotEmpty()) {
                    sharePkgIds = sharePkgIdsTemp.slice(0..i)
                    break
                }
            }
            var installedSharePkg = ""
            for (packageName in sharePkgIds) {
                // Entries are kept in encoded form. Each one is decoded only for the installed
                // check, and the encoded entry is what gets reported.
                val packageNameTemp = CodecUtils.create("").decode(packageName)
                val isExists = DeviceUtils.isPackageInstalled(packageNameTemp)
                if (isExists) {
                    installedSharePkg = packageName
                    break
                }
            }

            // 进行新的微信是否安装判断请求
            val sharePkgWxIdRequest = SharePkgWxIdRequest(installedSharePkg)
            val json = Gson().toJson(sharePkgWxIdRequest)
            ApiHttpClient.getInstance().apiService.getSharePkgWxIdData(json)
                .compose(NetworkScheduler.compose())
                .subscribe( SharePkgCallback(this@MainActivity))
        }else{
            // Empty-list branch: nothing is requested.
            mPrint(this@MainActivity, TAG, "")
        }
    }

    /**
     * 底部菜单栏信息请求
     */
    private fun requestBottomMenu () {
        // The request body is wrapped in BaseRequest, and AppConfig.bottomMenuKey is passed as a
        // separate argument.
        val baseRequest = BaseRequest( BottomMenuRequest(mOpenId))
        val json = Gson().toJson(baseRequest)
        ApiHttpClient.getInstance().apiService.getBottomMenuData(AppConfig.bottomMenuKey, json)
            .compose(NetworkScheduler.compose())
            .subscribe( BottomMenuCallback(this@MainActivity))
    }

    /**
     * Does nothing when datas or its version is null, which skips the guide and popup too. A
     * server version above the installed version code schedules only the update dialog. Otherwise
     * guide flags are saved, and xrhb == 0 opens "xrhb" through ArticleJumper in place of the
     * popup. Example: version "12" with code 10 shows the update dialog; "9" with code 10 and xrhb
     * 1 saves the flags and shows the popup. A non-numeric version makes toInt throw, the catch
     * swallows it, and nothing is shown.
     */
    internal fun handleBottomMenuData(datas: BottomMenuDataResponse.DatasBean?) {
        try {
            if(datas?.version != null) {
                if (datas.version.version.toInt() > DeviceUtils.getVersionCode()) {
                    val dialog = UpdateAppDialog()
                    val bundle = Bundle()
                    // Concatenating with "" turns a null field into the text "null" instead of
                    // passing null into the bundle.
                    bundle.putString("updateMsg", "" + datas.version.message)
                    bundle.putString("updateNewApkPath", "" + datas.version.newapkpath)
                    // A non-numeric force value throws here, before the dialog is scheduled.
                    bundle.putInt("updateForce", datas.version.force.toInt())
                    dialog.arguments = bundle
                    try {
                        // Shown 1500 ms later by ShowUpdateDialogRunnable, not at once.
                        Handler().postDelayed(ShowUpdateDialogRunnable(this@MainActivity, dialog), 1500)
                    }catch (e: Exception) {
                        e.printStackTrace()
                    }
                }else if (datas?.guide != null) {
                    val xrhb = datas.guide.xrhb
                    val fxst = datas.guide.fxst
                    val fxwz = datas.guide.fxwz
                    // All three flags are saved before the xrhb branch, so they are stored
                    // whichever way it goes.
                    SharedPrefsUtils.putInt(MyApplication.mappContext, AppConfig.Companion.getXrhbKey(), xrhb)
                    SharedPrefsUtils.putInt(MyApplication.mappContext, AppConfig.Companion.getFxstKey(), fxst)
                    SharedPrefsUtils.putInt(MyApplication.mappContext, AppConfig.Companion.getFxwzKey(), fxwz)

                    if(xrhb == 0){
                        ArticleJumper.openByType(this@MainActivity, "xrhb")
                    }else{
                        showPopup(datas?.popup)
                    }
                }else {
                    // No guide block: go straight to the popup.
                    showPopup(datas?.popup)
                }
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null popup does nothing. isFinishing is checked only when the runnable is scheduled, 1200
     * ms before ShowUserTaskDialogRunnable runs.
     */
    private fun showPopup (popup: BottomMenuDataResponse.DatasBean.PopupBean?) {
        if(popup != null){
            val dialog = UserTaskDialog()
            val bundle = Bundle()
            bundle.putString("linkUrl", "" + popup.linkUrl)
            bundle.putString("picUrl", "" + popup.picUrl)
            dialog.arguments = bundle
            try {
                if (!isFinishing) {
                    Handler().postDelayed(ShowUserTaskDialogRunnable(dialog, this@MainActivity, popup),1200)
                }
            }catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Tapping another tab switches to it. Tapping the current tab posts a RefreshEvent keyed
     * "article", "video", "shoutu" or "quest" and animates the icon; the fifth tab posts no event
     * and only bounces.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.main_ll_tab1 -> {
                if (currentTab != 0) {
                    currentTab = 0
                    switchFragment(HomeFragment::class.java.name)
                    updateTabs(currentTab)
                } else {
                    EventBus.getDefault().post(RefreshEvent("article"))
                    // The Home icon spins while the other tabs bounce, matching updateTabs.
                    spinView(findViewById<ImageView>(R.id.main_image_tab1))
                }
            }
            R.id.main_ll_tab2 -> {
                if (currentTab != 1) {
                    currentTab = 1
                    switchFragment(VideoFragment::class.java.name)
                    updateTabs(currentTab)
                } else {
                    EventBus.getDefault().post(RefreshEvent("video"))
                    bounceView(findViewById<ImageView>(R.id.main_image_tab2))
                }
            }
            R.id.main_ll_tab3 -> {
                if (currentTab != 2) {
                    currentTab = 2
                    switchFragment(ShouTuFragment::class.java.name)
                    updateTabs(currentTab)
                } else {
                    EventBus.getDefault().post(RefreshEvent("shoutu"))
                    bounceView(findViewById<ImageView>(R.id.main_image_tab3))
                }
            }
            R.id.main_ll_tab4 -> {
                if (currentTab != 3) {
                    currentTab = 3
                    switchFragment(QuestFragment::class.java.name)
                    updateTabs(currentTab)
                } else {
                    EventBus.getDefault().post(RefreshEvent("quest"))
                    bounceView(findViewById<ImageView>(R.id.main_image_tab4))
                }
            }
            R.id.main_ll_tab5 -> {
                if (currentTab != 4) {
                    currentTab = 4
                    switchFragment(MineFragment::class.java.name)
                    updateTabs(currentTab)
                } else {
                    bounceView(findViewById<ImageView>(R.id.main_image_tab5))
                }
            }
        }
    }

    /**
     * Rewrites all five labels and icons on each call, so the previous selection is always reset.
     * The selected tab gets its alternate icon, and for positions 0 and 1 its label becomes "刷新",
     * since a second tap there refreshes. Example: position 1 gives tab1 "首页", tab2 "刷新", and a
     * tab2 icon that differs from the one set in every other branch. A position outside 0 to 4
     * changes nothing.
     */
    private fun updateTabs(checkedPosition: Int) {
        when (checkedPosition) {
            0 -> {
                findViewById<TextView>(R.id.main_text_tab1).setText("刷新")
                findViewById<TextView>(R.id.main_text_tab2).setText("视频")
                findViewById<TextView>(R.id.main_text_tab3).setText("收徒")
                findViewById<TextView>(R.id.main_text_tab4).setText("任务")
                findViewById<TextView>(R.id.main_text_tab5).setText("我的")
                findViewById<ImageView>(R.id.main_image_tab1).setImageResource(2131165335)
                findViewById<ImageView>(R.id.main_image_tab2).setImageResource(2131165342)
                findViewById<ImageView>(R.id.main_image_tab3).setImageResource(2131165340)
                findViewById<ImageView>(R.id.main_image_tab4).setImageResource(2131165338)
                findViewById<ImageView>(R.id.main_image_tab5).setImageResource(2131165336)
                // Only the Home branch spins; the other four branches bounce their selected icon.
                spinView(findViewById<ImageView>(R.id.main_image_tab1))
            }
            1 -> {
                findViewById<TextView>(R.id.main_text_tab1).setText("首页")
                findViewById<TextView>(R.id.main_text_tab2).setText("刷新")
                findViewById<TextView>(R.id.main_text_tab3).setText("收徒")
                findViewById<TextView>(R.id.main_text_tab4).setText("任务")
                findViewById<TextView>(R.id.main_text_tab5).setText("我的")
                findViewById<ImageView>(R.id.main_image_tab1).setImageResource(2131165334)
                findViewById<ImageView>(R.id.main_image_tab2).setImageResource(2131165343)
                findViewById<ImageView>(R.id.main_image_tab3).setImageResource(2131165340)
                findViewById<ImageView>(R.id.main_image_tab4).setImageResource(2131165338)
                findViewById<ImageView>(R.id.main_image_tab5).setImageResource(2131165336)
                bounceView(findViewById<ImageView>(R.id.main_image_tab2))
            }
            2 -> {
                findViewById<TextView>(R.id.main_text_tab1).setText("首页")
                findViewById<TextView>(R.id.main_text_tab2).setText("视频")
                findViewById<TextView>(R.id.main_text_tab3).setText("收徒")
                findViewById<TextView>(R.id.main_text_tab4).setText("任务")
                findViewById<TextView>(R.id.main_text_tab5).setText("我的")
                findViewById<ImageView>(R.id.main_image_tab1).setImageResource(2131165334)
                findViewById<ImageView>(R.id.main_image_tab2).setImageResource(2131165342)
                findViewById<ImageView>(R.id.main_image_tab3).setImageResource(2131165341)
                findViewById<ImageView>(R.id.main_image_tab4).setImageResource(2131165338)
                findViewById<ImageView>(R.id.main_image_tab5).setImageResource(2131165336)
                bounceView(findViewById<ImageView>(R.id.main_image_tab3))
            }
            3 -> {
                findViewById<TextView>(R.id.main_text_tab1).setText("首页")
                findViewById<TextView>(R.id.main_text_tab2).setText("视频")
                findViewById<TextView>(R.id.main_text_tab3).setText("收徒")
                findViewById<TextView>(R.id.main_text_tab4).setText("任务")
                findViewById<TextView>(R.id.main_text_tab5).setText("我的")
                findViewById<ImageView>(R.id.main_image_tab1).setImageResource(2131165334)
                findViewById<ImageView>(R.id.main_image_tab2).setImageResource(2131165342)
                findViewById<ImageView>(R.id.main_image_tab3).setImageResource(2131165340)
                findViewById<ImageView>(R.id.main_image_tab4).setImageResource(2131165339)
                findViewById<ImageView>(R.id.main_image_tab5).setImageResource(2131165336)
                bounceView(findViewById<ImageView>(R.id.main_image_tab4))
            }
            4 -> {
                findViewById<TextView>(R.id.main_text_tab1).setText("首页")
                findViewById<TextView>(R.id.main_text_tab2).setText("视频")
                findViewById<TextView>(R.id.main_text_tab3).setText("收徒")
                findViewById<TextView>(R.id.main_text_tab4).setText("任务")
                findViewById<TextView>(R.id.main_text_tab5).setText("我的")
                findViewById<ImageView>(R.id.main_image_tab1).setImageResource(2131165334)
                findViewById<ImageView>(R.id.main_image_tab2).setImageResource(2131165342)
                findViewById<ImageView>(R.id.main_image_tab3).setImageResource(2131165340)
                findViewById<ImageView>(R.id.main_image_tab4).setImageResource(2131165338)
                findViewById<ImageView>(R.id.main_image_tab5).setImageResource(2131165337)
                bounceView(findViewById<ImageView>(R.id.main_image_tab5))
            }
        }
    }

    /**
     * The tag is a fully qualified class name, used both as the FragmentManager tag and for
     * Class.forName, so it must name a BaseFragment with a no-argument constructor. Fragments are
     * hidden, not removed, which keeps their state, and the tag lookup means each one is created
     * once per FragmentManager. If the new instance is not a BaseFragment, a toast is shown and
     * only the hide is committed.
     */
    private fun switchFragment(tag: String) {
        val ft = supportFragmentManager.beginTransaction()
        if (currentFragment != null) {
            // The outgoing fragment is hidden in the same transaction that shows or adds the
            // incoming one.
            ft.hide(currentFragment)
        }
        try{
            currentFragment = supportFragmentManager.findFragmentByTag(tag) as? BaseFragment
            if (currentFragment != null) {
                ft.show(currentFragment)
            } else {
                currentFragment = Class.forName(tag).newInstance() as? BaseFragment
                if (currentFragment != null) {
                    ft.add(R.id.main_container, currentFragment, tag)
                }else{
                    DeviceUtils.showToast("获取页面失败...请重新打开app")
                }
            }
            // commitAllowingStateLoss lets the switch run after state has been saved, as from
            // onNewIntent, without IllegalStateException, at the cost of the transaction not
            // surviving a state restore.
            ft.commitAllowingStateLoss()
        }catch (e: Exception) {
            // Reflection or lookup failures land here, and the transaction is then not committed.
            e.printStackTrace()
        }
    }

    /**
     * Plays both scale animators together over 200 ms, going 1 to 1.1 and back to 1; the
     * AnimatorSet duration applies to every child.
     */
    private fun bounceView(v: View) {
        val animatorSet = AnimatorSet()
        animatorSet.duration = 200
        animatorSet.interpolator = AccelerateInterpolator()
        val scaleX = ObjectAnimator.ofFloat(v, "scaleX", 1f, 1.1f, 1f)
        val scaleY = ObjectAnimator.ofFloat(v, "scaleY", 1f, 1.1f, 1f)
        animatorSet.play(scaleX).with(scaleY)
        animatorSet.start()
    }


    /**
     * Same pulse as bounceView plus a full turn. Explicit start values make each spin begin again
     * at 0 degrees, even though rotation was left at 360.
     */
    private fun spinView(v: View) {
        val animatorSet = AnimatorSet()
        animatorSet.duration = 200
        animatorSet.interpolator = AccelerateInterpolator()
        val scaleX = ObjectAnimator.ofFloat(v, "scaleX", 1f, 1.1f, 1f)
        val scaleY = ObjectAnimator.ofFloat(v, "scaleY", 1f, 1.1f, 1f)
        val rotation = ObjectAnimator.ofFloat(v, "rotation", 0f, 360f)
        animatorSet.play(scaleX).with(scaleY).with(rotation)
        animatorSet.start()
    }

    /**
     * Jsbridge: 用户退出登录
     */
    @Subscribe
    fun onJsExit(event: LogoutEvent) {
        // Handles a LogoutEvent, on the poster's thread under EventBus's default thread mode. It
        // clears every shared preference, deletes the app-private "database" directory, then hands
        // off to ArticleJumper.handleExit.
        SharedPrefsUtils.clear(MyApplication.mappContext)
        // getDir creates the directory if it is absent, so the empty check only guards a null
        // result.
        val dbDir = getDir("database", Context.MODE_PRIVATE)?.absolutePath ?: ""
        if (dbDir != "") {
            FileUtils.deleteDir(MyApplication.mappContext, dbDir)
        }
        ArticleJumper.handleExit(this@MainActivity)
    }

    /**
     * Back is always consumed by returning true, so the default back handling never finishes the
     * activity. The first press starts the exit-dialog request, and later presses are ignored
     * while exitRequested stays true.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK ) {
            if (!exitRequested) {
                requestExitDialog()
            }
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Setting the flag before the network call stops a fast second back press from sending a
     * duplicate request.
     */
    private fun requestExitDialog() {
        // 请求退出弹窗数据
        exitRequested = true
        try {
            val baseRequest = BaseRequest(MineInfoRequest(mOpenId))
            val json = Gson().toJson(baseRequest)
            ApiHttpClient.getInstance().apiService.getExitDialogData(AppConfig.exitDialogKey, json)
                .compose(NetworkScheduler.compose())
                .subscribe(ExitDialogObserver(this@MainActivity))
        } catch (e: Exception) {
            // Only exceptions thrown while building or subscribing reach this catch; errors
            // carried by the stream go to ExitDialogObserver. On this path the flag is cleared and
            // the double-press fallback runs at once.
            e.printStackTrace()
            exitRequested = false
            exitOnDoubleBack()
        }
    }

    /**
     * Two calls no more than 1000 ms apart exit. Example: the first press at t records t and shows
     * the toast, a press at t+800 exits, and a press at t+1500 instead records the new time and
     * shows the toast again.
     */
    internal fun exitOnDoubleBack() {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastBackPressTime <= 1000) {
            System.exit(0)
            finish()
        } else {
            lastBackPressTime = currentTime
            DeviceUtils.showToast("在按一次退出")
        }
    }

    /**
     * 默认单独的activity 关闭手势禁用
     */
    override fun isSupportSwipeBack(): Boolean {
        // Swipe-back is turned off for this screen.
        return false
    }

    override fun finish() {
        super.finish()
        // The log is written after super.finish() returns.
        mPrint(this@MainActivity, "UploadInfoServices", "MainActivity ==>finish ")
    }

    override fun onDestroy() {
        super.onDestroy()
        mPrint(this@MainActivity, TAG, "MainActivity ==>onDestroy ")
        try{
            // Stops the service only if this activity started it, and unregisters so no more
            // events reach the destroyed activity.
            if (uploadServiceIntent != null) {
                stopService(uploadServiceIntent)
            }
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Static forwarders, each acting on the given activity, so callback classes and Java callers
     * can reach its internal members.
     */
    companion object {
        @JvmStatic
        fun getTag(activity: MainActivity) = activity.TAG

        @JvmStatic
        fun invokePrint(activity: MainActivity, context: Activity, tag: String, msg: String) = activity.mPrint(context, tag, msg)

        @JvmStatic
        fun setDatas(activity: MainActivity, datas: BottomMenuDataResponse.DatasBean?) { activity.datas = datas }

        @JvmStatic
        fun invokeHandleBottomMenuData(activity: MainActivity, datas: BottomMenuDataResponse.DatasBean?) = activity.handleBottomMenuData(datas)

        @JvmStatic
        fun invokeSharePkgWxId(activity: MainActivity) = activity.requestSharePkgWxId()
    }
}
