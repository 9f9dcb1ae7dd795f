/*
 * Lists locally installed games from GameAddVM and lets the user report one of them for a chosen
 * zone. lazyInit binds the view model, wires the list, refresh and click handling, then starts the
 * first load. Four LiveData streams drive the UI: the game list, a report message, a no-payload
 * success signal and errors. Each of them dismisses the loading tip. Choosing the zone whose text
 * is exactly "客服" opens a contact dialog instead of sending a report.
 */
package com.lanleza.saibo.ui.addgame

import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.SimpleItemAnimator
import com.lanleza.saibo.R
import com.lanleza.saibo.applib.base.BaseLazyLoadingFragment
import com.lanleza.saibo.base_library.common.clickNoRepeat
import com.lanleza.saibo.base_library.common.smartDismiss
import com.lanleza.saibo.base_library.common.smartNoLoadMoreConfig
import com.lanleza.saibo.base_library.common.toast
import com.lanleza.saibo.databinding.FragmentAddgameBinding
import com.lanleza.saibo.utils.CacheUtil
import com.lanleza.saibo.utils.PackageInfoUtil
import com.lanleza.saibo.view.PopupDialog

class GameAddFragment : BaseLazyLoadingFragment<FragmentAddgameBinding>() {
    /**
     * This is assigned in initViewModel, which must run before observe or lazyInit reads it.
     */
    private lateinit var gameAddVM:GameAddVM

    /**
     * Creation is lazy, so mActivity is first read when initView attaches the adapter.
     */
    private val adapter: GameAddAdapter by lazy {
        GameAddAdapter(mActivity)
    }

    override fun getLayoutId(): Int? = R.layout.fragment_addgame

    override fun initViewModel() {
        gameAddVM = getFragmentViewModel(GameAddVM::class.java)
    }

    override fun observe() {
        gameAddVM.localGameListLiveData.observe(this) {
            binding.smartRefresh.smartDismiss()
            binding.loadingTip.dismiss()
            // An empty result shows the empty state and a toast, but does not submit anything.
            // Rows from an earlier non-empty load stay in the adapter.
            if (it.size == 0) {
                binding.loadingTip.showEmpty()
                toast(getString(R.string.no_app))
            } else {
                adapter.submitList(it)
            }
        }

        gameAddVM.reportDataLiveData.observe(this) {
            binding.loadingTip.dismiss()
            // Asserts that the view model never posts a null report message.
            toast(it!!)
        }

        // The value is ignored; any emission is treated as a successful report.
        gameAddVM.emptyLiveDate.observe(this) {
            binding.loadingTip.dismiss()
            toast(getString(R.string.text_reportgame_success))
        }
        gameAddVM.errorLiveData.observe(this) {
            binding.loadingTip.dismiss()
            toast(it.errorMessage)
        }
    }

    override fun lazyInit() {
        // The view model is bound before initView wires the handlers and before loadData starts
        // the first request.
        binding.vm = gameAddVM
        initView()
        loadData()
    }

    override fun initView() {
        (binding.rvLocalGameList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rvLocalGameList.adapter = adapter
        adapter.setOnItemChildClickListener { dataBean, view, zone ->
            when(view.id){
                R.id.btn_submit -> {
                    if(zone=="客服"){
                        PopupDialog.create(context,
                            getString(R.string.text_tip),
                            getString(R.string.text_go_kf),
                            true,
                            getString(R.string.text_online_kf),
                            {
                                val intent = Intent()
                                intent.action = "android.intent.action.VIEW"
                                // The contact address comes from the cached app config and is
                                // opened through a VIEW intent in a new task.
                                val content_url =
                                    Uri.parse(CacheUtil.getAppConfig()?.customer_mobile)
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                intent.data = content_url
                                startActivity(intent)
                            },
                            getString(R.string.text_cancel),
                            {

                            }).show()
                    }else{
                        val appSign = PackageInfoUtil.getAppSign(context, dataBean.packName)
                        // The reported name is the item's appName with the result of getAllAppName
                        // for that package appended.
                        val appName = dataBean.appName + PackageInfoUtil.getAllAppName(
                            context,
                            dataBean.packName
                        )
                        gameAddVM.reportGame(
                            appName,
                            dataBean.packName,
                            dataBean.appVersion,
                            zone,
                            appSign
                        )
                        // The tip stays until the report, empty-success or error observer
                        // dismisses it.
                        binding.loadingTip.loading()
                    }
                }
            }
        }

        // Pull-to-refresh reloads the list. The list observer ends the refresh animation with
        // smartDismiss.
        binding.smartRefresh.setOnRefreshListener { gameAddVM.getLocalGameList() }

        binding.smartRefresh.smartNoLoadMoreConfig()
    }

    override fun loadData() {
        // The loading tip stays until the list or error observer dismisses it.
        gameAddVM.getLocalGameList()
        binding.loadingTip.loading()
    }

    override fun onClick() {
        super.onClick()
        // clickNoRepeat guards the back arrow so that a fast double tap does not navigate up
        // twice.
        binding.ivBack.clickNoRepeat {
            nav().navigateUp()
        }
    }
}
