/*
 * Lists the games the user has hidden and lets each one be restored with its row button. The rows
 * come from CacheUtil.hideGameBeanData. A restore drops the game's ID from the stored hideGameIDS
 * string and removes the game from that cached list. It then resubmits the list to GameHideAdapter
 * and posts a HideGameChangeEvent on EventBus.
 */
package com.lanleza.saibo.ui.hidegame

import androidx.recyclerview.widget.SimpleItemAnimator
import com.lanleza.saibo.R
import com.lanleza.saibo.applib.base.BaseLazyLoadingFragment
import com.lanleza.saibo.base_library.common.clickNoRepeat
import com.lanleza.saibo.base_library.common.toast
import com.lanleza.saibo.databinding.FragmentHidegameBinding
import com.lanleza.saibo.event.HideGameChangeEvent
import com.lanleza.saibo.utils.CacheUtil
import org.greenrobot.eventbus.EventBus

class GameHideFragment : BaseLazyLoadingFragment<FragmentHidegameBinding>() {
    private lateinit var gameHideVM: GameHideVM
    private val adapter by lazy { GameHideAdapter(mActivity) }

    override fun getLayoutId(): Int? {
        return R.layout.fragment_hidegame
    }

    override fun initViewModel() {
        gameHideVM = getFragmentViewModel(GameHideVM::class.java)
    }
    /**
     * The view model is bound and the views are set up before the adapter gets its first list from
     * the cache.
     */
    override fun lazyInit() {
        binding.vm = gameHideVM
        initView()
        adapter.submitList(CacheUtil.hideGameBeanData)
    }

    override fun initView() {
        (binding.rvLocalGameList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        binding.rvLocalGameList.adapter = adapter.apply {
            this.setOnItemChildClickListener { dataBean, view ->
                if (view.id == R.id.btn_submit) {
                    var hiddenGameIds =
                        mmkv.decodeString("hideGameIDS", "")
                    // IDs are joined by '&', so "3&7&12" with game_id 7 becomes "3&12". A game
                    // whose ID is not stored changes nothing.
                    if (hiddenGameIds!!.split("&").contains("${dataBean.game_id}")) {
                        hiddenGameIds = (hiddenGameIds.split("&") - "${dataBean.game_id}").joinToString("&")
                        mmkv.encode("hideGameIDS", hiddenGameIds)
                        //更新视图
                        var index = -1
                        CacheUtil.hideGameBeanData.forEachIndexed { pos, hgd ->
                            if (hgd.game_id == dataBean.game_id) {
                                index = pos
                                return@forEachIndexed
                            }
                        }
                        // The stored string has already been rewritten here, so this branch only
                        // reports that the cached row was missing.
                        if (index == -1) {
                            getString(R.string.game_no_reset).toast()
                            return@setOnItemChildClickListener
                        }
                        getString(R.string.game_reset).toast()
                        CacheUtil.hideGameBeanData.removeAt(index)
                        adapter.submitList(CacheUtil.hideGameBeanData)
                        EventBus.getDefault().post(HideGameChangeEvent())

                    }
                }
            }
        }

    }

    override fun onClick() {
        super.onClick()
        // The back arrow returns to the previous navigation destination.
        binding.ivBack.clickNoRepeat {
            nav().navigateUp()
        }
    }
}
