/*
 * Shows the download centre list by merging the download manager's finished and in-progress
 * records into one list, normalising their states and handing it to DownCenterAdapter. EventBus
 * events on the main thread push per-item progress into the adapter, and package-change events
 * rebuild the whole list. The tvEdit and tvDone buttons switch an edit mode on and off: it shows
 * the checkboxes and a bottom dialog that offers select-all and delete. Deleting cancels each
 * download, removes its files and record after a delay, then rebuilds the list. The fragment
 * registers for events in lazyInit and unregisters in onDestroyView.
 */
package com.lanleza.saibo.ui.downcenter

import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.SimpleItemAnimator
import com.lanleza.saibo.App
import com.lanleza.saibo.R
import com.lanleza.saibo.ani.BounceBottomEnter
import com.lanleza.saibo.ani.SlideBottomExit
import com.lanleza.saibo.applib.base.BaseLazyLoadingFragment
import com.lanleza.saibo.base_library.common.clickNoRepeat
import com.lanleza.saibo.base_library.common.toast
import com.lanleza.saibo.databinding.FragmentDowncenterBinding
import com.lanleza.saibo.downapp.DownloadInfo
import com.lanleza.saibo.downapp.DownloadManager
import com.lanleza.saibo.downapp.DownloadManager.Companion.DOWNLOAD_STATE_DOWNLOADING
import com.lanleza.saibo.downapp.DownloadManager.Companion.DOWNLOAD_STATE_FAIL
import com.lanleza.saibo.downapp.DownloadManager.Companion.DOWNLOAD_STATE_FINISH
import com.lanleza.saibo.downapp.DownloadManager.Companion.DOWNLOAD_STATE_PAUSE
import com.lanleza.saibo.event.PackageChangeEvent
import com.lanleza.saibo.utils.CacheUtil
import com.lanleza.saibo.utils.FileUtils
import com.lanleza.saibo.view.DialogUtils
import com.lanleza.saibo.view.dialog.downedit.DownEditDialog
import com.lanleza.saibo.view.dialog.downedit.DownEditListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DownCenterFragment : BaseLazyLoadingFragment<FragmentDowncenterBinding>() {
    private lateinit var downCenterVM: DownCenterVM
    private var downEditDialog: DownEditDialog? = null
    /**
     * A new list is built on each initData call, but it holds the manager's own DownloadInfo
     * objects, so checked flags live on those shared records.
     */
    lateinit var downList:ArrayList<DownloadInfo>

    private val adapter by lazy {
        DownCenterAdapter(mActivity)
    }

    override fun getLayoutId(): Int? {
        return R.layout.fragment_downcenter
    }

    override fun initViewModel() {
        downCenterVM = getFragmentViewModel(DownCenterVM::class.java)
    }

    /**
     * initData(true) clears every record's checked flag, so the first display starts with nothing
     * selected.
     */
    override fun lazyInit() {
        binding.vm = downCenterVM
        EventBus.getDefault().register(this)
        initView()
        initData(true)
    }

    /**
     * Works with stopDownLoadURL as a 1.5 s window after a pause event; during it, further events
     * for that same URL skip the adapter update.
     */
    var stopData = false
    private fun initData(initCheck:Boolean = false) {
        downList = ArrayList()
        val completeInfoMap = CacheUtil.mainActivity?.downloadManager?.completeInfo
        if(completeInfoMap!=null&&!completeInfoMap.isEmpty()){
            // Iterates a copy taken while holding the map's lock, so the manager can change the
            // map during the loop; state and checked changes still land on the shared records.
            for ((key,value) in synchronized(completeInfoMap) { HashMap(completeInfoMap) }) {
                value.downloadState = DOWNLOAD_STATE_FINISH
                if(initCheck){
                    value.checked = false
                }
                // Records named after this app itself are left out of the list.
                if(value.gameName!= getString(R.string.app_name)) {
                    downList.add(value)
                }
            }
        }
        val downloadInfoMap = CacheUtil.mainActivity?.downloadManager?.downloadInfo
        if(downloadInfoMap!=null&&!downloadInfoMap.isEmpty()){
            // Failed and downloading records are shown as paused. The 100 check runs last and
            // wins, so a DOWNLOADING record at 100 ends as FINISH.
            for ((key,value) in synchronized(downloadInfoMap) { HashMap(downloadInfoMap) }) {
                if(value.downloadState == DOWNLOAD_STATE_FAIL){
                    value.downloadState = DOWNLOAD_STATE_PAUSE
                }
                if(value.downloadState == DOWNLOAD_STATE_DOWNLOADING){
                    value.downloadState = DOWNLOAD_STATE_PAUSE
                }
                if(value.intProgress == 100f){
                    value.downloadState = DOWNLOAD_STATE_FINISH
                }
                if(initCheck) {
                    value.checked = false
                }
                if(value.gameName!= getString(R.string.app_name)) {
                    downList.add(value)
                }
            }
        }
        adapter.submitList(downList)
    }


    override fun initView() {
        (binding.rvLocalGameList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rvLocalGameList.adapter = adapter
        adapter.setOnItemChildClickListener { data, view ->
            when (view.id) {
                R.id.btn_install -> {
                    CacheUtil.mainActivity?.installAllApk(
                        data.targetUrl!!,
                        data.url!!,
                        data.appIconUrl!!,
                        data.gameName!!,
                        data.packageName!!
                    )
                }
                // Requires login first. A DOWNLOADING item is paused by its url and a PAUSE item
                // is resumed through downloadApp; other states do nothing here.
                R.id.btn_down_pro -> {
                    if(!CacheUtil.isLogin){
                        CacheUtil.mainActivity?.openLoginActivity()
                        return@setOnItemChildClickListener
                    }
                    when {
                        data.downloadState == DOWNLOAD_STATE_DOWNLOADING -> {
                            CacheUtil.mainActivity?.pauseApp(data.url!!)
                        }
                        data.downloadState == DOWNLOAD_STATE_PAUSE -> {
                            CacheUtil.mainActivity?.downloadApp(
                                data.packageName!!,
                                data.gameName!!,
                                data.appIconUrl!!,
                                data.enGameName!!,
                                data.url!!
                            )
                        }
                    }
                }
                // Recounts the checked items and, if the dialog is open, tells it whether all are
                // selected; an empty downList gives 0 == 0, so it reports all selected.
                R.id.cb_select -> {
                    val selectData = ArrayList<DownloadInfo>()
                    downList.forEach {
                        if(it.checked == true){
                            selectData.add(it)
                        }
                    }
                    downEditDialog?.apply {
                        if (this.isShowing) {
                            setTextShow(selectData.size == downList.size)
                        }
                    }
                }
            }
        }
        binding.tvEdit.clickNoRepeat {
            adapter.checkEnable = true
            adapter.notifyDataSetChanged()
            binding.tvDone.visibility = View.VISIBLE
            binding.tvEdit.visibility = View.GONE
            // A new dialog is created on each edit tap and replaces the previous reference; all
            // checked flags are cleared before it is shown.
            downEditDialog = (DownEditDialog(mContext, object : DownEditListener {
                override fun onDeleteClick() {
                    val toDeleteList = ArrayList<DownloadInfo>()
                    downList.forEach {
                        if(it.checked == true){
                            toDeleteList.add(it)
                        }
                    }
                    if(toDeleteList.size == 0) {
                        getString(R.string.text_select_todelete).toast()
                        return
                    }
                    // Once confirmed, each selected download is cancelled at once, and its files
                    // and record are removed 1 s later. The list is rebuilt at 2 s, after the
                    // removals, which were posted earlier on the same handler with a shorter
                    // delay.
                    DialogUtils.show(mActivity,getString(R.string.text_inf8),{
                        CacheUtil.mainActivity?.showDialog(getString(R.string.text_deleting))
                        toDeleteList.forEach {
                            DownloadManager.get(context).cancel(it.url)
                            App.appHandler.postDelayed({
                                FileUtils.removeDirFile(it.targetUrl)
                                DownloadManager.get(context).removeDownInfo(it.url)
                            },1000)
                        }
                        App.appHandler.postDelayed({
                            // The user may have left the centre meanwhile.
                            if (isAdded) initData()
                            CacheUtil.mainActivity?.dismissDialog()
                        },2000)
                    })
                }

                // Toggles select-all. With 2 of 5 checked, 2 != 5 sets all five true and the
                // dialog is told true; with 5 of 5, all are set false.
                override fun onSelcetClick() {
                    val selectData = ArrayList<DownloadInfo>()
                    downList.forEach {
                        if(it.checked == true){
                            selectData.add(it)
                        }
                    }
                    downList.forEach {
                        it.checked = selectData.size != downList.size
                    }
                    downEditDialog?.setTextShow(selectData.size != downList.size)
                    adapter.notifyDataSetChanged()
                }
            }))
            downList.forEach {
                it.checked = false
            }
            downEditDialog?.apply {
                showAnim(BounceBottomEnter())
                dismissAnim(SlideBottomExit())
                window?.setGravity(Gravity.BOTTOM)
                show()
            }
        }

        // Leaves edit mode by hiding the checkboxes and closing the dialog; checked flags stay on
        // the records until the next edit tap or initData(true).
        binding.tvDone.clickNoRepeat {
            adapter.checkEnable = false
            adapter.notifyDataSetChanged()
            binding.tvDone.visibility = View.GONE
            binding.tvEdit.visibility = View.VISIBLE
            downEditDialog?.apply {
                if (this.isShowing) {
                    this.dismiss()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun downLoadData(downloadInfo: DownloadInfo) {
        // A record at 100 with both paths set is forced to FINISH. Any FINISH event starts
        // installAllApk, and this runs before the pause-window check, so that check never
        // suppresses an install.
        if(downloadInfo.intProgress == 100f && downloadInfo.targetUrl!=null && downloadInfo.url!=null){
            downloadInfo.downloadState = DOWNLOAD_STATE_FINISH
        }
        if(downloadInfo.downloadState == DOWNLOAD_STATE_FINISH){
            CacheUtil.mainActivity?.installAllApk(
                downloadInfo.targetUrl!!,
                downloadInfo.url!!,
                downloadInfo.appIconUrl!!,
                downloadInfo.gameName!!,
                downloadInfo.packageName!!
            )
        }
        if (stopData && stopDownLoadURL == downloadInfo.url) {
            return
        }
        // A pause event still updates its row, then opens the window for its URL. The delayed
        // reset clears whatever URL is stored 1.5 s later.
        if (downloadInfo.downloadState == DOWNLOAD_STATE_PAUSE) {
            stopData = true
            stopDownLoadURL = downloadInfo.url!!
            App.appHandler.postDelayed({
                stopData = false
                stopDownLoadURL = ""
            },1500)
        }
        adapter.setItemProgressChange(downloadInfo)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun packageDataChange(packageChangeEvent:PackageChangeEvent) {
        initData()
    }

    override fun onClick() {
        super.onClick()
        binding.ivBack.clickNoRepeat {
            nav().navigateUp()
        }
    }

    var stopDownLoadURL = ""
    /**
     * Unregisters so no further events reach this fragment. A delete still pending on the handler
     * only rebuilds the list while isAdded is true.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        downEditDialog?.apply {
            if (this.isShowing) {
                dismiss()
            }
        }
    }
}
