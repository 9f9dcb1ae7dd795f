/*
 * Shows the game list from SwitchListVM, with pull-to-refresh and load-more, and keyword search
 * results in a second list. Typing text swaps which list is visible. A server button on a row
 * opens a bottom dialog whose listener writes the chosen server back into curChildfield and the
 * row's bean. A speed button sends logged-out users to login; otherwise it builds a bundle of
 * server and game details and opens the detail screen. curChildfield is shared state that must be
 * set before goSwitchDetailSpeed runs, because that method reads it with !!.
 */
package com.lanleza.saibo.ui.main.backswitch

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.SimpleItemAnimator
import com.lanleza.saibo.R
import com.lanleza.saibo.ani.SlideBottomExit
import com.lanleza.saibo.base_library.base.BaseVmFragment
import com.lanleza.saibo.base_library.common.clickNoRepeat
import com.lanleza.saibo.base_library.common.keyBoardSearch
import com.lanleza.saibo.base_library.common.smartConfig
import com.lanleza.saibo.base_library.common.smartDismiss
import com.lanleza.saibo.base_library.common.toast
import com.lanleza.saibo.base_library.utils.KeyBoardUtil
import com.lanleza.saibo.bean.Childfield
import com.lanleza.saibo.bean.MulSerGameListBean
import com.lanleza.saibo.bean.SigSerGameListBean
import com.lanleza.saibo.databinding.FragmentSwitchgameBinding
import com.lanleza.saibo.utils.CacheUtil
import com.lanleza.saibo.view.dialog.switchgame.SwitchConfigDialog

class SwitchListFragment : BaseVmFragment<FragmentSwitchgameBinding>() {

    /**
     * Set by the row's speed button or by MultiServerDialogListener; goSwitchDetailSpeed throws if
     * it is still null.
     */
    var curChildfield: Childfield? = null
    private var switchConfigDialog: SwitchConfigDialog? = null
    /**
     * Null until initFragmentViewModel runs; every use goes through ?., so calls made before then
     * do nothing.
     */
    var switchListVM: SwitchListVM? = null

    /**
     * Each adapter is made once per fragment, so initView binds and observe feeds the same
     * instance.
     */
    private val switchListAdapter by lazy { SwitchListAdapter(mActivity) }
    private val switchSearchAdapter by lazy { SwitchSearchAdapter(mActivity) }

    override fun getLayoutId(): Int? {
        return R.layout.fragment_switchgame
    }

    override fun initFragmentViewModel() {
        switchListVM =
            getFragmentViewModel(SwitchListVM::class.java)
    }

    /**
     * Each result hides the refresh spinner. The full list, search results and the empty state
     * each update their own view and dismiss or replace the loading tip.
     */
    override fun observe() {
        switchListVM?.switchLiveData?.observe(this) {
            binding.smartRefresh.smartDismiss()
            binding.loadingTip.dismiss()
            // !! throws if a null list is posted; the cache helper gets the list before the
            // adapter shows it.
            CacheUtil.dealSwitchCacheData(it!!)
            switchListAdapter.submitList(it)
        }
        switchListVM?.sigGameLiveData?.observe(this) {
            binding.smartRefresh.smartDismiss()
            switchSearchAdapter.submitList(it)
            binding.loadingTip.dismiss()
        }

        switchListVM?.emptyLiveDate?.observe(this) {
            binding.smartRefresh.smartDismiss()
            binding.loadingTip.showEmpty()
        }

        // Only errorCode -100 shows the network error with a reload action. Any other error stops
        // the refresh spinner and takes the loading view away.
        switchListVM?.errorLiveData?.observe(this) {
            binding.smartRefresh.smartDismiss()
            // -100: network connection error
            if (it.errorCode == -100) {
                binding.loadingTip.showInternetError()
                binding.loadingTip.setReloadListener {
                    switchListVM?.getSwitchList()
                }
            } else {
                binding.loadingTip.dismiss()
            }
        }
    }

    fun hideSoftInput() {
        KeyBoardUtil.closeKeyboard(binding.etSearch, mActivity)
    }

    override fun init(savedInstanceState: Bundle?) {
        // initView runs before loadData so that adapters and listeners are in place before the
        // first request returns.
        initView()
        loadData()
    }

    override fun onClick() {
        super.onClick()
        binding.run {
            ivClear.clickNoRepeat {
                // Emptying the text makes the TextWatcher show the main list again.
                etSearch.setText("")
                etSearch.clearFocus()
                loadingTip.dismiss()
                switchListVM?.also { switchListVM ->
                    switchListVM.sigGameLiveData?.also {
                        // clear() empties the list held in the LiveData without notifying
                        // observers; submitList(null) then empties the adapter.
                        it.value?.clear()
                        switchSearchAdapter.submitList(null)
                        switchSearchAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun initView() {
        (binding.rvGameList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // A refresh reloads the list and also resets all search state, so results from an old
        // search never stay on screen.
        binding.smartRefresh.setOnRefreshListener {
            binding.loadingTip.dismiss()
            switchListVM?.getSwitchList()
            binding.etSearch.setText("")
            binding.etSearch.clearFocus()
            binding.rvSearchList.visibility = View.GONE//不展示搜索列表
            binding.rvGameList.visibility = View.VISIBLE//展示游戏列表
            switchListVM?.also { switchListVM ->
                switchListVM.sigGameLiveData?.also {
                    it.value?.clear()
                    switchSearchAdapter.submitList(null)
                    switchSearchAdapter.notifyDataSetChanged()
                }
            }
        }
        binding.smartRefresh.setOnLoadMoreListener {
            switchListVM?.loadMoreSwitchList()
        }
        binding.smartRefresh.smartConfig()
        switchListAdapter.apply {
            binding.rvGameList.adapter = this
            // Rows in this list are multi-server games, so the dialog gets the bean as its first
            // data argument and null as the second.
            setOnItemChildClickListener { dataBean, view, position ->
                when (view.id) {
                    R.id.ll_server -> {
                        switchConfigDialog = SwitchConfigDialog(
                            mContext,
                            dataBean,
                            null,
                            MultiServerDialogListener(this@SwitchListFragment, dataBean, this, position)
                        ).apply {
                            dismissAnim(SlideBottomExit())
                            window?.setGravity(Gravity.BOTTOM)
                            show()
                        }
                    }
                    R.id.btn_speed -> {
                        if (!CacheUtil.isLogin()) {
                            CacheUtil.mainActivity?.openLoginActivity()
                        } else {
                            // Uses the zone last picked in the dialog; an index outside
                            // childfield, for example 2 when there are two zones, throws.
                            curChildfield = dataBean.childfield[dataBean.currentZoneIndex]
                            goSwitchDetailSpeed(dataBean)
                        }
                    }
                }
            }
        }
        switchSearchAdapter.apply {
            binding.rvSearchList.adapter = this
            setOnItemChildClickListener { dataBean, view, position ->
                when (view.id) {
                    R.id.ll_server -> {
                        // Search results are single-server beans, so the order of the arguments is
                        // reversed compared with the game list.
                        switchConfigDialog = SwitchConfigDialog(
                            mContext,
                            null,
                            dataBean,
                            SigServerDialogListener(this@SwitchListFragment, dataBean)
                        ).apply {
                            dismissAnim(SlideBottomExit())
                            window?.setGravity(Gravity.BOTTOM)
                            show()
                        }
                    }
                    R.id.btn_speed -> {
                        if (!CacheUtil.isLogin()) {
                            CacheUtil.mainActivity?.openLoginActivity()
                        } else {
                            goSwitchSearchDetailSpeed(dataBean)
                        }
                    }
                }
            }
        }
        addListener()
    }

    private fun addListener() {
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                text: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Only emptiness is checked and the text is not trimmed, so text made only of spaces
            // still switches to the search list.
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(binding.etSearch.text)) {
                    binding.ivClear.visibility = View.GONE
                    binding.smartRefresh.visibility = View.VISIBLE//显示默认首页线路列表
                    binding.rvSearchList.visibility = View.GONE//不展示搜索列表
                    binding.rvGameList.visibility = View.VISIBLE//展示游戏列表
                } else {
                    binding.ivClear.visibility = View.VISIBLE
                    binding.smartRefresh.visibility = View.GONE//不显示首页线路列表
                    binding.rvSearchList.visibility = View.VISIBLE//展示搜索列表
                    binding.rvGameList.visibility = View.GONE//不展示游戏列表
                }

            }
        })

        binding.etSearch.keyBoardSearch {
            // Spaces and control characters are trimmed, so "  abc " is sent as "abc"; blank input
            // shows a toast and sends no request.
            if (TextUtils.isEmpty(binding.etSearch.text?.trim { it <= ' ' })) {
                toast("请输入关键字")
            } else {
                val keyword = binding.etSearch.text?.trim { it <= ' ' }
                switchListVM?.also {
                    it.searchSwitchList(keyword.toString())
                }
                // Results arrive through sigGameLiveData, which dismisses this loading tip.
                binding.loadingTip.loading()
            }
        }
    }

    /**
     * The zone and server fields come from curChildfield, and the name and icon come from the game
     * bean. It uses the same keys as goSwitchSearchDetailSpeed, so the detail screen can read
     * either bundle.
     */
    fun goSwitchDetailSpeed(dataBean: MulSerGameListBean) {
        val action =
            R.id.action_main_fragment_to_switchdetail_fragment
        val bundle = Bundle().apply {
            putString("game_zone_id", curChildfield!!.game_zone_id)
            putString("server_id", curChildfield!!.server_id)
            putString("server_name", curChildfield!!.server_name)
            putString("game_name", dataBean.name)
            putString("gameIcon", dataBean.short_img)
        }
        safeNavigate(action, bundle)
    }

    /**
     * All five values come from the single-server bean, so no curChildfield is needed.
     */
    fun goSwitchSearchDetailSpeed(dataBean: SigSerGameListBean) {
        val action =
            R.id.action_main_fragment_to_switchdetail_fragment
        val bundle = Bundle().apply {
            putString("game_zone_id", dataBean.game_zone_id)
            putString("server_id", dataBean.server_id)
            putString("server_name", dataBean.server_name)
            putString("game_name", dataBean.name)
            putString("gameIcon", dataBean.short_img)
        }
        safeNavigate(action, bundle)
    }

    /**
     * The loading tip stays until a result, empty or error LiveData reaches observe.
     */
    override fun loadData() {
        switchListVM?.getSwitchList()
        binding.loadingTip.loading()
    }
}
