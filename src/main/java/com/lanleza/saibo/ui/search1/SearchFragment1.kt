/*
 * Runs a search screen: typing in the search field schedules a search on searchVM1 one second
 * after the last edit, and the keyboard search action adds the keyword to a history list and
 * searches at once. Results come back through the view model's LiveData into the grid adapter and
 * the loadingTip overlay. The history list is read from PrefUtils in init and written back in
 * onDestroyView. searchVM1 must be set in initViewModel before init or observe run, and the
 * observers use adapter, so initView has to run before any value arrives.
 */
package com.lanleza.saibo.ui.search1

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
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.core.view.children

import com.lanleza.saibo.R
import com.lanleza.saibo.applib.base.BaseLoadingFragment
import com.lanleza.saibo.base_library.common.clickNoRepeat
import com.lanleza.saibo.base_library.common.dip2px
import com.lanleza.saibo.base_library.common.keyBoardSearch
import com.lanleza.saibo.base_library.utils.KeyBoardUtil
import com.lanleza.saibo.base_library.utils.PrefUtils
import com.lanleza.saibo.base_library.utils.ScreenUtils
import com.lanleza.saibo.bean.SigSerGameListBean
import com.lanleza.saibo.databinding.FragmentSearch1Binding
import com.lanleza.saibo.downapp.DownloadInfo
import com.lanleza.saibo.event.PackageChangeEvent
import com.lanleza.saibo.utils.CacheUtil

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchFragment1 : BaseLoadingFragment<FragmentSearch1Binding>() {
    lateinit var searchVM1: SearchVM1
    var stopData = false

    private lateinit var adapter: GridViewAdapter
    /**
     * The empty-result and clear handlers empty this list in place and then only notify the
     * adapter, without passing it to setData again.
     */
    private var searchSigSerGameList = mutableListOf<SigSerGameListBean>()
    /**
     * Search history, oldest first; it stays null until init reads it from PrefUtils.
     */
    private var recordList: MutableList<String>? = null
    /**
     * The pending delayed search; each new edit cancels it before launching another.
     */
    private var delayJob: Job? = null
    private var backTimer: Disposable? = null
    var stopDownLoadURL: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing true enables the callback, and addCallback with this fragment as owner ties it
        // to the fragment's lifecycle, so back presses are taken here while it is active.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                startSearchAnim(false)
                // let the collapse animation finish before leaving; a second back press within
                // that time restarts the wait instead of leaving twice
                backTimer?.dispose()
                // 250 ms is one more than the 249 ms collapse duration in startSearchAnim, so
                // navigation runs just after the last width frame.
                backTimer = Single.timer(
                    250,
                    TimeUnit.MILLISECONDS
                ).observeOn(AndroidSchedulers.mainThread()).subscribe({
                    nav().navigateUp()
                }) {}
            }
        }
        requireActivity().onBackPressedDispatcher
            .addCallback(this, callback)
        EventBus.getDefault().register(this)
    }

    override fun initViewModel() {
        searchVM1 = getFragmentViewModel(SearchVM1::class.java)
    }

    override fun observe() {
        // Each new result list replaces the shared list, goes through CacheUtil, is handed to the
        // adapter, and removes the loading overlay.
        searchVM1.sigGameLiveData.observe(this) {
            CacheUtil.dealCacheData1(it)
            searchSigSerGameList = it
            adapter.setData(searchSigSerGameList)
            adapter.notifyDataSetChanged()
            loadingTip?.dismiss()
        }
        searchVM1.errorLiveData.observe(this, {
            // Only error code -100 shows the network error with a retry; other codes only take
            // the loading overlay away.
            if (it.errorCode == -100) {
                loadingTip?.showInternetError()
                loadingTip?.setReloadListener {
                    searchVM1.search()
                }
            } else {
                loadingTip?.dismiss()
            }
        })
        // With no results the grid is emptied and the overlay shows its empty state instead of
        // being dismissed.
        searchVM1.emptyLiveDate.observe(this, {
            searchSigSerGameList.clear()
            adapter.notifyDataSetChanged()
            loadingTip?.showEmpty()
        })
    }

    override fun init(savedInstanceState: Bundle?) {
        binding.vm = searchVM1
        // A null stored value means no saved history, so an empty list is used; otherwise the
        // stored object is cast to a list of strings.
        recordList = if (PrefUtils.getObject("searchRecord") == null) {
            mutableListOf()
        } else {
            PrefUtils.getObject("searchRecord") as (MutableList<String>)
        }
        initView()
        loadData()
    }

    override fun initView() {
        adapter = GridViewAdapter(mContext)
        adapter.setData(searchSigSerGameList)
        binding.gridView.setAdapter(adapter)
        binding.gridView.setOnItemClickListener { parent, view, position, id -> }
        // Widens the search bar on entry; handleOnBackPressed plays the same animation in reverse.
        startSearchAnim(true)
        binding.etSearch.requestFocus()
        KeyBoardUtil.openKeyboard(binding.etSearch, mActivity)
        addListener()
    }

    /**
     * Without a login it opens the login screen; otherwise it navigates to game detail with the
     * item's zone id and server name.
     */
    private fun goSpeed(sigSerGameListBean: SigSerGameListBean?) {
        if (!CacheUtil.isLogin()) {
            CacheUtil.mainActivity?.openLoginActivity()
        } else {
            safeNavigate(R.id.action_search_fragment_to_gamedetail_fragment, Bundle().apply {
                putString("game_zone_id", sigSerGameListBean?.game_zone_id)
                putString("server_name", sigSerGameListBean?.server_name)
            })
        }
    }

    private fun addListener() {
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Reads the text from searchVM1.keyWord instead of s, so it relies on that field
                // already holding the edited text.
                if (TextUtils.isEmpty(searchVM1.keyWord.get()!!)) {
                    loadRecord()
                    binding.ivClear.visibility = View.GONE
                    binding.clRecord.visibility = View.VISIBLE
                } else {
                    binding.ivClear.visibility = View.VISIBLE
                    // Moves the cursor to the end of the keyword.
                    binding.etSearch.setSelection(searchVM1.keyWord.get()!!.length)
                    // For example, typing "abc" within one second cancels the jobs started after
                    // "a" and "b", so only one search runs, one second after "c".
                    if (delayJob != null && delayJob!!.isActive) {
                        Log.e(TAG, "addListener: isActive")
                        delayJob!!.cancel()
                    }
                    delayJob = GlobalScope.launch {
                        // wait for typing to pause before searching
                        delay(1000)
                        withContext(Dispatchers.Main) {
                            searchVM1.search()
                        }
                    }
                }
            }
        })
        binding.etSearch.keyBoardSearch {
            // Trims characters at or below a space from both ends, so "  foo " becomes "foo"; a
            // blank keyword is neither recorded nor searched.
            var keyWord = searchVM1.keyWord.get()!!.trim { it <= ' ' }
            if (!TextUtils.isEmpty(keyWord)) {
                // Removes the first equal entry before appending, so a repeated keyword moves to
                // the end: ["a","b"] searched with "a" becomes ["b","a"].
                for (i in recordList!!.indices) {
                    if (recordList!![i] == keyWord) {
                        recordList!!.removeAt(i)
                        break
                    }
                }
                recordList?.add(keyWord)
                search(true)
            }
        }
    }

    override fun onClick() {
        binding.ivClear.clickNoRepeat {
            searchSigSerGameList.clear()
            adapter.notifyDataSetChanged()
            searchVM1.keyWord.set("")

        }
        binding.tvClear.clickNoRepeat {
            recordList?.clear()
            loadRecord()
        }
        // Leaves at once, without the collapse animation and delay that the system back path uses.
        binding.ivBack.clickNoRepeat {
            binding.etSearch.clearFocus()
            KeyBoardUtil.closeKeyboard(binding.etSearch, mActivity)
            nav().navigateUp()
        }
    }

    override fun loadData() {
        loadRecord()
        startLabelAnim()
    }

    override fun getLayoutId() = R.layout.fragment_search1

    private fun startSearchAnim(isIn: Boolean) {

        // If dip2px(180f) returns 540 and dip2px(100f) returns 300 on a 1080-px-wide screen, the
        // bar animates between 540 and 780 px wide.
        val start = ScreenUtils.getScreenWidth(mActivity) - (mActivity.dip2px(180f))
        val end = ScreenUtils.getScreenWidth(mActivity) - (mActivity.dip2px(100f))
        val valueAnimator = if (isIn) {
            ValueAnimator.ofInt(start, end)
        } else {
            ValueAnimator.ofInt(end, start)
        }
        valueAnimator.duration = 249
        valueAnimator.addUpdateListener {
            val animValue = it.animatedValue as Int
            // Reassigning layoutParams on each frame makes the new width take effect.
            val marginParams = binding.clSearch.layoutParams as (ViewGroup.MarginLayoutParams)
            marginParams.width = animValue
            binding.clSearch.layoutParams = marginParams
        }
        valueAnimator.start()
    }

    private fun startLabelAnim() {
        // Goes over only the children the grid has currently laid out. ScaleAnimation keeps its
        // default pivot at the top-left corner, so each child grows in width from 0 and in height
        // from half size.
        for (index in 0 until binding.gridView.childCount) {
            val childAt = binding.gridView.getChildAt(index)
            childAt.visibility = View.VISIBLE
            val scaleAnimation = ScaleAnimation(0f, 1f, 0.5f, 1f)
            scaleAnimation.interpolator = DecelerateInterpolator()
            scaleAnimation.duration = 249
            childAt.startAnimation(scaleAnimation)
        }
    }

    private fun loadRecord() {
        // Resets the background of every current child and replaces the empty item-click listener
        // set in initView with one that shows a toast of the clicked item.
        for (view in binding.gridView.children) {
            view.setBackgroundResource(R.drawable.btn_middle_tab)
        }

        binding.gridView.setOnItemClickListener { parent, view, position, id ->
            Toast.makeText(
                mContext,
                "Clicked: " + parent.getItemAtPosition(position),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun search(isRefresh: Boolean) {
        // Hides the history panel in every case; only a refresh starts a search and shows loading.
        binding.clRecord.visibility = View.GONE
        if (isRefresh) {
            searchVM1.search()
            loadingTip?.loading()
        }
        KeyBoardUtil.closeKeyboard(binding.etSearch, mActivity)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        loadingTip?.dismiss()
        // A search still waiting for the typing pause would run for a screen that is gone.
        delayJob?.cancel()
        // Saves the history here, so keywords added during this view's life are kept after it is
        // destroyed.
        PrefUtils.setObject("searchRecord", recordList)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in onCreate, so the subscription covers the whole fragment
        // lifecycle, not only the view.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(priority = 99, threadMode = ThreadMode.POSTING)
    fun downLoadData(downloadInfo: DownloadInfo) {
    }

    /**
     * MAIN delivery runs this handler on the main thread, whatever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun packageDataChange(packageChangeEvent: PackageChangeEvent) {
    }
}
