/*
 * Runs a game search screen: a text field bound to searchVM.keyWord drives searches, whose results
 * fill a SigGameListAdapter list, while an empty query shows the saved history as labels instead.
 * Item buttons route to download, pause, install or speed actions through CacheUtil.mainActivity.
 * The speed path checks login and, for some config values, hands an auth check to the activity.
 * The rest of that flow arrives as AuthBean events. Download progress and package changes also
 * come in over EventBus, which is registered in onCreate and unregistered in onDestroy, and the
 * history list is read from PrefUtils in init and written back in onDestroyView.
 */
package com.lanleza.saibo.ui.search

import android.animation.ValueAnimator
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation
import androidx.activity.OnBackPressedCallback
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.lanleza.saibo.App
import com.lanleza.saibo.R
import com.lanleza.saibo.applib.base.BaseLoadingFragment
import com.lanleza.saibo.base_library.common.dip2px
import com.lanleza.saibo.base_library.common.toast
import com.lanleza.saibo.base_library.common.clickNoRepeat
import com.lanleza.saibo.base_library.common.keyBoardSearch
import com.lanleza.saibo.base_library.common.smartDismiss
import com.lanleza.saibo.base_library.common.smartNoLoadMoreConfig
import com.lanleza.saibo.base_library.utils.KeyBoardUtil
import com.lanleza.saibo.base_library.utils.PrefUtils
import com.lanleza.saibo.base_library.utils.ScreenUtils
import com.lanleza.saibo.bean.AuthBean
import com.lanleza.saibo.databinding.FragmentSearchBinding
import com.lanleza.saibo.downapp.DownloadInfo
import com.lanleza.saibo.downapp.DownloadManager.Companion.DOWNLOAD_STATE_DOWNLOADING
import com.lanleza.saibo.downapp.DownloadManager.Companion.DOWNLOAD_STATE_FINISH
import com.lanleza.saibo.downapp.DownloadManager.Companion.DOWNLOAD_STATE_INIT
import com.lanleza.saibo.downapp.DownloadManager.Companion.DOWNLOAD_STATE_PAUSE
import com.lanleza.saibo.event.PackageChangeEvent
import com.lanleza.saibo.ui.main.tab2.SigGameListAdapter
import com.lanleza.saibo.utils.CacheUtil
import com.lanleza.saibo.utils.DownloadUtil
import com.lanleza.saibo.view.PopupDialog
import com.lanleza.saibo.view.dialog.auth.AuthDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class SearchFragment : BaseLoadingFragment<FragmentSearchBinding>() {

    /**
     * Assigned in initViewModel. observe, init, the text watcher and the reload listener all read
     * it, so it has to be set before any of them run.
     */
    lateinit var searchVM: SearchVM

    /**
     * Submitted keywords, oldest first. Each new or repeated keyword is moved to the end. It is
     * null until init loads it from the "searchRecord" preference, and changes reach the
     * preference only in onDestroyView.
     */
    private var recordList: MutableList<String>? = null
    lateinit var adapter: SigGameListAdapter
    /**
     * Together with server_name, holds the last item whose speed action was chosen.
     * goToSpeedFragment reads both later, including when an "auth" event arrives after goSpeed has
     * returned.
     */
    lateinit var game_zone_id: String
    lateinit var server_name: String
    private lateinit var authDialog: AuthDialog
    /**
     * Pending delayed navigateUp from the back callback. It is kept so a repeated press can
     * dispose the earlier timer.
     */
    private var backTimer: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is tied to this fragment's lifecycle and created enabled, so while it is
        // active it takes the back press instead of the default handling.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                startSearchAnim(false)
                // The shrink animation runs for 249 ms, so navigation waits 250 ms to let it
                // finish before leaving. Timer errors are ignored. A second back press within that
                // time restarts the wait instead of leaving twice.
                backTimer?.dispose()
                backTimer = Single.timer(250, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        nav().navigateUp()
                    }, {

                    })
            }
        })
        EventBus.getDefault().register(this)
    }

    override fun initViewModel() {
        searchVM = getFragmentViewModel(SearchVM::class.java)
    }


    override fun observe() {
        // Each result list first goes through CacheUtil.dealCacheData1 and is then submitted. The
        // !! throws if a null list is ever posted.
        searchVM.sigGameLiveData.observe(this) {
            binding.smartRefresh.smartDismiss()
            CacheUtil.dealCacheData1(it!!)
            adapter.submitList(it)
            loadingTip?.dismiss()
        }
        searchVM.errorLiveData.observe(this) {
            binding.smartRefresh.smartDismiss()
            // Only code -100 shows the network error with a reload action. Other errors stop the
            // refresh indicator and take the loading overlay away.
            if (it.errorCode == -100) {
                loadingTip?.showInternetError()
                loadingTip?.setReloadListener { searchVM.search() }
            } else {
                loadingTip?.dismiss()
            }
        }
        // Submitting null empties the adapter, so stale results do not remain under the empty
        // view.
        searchVM.emptyLiveDate.observe(this) {
            binding.smartRefresh.smartDismiss()
            adapter.submitList(null)
            loadingTip?.showEmpty()
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        binding.vm = searchVM
        // The stored object is cast without a check, so whatever was saved under "searchRecord"
        // must be a mutable list of strings.
        recordList = if (PrefUtils.getObject("searchRecord") == null) ArrayList()
        else PrefUtils.getObject("searchRecord") as MutableList<String>
        initView()
        loadData()
    }

    override fun initView() {
        // With change animations off, the frequent progress updates on a row redraw it in place
        // rather than cross-fading.
        val itemAnimator = binding.rvSearch.itemAnimator as SimpleItemAnimator
        itemAnimator.supportsChangeAnimations = false
        adapter = SigGameListAdapter(mActivity)
        // Any scroll state change, including the start of a drag, hides the keyboard.
        binding.rvSearch.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                KeyBoardUtil.closeKeyboard(binding.etSearch, mActivity)
            }
        })
        binding.rvSearch.adapter = adapter
        adapter.setOnItemChildClickListener { item, view, _ ->
            when (view.id) {
                R.id.root -> {
                    KeyBoardUtil.closeKeyboard(binding.etSearch, mActivity)
                }
                // The button's action depends on the item's state: downloading pauses it, paused
                // resumes from item.process, and init opens the download popup. Any other state,
                // such as finished, does nothing here.
                R.id.btn_down_pro -> {

                    if (!CacheUtil.isLogin()) {
                        CacheUtil.mainActivity?.openLoginActivity()
                        return@setOnItemChildClickListener
                    }

                    if (item.downloadStatus == DOWNLOAD_STATE_DOWNLOADING) {
                        CacheUtil.mainActivity?.pauseApp(item.download_url!!)
                    } else if (item.downloadStatus == DOWNLOAD_STATE_PAUSE) {
                        CacheUtil.mainActivity?.downloadApp(
                            item.process!!,
                            item.name,
                            item.short_img,
                            item.en_name,
                            item.download_url!!
                        )
                    } else if (item.downloadStatus == DOWNLOAD_STATE_INIT) {
                        // The trailing lambda is the popup's speed callback. It records this item
                        // as the speed target before calling goSpeed, just as btn_speed does.
                        CacheUtil.mainActivity?.downLoadAppPop(
                            item.process!!,
                            item.server_name,
                            item.game_id,
                            item.is_update1,
                            item.short_img,
                            item.name,
                            item.en_name,
                            item.download_url!!,
                            item.game_zone_id!!
                        ) {
                            game_zone_id = item.game_zone_id
                            server_name = item.server_name
                            goSpeed()
                        }
                    }
                }
                R.id.btn_install -> {
                    if (!CacheUtil.isLogin()) {
                        CacheUtil.mainActivity?.openLoginActivity()
                        return@setOnItemChildClickListener
                    }

                    // The local file path is derived from en_name and download_url, so the install
                    // finds the file that the download wrote for the same pair.
                    val downLoadFile = DownloadUtil.getDownLoadFile(item.en_name, item.download_url!!)
                    CacheUtil.mainActivity?.installAllApk(
                        downLoadFile,
                        item.download_url!!,
                        item.short_img,
                        item.name,
                        item.process!!
                    )
                }
                R.id.btn_speed -> {
                    game_zone_id = item.game_zone_id
                    server_name = item.server_name
                    goSpeed()
                }
            }
        }

        // Widens the search box on entry; the back callback runs the same animation in reverse.
        startSearchAnim(true)
        binding.smartRefresh.smartNoLoadMoreConfig()

        binding.etSearch.requestFocus()
        KeyBoardUtil.openKeyboard(binding.etSearch, mActivity)

        addListener()
    }

    /**
     * "userAuth" with code 0 only shows a toast and closes this screen's auth dialog. "auth" with
     * code 0 goes on to the detail screen. Any other "auth" code opens two dialogs, a notice whose
     * buttons both navigate up and a policy dialog built from the tables below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(authBean: AuthBean) {
        if (authBean.urlTag == "userAuth") {
            if (authBean.code == 0) {
                "实名认证成功，快去加速吧！".toast()
                // authDialog is assigned only by the policy dialog's positive button; before that
                // there is no dialog of this screen to close.
                if (::authDialog.isInitialized && authDialog.isShowing) authDialog.dismiss()
            }
        } else if (authBean.urlTag == "auth") {
            if (authBean.code == 0) {
                goToSpeedFragment()
            } else {
                PopupDialog.create(mContext, "提示", getString(R.string.wait_ping), false,
                    "好的",
                    {
                        nav().navigateUp()
                    },
                    "取消",
                    {
                        nav().navigateUp()
                    }).show()

                // Negative-button action by code. 100215 still opens the detail screen, 100217 has
                // no negative button because its text is also null, and every other code gets an
                // empty click handler.
                val listener: View.OnClickListener? = when {
                    authBean.code == 100215 -> {
                        View.OnClickListener {
                            goToSpeedFragment()
                        }
                    }
                    authBean.code == 100216 -> {
                        View.OnClickListener {

                        }
                    }
                    authBean.code == 100217 -> {
                        null
                    }
                    else -> {
                        View.OnClickListener {

                        }
                    }
                }
                // For 100217 the positive button does not open AuthDialog (see the check in its
                // handler). Every other code opens one and stores it in authDialog.
                val positiveText: String = when {
                    authBean.code == 100215 -> {
                        "前去认证"
                    }
                    authBean.code == 100216 -> {
                        "前去认证"
                    }
                    authBean.code == 100217 -> {
                        "暂不加速"
                    }
                    else -> {
                        "前去认证"
                    }
                }
                val negativeText: String? = when {
                    authBean.code == 100215 -> {
                        "暂不认证"
                    }
                    authBean.code == 100216 -> {
                        "取消"
                    }
                    authBean.code == 100217 -> {
                        null
                    }
                    else -> {
                        "取消"
                    }
                }
                PopupDialog.create(mContext, "政策提示", authBean.msg, true,
                    positiveText, {
                        if (authBean.code != 100217) {
                            authDialog = AuthDialog(mActivity, R.style.bklistDialog)
                            authDialog.show()
                        }
                    },
                    negativeText, listener
                ).show()
            }
        }
    }

    /**
     * Login comes first. Only the config values "1", "2" and "3" start an auth check. Any other
     * value, including a missing appConfig, where ?. yields null, goes straight to the detail
     * screen. After checkAuth nothing navigates here, so on this screen the detail screen is
     * reached only through the "auth" branch of onEventMainThread.
     */
    fun goSpeed() {
        if (!CacheUtil.isLogin()) {
            CacheUtil.mainActivity?.openLoginActivity()
            return
        }

        if (CacheUtil.appConfig?.android_is_check_auth != "1" && CacheUtil.appConfig?.android_is_check_auth != "2" && CacheUtil.appConfig?.android_is_check_auth != "3") {
            goToSpeedFragment()
            return
        }
        CacheUtil.mainActivity?.checkAuth(game_zone_id)
    }


    /**
     * Passes the last stored zone id and server name as arguments of the search-to-detail action.
     */
    private fun goToSpeedFragment() {
        val bundle = Bundle()
        bundle.putString("game_zone_id", game_zone_id)
        bundle.putString("server_name", server_name)
        safeNavigate(R.id.action_search_fragment_to_gamedetail_fragment, bundle)
    }

    private fun addListener() {
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            // Reads the query from searchVM.keyWord rather than from s. An empty query swaps the
            // results for the history labels. A non-empty one keeps the caret at the end and
            // searches on every edit, without the loading overlay.
            override fun afterTextChanged(s: Editable) {
                if (TextUtils.isEmpty(searchVM.keyWord.get()!!)) {
                    loadRecord()
                    binding.ivClear.visibility = View.GONE
                    binding.smartRefresh.visibility = View.GONE
                    binding.clRecord.visibility = View.VISIBLE
                } else {
                    // 恢复清除按钮
                    binding.ivClear.visibility = View.VISIBLE
                    binding.etSearch.setSelection(searchVM.keyWord.get()!!.length)
                    search(false)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })

        binding.clRecord.setOnClickListener { KeyBoardUtil.closeKeyboard(binding.etSearch, mActivity) }
        binding.rvSearch.setOnClickListener { KeyBoardUtil.closeKeyboard(binding.etSearch, mActivity) }
        // Strips leading and then trailing chars up to ' ', like String.trim. Example: "  abc "
        // stops with st=2, end=4 and gives "abc". An all-space query pushes st past end, gives "",
        // and neither records nor searches.
        binding.etSearch.keyBoardSearch {
            val cs = searchVM.keyWord.get()!!
            var st = 0
            var end = cs.length - 1
            var first = true
            while (st <= end) {
                val start = if (first) cs[st] <= ' ' else cs[end] <= ' '
                if (first) {
                    if (start) st++ else first = false
                } else {
                    if (start) end-- else break
                }
            }
            val str = cs.subSequence(st, end + 1).toString()
            if (!TextUtils.isEmpty(str)) {
                // 删除历史记录重复的搜索， 添加到末尾
                for (i in 0 until recordList!!.size) {
                    if (recordList!![i] == str) {
                        recordList!!.removeAt(i)
                        break
                    }
                }
                // The labels are not rebuilt here; they show the new order the next time
                // loadRecord runs.
                recordList?.add(str)
                search(true)
                KeyBoardUtil.closeKeyboard(binding.etSearch, mActivity)
            }
        }

    }

    override fun onClick() {
        // Clears the shown results and sets the keyword to "". The watcher only reacts if that
        // change reaches the text field.
        binding.ivClear.clickNoRepeat {
            adapter.submitList(null)
            binding.rvSearch.removeAllViews()
            searchVM.keyWord.set("")
        }
        // Empties the history in memory and redraws the labels. The preference is overwritten with
        // the empty list only in onDestroyView.
        binding.tvClear.clickNoRepeat {
            recordList?.clear()
            loadRecord()
        }
        binding.ivBack.clickNoRepeat {
            binding.etSearch.clearFocus()
            KeyBoardUtil.closeKeyboard(binding.etSearch, mActivity)
            nav().navigateUp()
        }
    }

    /**
     * loadRecord must come first so the label views exist when startLabelAnim scales them in.
     */
    override fun loadData() {
        loadRecord()
        startLabelAnim()
    }

    override fun getLayoutId(): Int? {
        return R.layout.fragment_search
    }

    /**
     * The box width moves between screen width minus 180dp and minus 100dp. Example: on a 1080px
     * screen at density 3, that is 1080-540=540px and 1080-300=780px. Entry grows 540→780, and
     * back shrinks 780→540.
     */
    private fun startSearchAnim(isIn: Boolean) {
        val startValue = ScreenUtils.getScreenWidth(mActivity) - mActivity.dip2px(180f)
        val endValue = ScreenUtils.getScreenWidth(mActivity) - mActivity.dip2px(100f)
        val anim: ValueAnimator = if (isIn) {
            ValueAnimator.ofInt(startValue, endValue)
        } else {
            ValueAnimator.ofInt(endValue, startValue)
        }
        anim.duration = 249
        // Each frame writes the new width into the layout params and reassigns them, so the box is
        // laid out again at that width.
        anim.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            val layoutParams = binding.clSearch.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.width = value
            binding.clSearch.layoutParams = layoutParams
        }
        anim.start()
    }

    private fun startLabelAnim() {
        for (i in 0 until binding.labelsView.childCount) {
            val labelView = binding.labelsView.getChildAt(i)
            labelView.visibility = View.VISIBLE
            // Scales x from 0 and y from half to full size. With this constructor the pivot is the
            // view's top-left corner.
            val scaleAnimation = ScaleAnimation(0f, 1f, 0.5f, 1f)
            scaleAnimation.interpolator = DecelerateInterpolator()
            scaleAnimation.duration = 249
            labelView.startAnimation(scaleAnimation)
        }
    }

    private fun loadRecord() {
        // Each history string is used as its own label text. The backgrounds are then set again
        // because the label views are rebuilt on every call.
        binding.labelsView.setLabels(recordList) { label, position, data -> data }
        binding.labelsView.children.forEach {
            it.setBackgroundResource(R.drawable.btn_middle_tab)
        }
        // Tapping a label runs that keyword with the loading overlay but does not move it to the
        // end of the history.
        binding.labelsView.setOnLabelClickListener { label, data, position ->
            if (data is String) {
                searchVM.keyWord.set(data)
                search(true)
                KeyBoardUtil.closeKeyboard(binding.etSearch, mActivity)
            }
        }
    }

    /**
     * isRefresh is true for explicit searches (keyboard action, label tap), which show the loading
     * overlay. Live typing passes false.
     */
    private fun search(isRefresh: Boolean) {
        binding.clRecord.visibility = View.GONE
        binding.smartRefresh.visibility = View.VISIBLE
        searchVM.search()
        if (isRefresh) loadingTip?.loading()
    }

    // 包状态变化后重置对应条目的下载状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun packageDataChange(packageChangeEvent: PackageChangeEvent) {
        Log.e(TAG, "packageDataChange: " + packageChangeEvent.installDownUrl)
        // Empty, "1" and "2" values leave the items unchanged. Any other value marks every row
        // position returned by getGameZoneIdPo as init again, and notifyDataSetChanged redraws the
        // whole list in both cases.
        if (TextUtils.isEmpty(packageChangeEvent.installDownUrl) || packageChangeEvent.installDownUrl == "1" || packageChangeEvent.installDownUrl == "2") {
        } else {
            adapter.getGameZoneIdPo(packageChangeEvent.installDownUrl).forEachIndexed { index, position ->
                adapter.currentList[position].downloadStatus = DOWNLOAD_STATE_INIT
            }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * stopData and stopDownLoadURL open a one-second window after a pause event for one URL.
     * During it, further events for that URL skip the adapter update. Example: pause A at 0 ms,
     * and events for A are dropped until the delayed reset at 1000 ms, while events for B still
     * pass.
     */
    var stopData = false
    var stopDownLoadURL = ""

    //监听下载数据
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 99)
    fun downLoadData(downloadInfo: DownloadInfo) {
        lifecycleScope.launch(Dispatchers.Main) {
            // A finished download starts the install from here. Its progress is still passed to
            // the adapter below when it is outside a pause window.
            if (downloadInfo.downloadState != null && downloadInfo.downloadState == DOWNLOAD_STATE_FINISH) {
                CacheUtil.mainActivity?.installAllApk(
                    downloadInfo.targetUrl!!,
                    downloadInfo.url!!,
                    downloadInfo.appIconUrl!!,
                    downloadInfo.gameName!!,
                    downloadInfo.packageName!!
                )
            }

            if (!stopData || stopDownLoadURL != downloadInfo.url) {
                if (downloadInfo.downloadState != null && downloadInfo.downloadState == DOWNLOAD_STATE_PAUSE) {
                    stopData = true
                    stopDownLoadURL = downloadInfo.url!!
                    App.appHandler.postDelayed({
                        stopData = false
                        stopDownLoadURL = ""
                    }, 1000)
                }
                // The pause event that opens a window is itself applied, so the row shows the
                // paused state.
                adapter.setItemProgressChange(downloadInfo)
            }
        }
        EventBus.getDefault().cancelEventDelivery(downloadInfo)
    }

    /**
     * Saves the history every time the view is destroyed, so edits from this view survive to the
     * next init.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        loadingTip?.dismiss()
        PrefUtils.setObject("searchRecord", recordList)
    }


    /**
     * Unregisters from EventBus here, paired with the register in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
