/*
 * Shows a list of game server entries in a RecyclerView and picks each row's action buttons from
 * install and download state. onBindViewHolder finds the installed app for a bean by looking up
 * its process names, or a package-name prefix, in MainActivity.appInfoMap. It then shows exactly
 * one of btn_down_pro, btn_install or btn_speed, chosen from the bean's downloadStatus,
 * is_download flag and version check. Every button or region click is passed to the child-click
 * callback. The one exception is btn_speed showing text_uninstall, which opens a dialog instead.
 * setItemProgressChange changes the beans held in currentList in place and rebinds the matching
 * rows, so download progress shows without submitting a new list.
 */
package com.lanleza.saibo.ui.main.tab2

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.lanleza.saibo.MainActivity
import com.lanleza.saibo.R
import com.lanleza.saibo.base_library.common.clickNoRepeat
import com.lanleza.saibo.base_library.common.compareTo
import com.lanleza.saibo.bean.SigSerGameListBean
import com.lanleza.saibo.common.getDefaultDiff
import com.lanleza.saibo.databinding.ItemGameNormalBinding
import com.lanleza.saibo.downapp.DownloadInfo
import com.lanleza.saibo.downapp.DownloadManager.Companion.DOWNLOAD_STATE_DOWNLOADING
import com.lanleza.saibo.downapp.DownloadManager.Companion.DOWNLOAD_STATE_FINISH
import com.lanleza.saibo.downapp.DownloadManager.Companion.DOWNLOAD_STATE_INIT
import com.lanleza.saibo.downapp.DownloadManager.Companion.DOWNLOAD_STATE_PAUSE
import com.lanleza.saibo.room.MyPackageInfo
import com.lanleza.saibo.utils.CacheUtil
import com.lanleza.saibo.utils.GlideUtils
import com.lanleza.saibo.utils.PackageInfoUtil
import com.lanleza.saibo.view.PopupDialog
import com.lanleza.saibo.view.ProgressDownLoad

/**
 * Diffing of submitted lists uses getDefaultDiff(). The listeners and the context are held for the
 * adapter's lifetime.
 */
class SigGameListAdapter(private val context: Context) :
    ListAdapter<SigSerGameListBean, RecyclerView.ViewHolder>(getDefaultDiff()) {
    private var TAG = "SigGameListAdapter"
    private var onItemClickListener: ((position: Int, view: View) -> Unit)? = null
    /**
     * Called by every clickable region of a row with the bound bean, the clicked view and the
     * position at bind time. The callback can tell which button was pressed from the view.
     */
    private var onItemChildClickListener: ((item: SigSerGameListBean, view: View, position: Int) -> Unit)? =
        null

    fun setOnItemClickListener(onItemClickListener: ((position: Int, view: View) -> Unit)? = null) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Passing null, the default, removes the callback, so row clicks then do nothing apart from
     * the btn_speed dialog.
     */
    fun setOnItemChildClickListener(onItemChildClickListener: ((item: SigSerGameListBean, view: View, position: Int) -> Unit)? = null) {
        this.onItemChildClickListener = onItemChildClickListener
    }

    /**
     * Holds no view references, so each bind looks its views up again with findViewById.
     */
    class GameListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row view itself. Only the binding's
        // root is kept.
        val itemBinding =
            DataBindingUtil.inflate<ItemGameNormalBinding>(
                LayoutInflater.from(context),
                R.layout.item_game_normal,
                parent,
                false
            )

        return GameListViewHolder(itemBinding.root)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = getItem(position)
        GlideUtils.LoadRoundImage(
            context,
            bean.short_img,
            holder.itemView.findViewById<ImageView>(R.id.ivTitle)
        )
        // With CacheUtil.currentLanguage 0, alias_name is used unless empty, so alias_name "" with
        // name "X" shows "X". Any other language uses alias_en_name with en_name as the fallback.
        holder.itemView.findViewById<TextView>(R.id.tvTitle).text =
            if (CacheUtil.currentLanguage == 0) {//中文
                if (!TextUtils.isEmpty(bean.alias_name)) bean.alias_name else bean.name
            } else {//英文
                if (!TextUtils.isEmpty(bean.alias_en_name)) bean.alias_en_name else bean.en_name
            }
        holder.itemView.findViewById<TextView>(R.id.tvDes).text = bean.server_name
        // Reset on every bind so a recycled row never keeps an earlier visibility.
        holder.itemView.findViewById<ImageView>(R.id.img_server).visibility = View.GONE
        var appInfo: MyPackageInfo? = null
        // process must be non-null here, because !! throws NullPointerException otherwise.
        var process = bean.process!!
        // The full process string is tried first. If that finds nothing and the string holds '|',
        // each part is tried in order and the first found wins. For example, "a.b|c.d" with only
        // "c.d" in the map resolves to c.d's info.
        if (MainActivity.appInfoMap[process] != null) {
            appInfo = MainActivity.appInfoMap[process]
        } else if (process.contains("|")) {
            var arr = process.split("|")
            for (i in arr.indices) {
                val vs = arr[i]
                if (MainActivity.appInfoMap[vs] != null) {
                    appInfo = MainActivity.appInfoMap[vs]
                    break
                }
            }
        }
        //没有找到
        if (appInfo == null && !TextUtils.isEmpty(bean.process_prefix)) {
            var localApp = PackageInfoUtil.queryFilterApp(true, "")
            for (myPackageInfo in localApp) {
                if (myPackageInfo.packName.contains(bean.process_prefix!!)) {
                    appInfo = MainActivity.appInfoMap[myPackageInfo.packName]
                    break
                }
            }
        }
        // isHwInstall is set only when server_name contains "国服", process holds '|', and
        // appNameMap has an entry for bean.name.
        var isHwInstall = false
        var isNgInstall = false
        if (bean.server_name.contains("国服")) {
            if (bean.process?.contains("|") == true) {
                if (MainActivity.appNameMap[bean.name] != null) {
                    isHwInstall = true
                }
            }
        }
        // isNgInstall is set for a multi-process entry with no download_url when at least one of
        // its process names is in appInfoMap. For example, "p1|p2" with only p2 present sets it.
        if (bean.process?.contains("|") == true) {
            if (bean.download_url.isNullOrEmpty()) {//下载链接为空
                val processList = bean.process?.split("|")
                if (processList != null) {
                    if (processList.filter {
                            MainActivity.appInfoMap.get(it) != null
                        }.size > 0) {
                        isNgInstall = true //其中一个进程已安装
                    }
                }
            }
        }
        // An entry whose name contains "注册" and whose process is exactly "1" is treated the same
        // way.
        if (bean.name.contains("注册") && "1" == bean.process) {
            isNgInstall = true
        }
        // The flag is cleared on every bind because the bean is reused across binds. Only the
        // update branch below sets it back to true.
        bean.is_update1 = false//设置为不需要特殊标注
        // The app's own package, or either flag above, skips all download logic and shows only
        // btn_speed with text_speed1.
        if (bean.process == context.packageName || isHwInstall || isNgInstall) {
            holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro).visibility = View.GONE
            holder.itemView.findViewById<Button>(R.id.btn_install).visibility = View.GONE
            holder.itemView.findViewById<Button>(R.id.btn_speed).visibility = View.VISIBLE
            holder.itemView.findViewById<Button>(R.id.btn_speed)
                .setText(context.getString(R.string.text_speed1))
        } else {


            // Only is_download "1" enters the download state machine. Any other value shows
            // btn_speed alone.
            if (bean.is_download == "1") {
                if (appInfo == null) {
                    // Not installed and not started. Progress -1 resets the bar.
                    // CacheUtil.supportDownload then decides between a text_down download bar and
                    // btn_speed labelled text_uninstall, which the click handler below reads back.
                    if (bean.downloadStatus == DOWNLOAD_STATE_INIT) {//未安装
                        holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro)
                            .visibility = View.VISIBLE
                        holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro)
                            .setProgress(-1)
                        if (CacheUtil.supportDownload) {
                            holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro)
                                .setText(context.getString(R.string.text_down))
                            holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro)
                                .visibility = View.VISIBLE
                            holder.itemView.findViewById<Button>(R.id.btn_install).visibility =
                                View.GONE
                            holder.itemView.findViewById<Button>(R.id.btn_speed).visibility =
                                View.GONE
                        } else {
                            holder.itemView.findViewById<Button>(R.id.btn_speed)
                                .setText(context.getString(R.string.text_uninstall))
                            holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro)
                                .visibility = View.GONE
                            holder.itemView.findViewById<Button>(R.id.btn_install).visibility =
                                View.GONE
                            holder.itemView.findViewById<Button>(R.id.btn_speed).visibility =
                                View.VISIBLE
                        }
                    } else if (bean.downloadStatus == DOWNLOAD_STATE_DOWNLOADING) {
                        holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro)
                            .setProgress(bean.progress)
                        holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro)
                            .visibility = View.VISIBLE
                        holder.itemView.findViewById<Button>(R.id.btn_install).visibility =
                            View.GONE
                        holder.itemView.findViewById<Button>(R.id.btn_speed).visibility =
                            View.GONE
                    } else if (bean.downloadStatus == DOWNLOAD_STATE_PAUSE) {//暂停
                        holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro)
                            .setProgress(bean.progress)
                        holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro)
                            .setText(context.getString(R.string.text_goon))
                        holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro)
                            .visibility = View.VISIBLE
                        holder.itemView.findViewById<Button>(R.id.btn_install).visibility =
                            View.GONE
                        holder.itemView.findViewById<Button>(R.id.btn_speed).visibility =
                            View.GONE
                    } else if (bean.downloadStatus == DOWNLOAD_STATE_FINISH) {//完成
                        holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro)
                            .visibility = View.GONE
                        holder.itemView.findViewById<Button>(R.id.btn_install).visibility =
                            View.VISIBLE
                        holder.itemView.findViewById<Button>(R.id.btn_speed).visibility =
                            View.GONE
                    }
                } else {//已安装

                    // Installed. When compareTo returns true for the installed appVersion and
                    // game_version, the same download states are handled as for a fresh install,
                    // but with update wording.
                    if (compareTo(
                            appInfo.appVersion,
                            bean.game_version
                        )
                    ) {
                        if (bean.downloadStatus == DOWNLOAD_STATE_INIT) {//未更新
                            holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro)
                                .setProgress(-1)
                            holder.itemView.findViewById<Button>(R.id.btn_install).setVisibility(
                                View.GONE
                            )
                            // Only when downloads are supported is the row labelled text_update
                            // and marked is_update1. Otherwise btn_speed with text_speed1 is
                            // shown.
                            if (CacheUtil.supportDownload) {
                                holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro)
                                    .setText(context.getString(R.string.text_update))
                                bean.is_update1 = true
                                holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro)
                                    .setVisibility(
                                        View.VISIBLE
                                    )
                                holder.itemView.findViewById<Button>(R.id.btn_speed).visibility =
                                    View.GONE
                            } else {
                                holder.itemView.findViewById<Button>(R.id.btn_speed)
                                    .setText(context.getString(R.string.text_speed1))
                                holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro)
                                    .visibility = View.GONE
                                holder.itemView.findViewById<Button>(R.id.btn_speed).visibility =
                                    View.VISIBLE
                            }
                        } else if (bean.downloadStatus == DOWNLOAD_STATE_DOWNLOADING) {
                            holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro)
                                .setProgress(bean.progress)
                            holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro)
                                .visibility = View.VISIBLE
                            holder.itemView.findViewById<Button>(R.id.btn_install).visibility =
                                View.GONE
                            holder.itemView.findViewById<Button>(R.id.btn_speed).visibility =
                                View.GONE
                        } else if (bean.downloadStatus == DOWNLOAD_STATE_PAUSE) {
                            holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro)
                                .setProgress(bean.progress)
                            holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro)
                                .setText(context.getString(R.string.text_goon))
                            holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro)
                                .visibility = View.VISIBLE
                            holder.itemView.findViewById<Button>(R.id.btn_install).visibility =
                                View.GONE
                            holder.itemView.findViewById<Button>(R.id.btn_speed).visibility =
                                View.GONE
                        } else if (bean.downloadStatus == DOWNLOAD_STATE_FINISH) {
                            holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro)
                                .visibility = View.GONE
                            holder.itemView.findViewById<Button>(R.id.btn_install).visibility =
                                View.VISIBLE
                            holder.itemView.findViewById<Button>(R.id.btn_speed).visibility =
                                View.GONE
                        }
                    } else {
                        holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro).visibility =
                            View.GONE
                        holder.itemView.findViewById<Button>(R.id.btn_install).setVisibility(View.GONE)
                        holder.itemView.findViewById<Button>(R.id.btn_speed).visibility =
                            View.VISIBLE
                        holder.itemView.findViewById<Button>(R.id.btn_speed)
                            .setText(context.getString(R.string.text_speed1))

                    }
                }
            } else {
                holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro).visibility =
                    View.GONE
                holder.itemView.findViewById<Button>(R.id.btn_install).visibility =
                    View.GONE
                holder.itemView.findViewById<Button>(R.id.btn_speed).visibility =
                    View.VISIBLE
                if (appInfo == null) {

                    holder.itemView.findViewById<Button>(R.id.btn_speed)
                        .setText(context.getString(R.string.text_uninstall))
                } else {
                    holder.itemView.findViewById<Button>(R.id.btn_speed)
                        .setText(context.getString(R.string.text_speed1))
                }
            }
        }

        // Click handlers are set again on every bind, replacing the earlier ones, so each captures
        // this bind's bean and position.
        holder.itemView.findViewById<Button>(R.id.btn_install)?.clickNoRepeat {
            onItemChildClickListener?.invoke(
                bean,
                it,
                position
            )
        }

        // ll_server uses a safe call, so a layout without that id just skips it. The root view is
        // required.
        holder.itemView.findViewById<LinearLayout>(R.id.ll_server)?.clickNoRepeat {//点击
            onItemChildClickListener?.invoke(
                bean,
                it,
                position
            )
        }

        holder.itemView.findViewById<View>(R.id.root).clickNoRepeat {//点击
            onItemChildClickListener?.invoke(
                bean,
                it,
                position
            )
        }

        // The label set during binding works as state here. text_uninstall opens a dialog, and any
        // other label goes to the child-click callback.
        holder.itemView.findViewById<Button>(R.id.btn_speed)?.clickNoRepeat {
            if (holder.itemView.findViewById<Button>(R.id.btn_speed)
                    .getText() == context.getString(R.string.text_uninstall)
            ) {
                var msg = context.getString(R.string.text_nodown)
                // The message is text_nodown by default and text_nofound when downloads are
                // supported.
                if (CacheUtil.supportDownload) {
                    msg = context.getString(R.string.text_nofound)
                }
                // The cancel button's listener is empty, so that button just closes the dialog.
                PopupDialog.create(
                    context,
                    context.getString(R.string.text_tip),
                    msg, false,
                    context.getString(R.string.text_cancel),
                    View.OnClickListener { },
                    context.getString(R.string.text_online_kf),
                    View.OnClickListener {
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the adapter's
                        // context is not an Activity. The data URI is parsed from the app config's
                        // customer_mobile.
                        val intent = Intent()
                        intent.setAction(Intent.ACTION_VIEW)
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.setData(Uri.parse(CacheUtil.getAppConfig()?.customer_mobile))
                        context.startActivity(intent)
                    }
                ).show()
            } else {
                onItemChildClickListener?.invoke(
                    bean,
                    it,
                    position
                )
            }
        }
        // The holder is marked non-recyclable before the click is forwarded, so RecyclerView keeps
        // this row's view out of the recycle pool.
        holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro)?.clickNoRepeat {
            holder.setIsRecyclable(false)
            onItemChildClickListener?.invoke(
                bean,
                it,
                position
            )

        }
    }

    /**
     * 设置下载进度
     */
    fun setItemProgressChange(downloadInfo: DownloadInfo) {
        // The beans in currentList are changed directly rather than through a new submitted list,
        // so DiffUtil never sees these updates. notifyItemChanged is what redraws each row.
        run {
            for (i in 0 until currentList.size) {
                // Every row whose download_url equals the URL is updated, so several server
                // entries sharing one package all move together.
                if (currentList[i].download_url == downloadInfo.url) {
                    // downloadState must be non-null, because !! throws before any field changes.
                    currentList[i].downloadStatus = downloadInfo.downloadState!!
                    if (downloadInfo.downloadState != null && downloadInfo.downloadState == DOWNLOAD_STATE_DOWNLOADING) {
                        // Downloading and paused states copy intProgress, which must also be
                        // non-null. Finished sets 100, and any other state leaves the stored
                        // progress as it was.
                        currentList[i].progress = downloadInfo.intProgress!!
                    } else if (downloadInfo.downloadState != null && downloadInfo.downloadState == DOWNLOAD_STATE_PAUSE) {
                        currentList[i].progress = downloadInfo.intProgress!!
                    } else if (downloadInfo.downloadState != null && downloadInfo.downloadState == DOWNLOAD_STATE_FINISH) {
                        currentList[i].progress = 100f
                    }
                    // Rebinds just this row through onBindViewHolder, which reads the new
                    // downloadStatus and progress.
                    notifyItemChanged(i)
                }
            }
        }
    }

    /**
     * 根据下载地址获取游戏列表中对应的位置
     */
    fun getGameZoneIdPo(down_url: String): ArrayList<Int> {
        // Collects every position whose download_url equals the argument. No match gives an empty
        // list, and two entries sharing a URL at positions 1 and 4 give [1, 4].
        val listPo = ArrayList<Int>()
        for (i in currentList.indices)
            if (currentList[i].download_url==down_url) {
                listPo.add(i)
            }
        return listPo
    }

    /**
     * Submitting a fresh ArrayList each time matters because ListAdapter ignores a list that is
     * the same instance as the current one. A caller re-submitting the same changed list would
     * otherwise see no update. The beans themselves are not copied.
     */
    override fun submitList(list: MutableList<SigSerGameListBean>?) {
        var tempList: MutableList<SigSerGameListBean>
        // A null list becomes an empty list, which clears the adapter.
        if (list == null) {
            tempList = arrayListOf()
        } else {
            tempList = arrayListOf()
            tempList.addAll(list)
        }
        super.submitList(tempList)
    }
}
