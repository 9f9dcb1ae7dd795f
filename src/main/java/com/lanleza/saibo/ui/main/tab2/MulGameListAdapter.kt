/*
 * Binds a RecyclerView list of multi-server games, where each row shows the server chosen by
 * currentZoneIndex and decides which of a progress/download bar, an install button and a speed
 * button to show. onBindViewHolder first finds the installed app for that server's process string
 * in MainActivity.appInfoMap. It then chooses the controls from the download flag, the installed
 * state, a version check and the downloadStatus stored on the bean. setItemProgressChange writes
 * download state into the beans held in currentList and rebinds the affected rows, so those beans
 * are state shared by the download callbacks and binding. Control clicks go to the child-click
 * listener, except a speed button labelled text_uninstall, which opens a dialog instead.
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
import com.lanleza.saibo.bean.MulSerGameListBean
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
 * The context is used to inflate rows, load strings and start activities from click handlers; item
 * diffing comes from getDefaultDiff.
 */
class MulGameListAdapter(val context: Context) : ListAdapter<MulSerGameListBean, RecyclerView.ViewHolder>(getDefaultDiff()) {
    /**
     * Receives the row's bean, the clicked view and the adapter position captured when the row was
     * last bound.
     */
    private var onItemChildClickListener: ((MulSerGameListBean, View, position: Int) -> Unit)? = null
    private var onItemClickListener: ((Int, View) -> Unit)? = null
    private var TAG = "MulGameListAdapter"

    fun setOnItemClickListener(onItemClickListener: ((Int, View) -> Unit)? = null) {
        this.onItemClickListener = onItemClickListener
    }

    fun setOnItemChildClickListener(onItemChildClickListener: ((MulSerGameListBean, View, position: Int) -> Unit)? = null) {
        this.onItemChildClickListener = onItemChildClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only the binding's root is kept, so every view below is found again by id on each bind.
        val bd = DataBindingUtil.inflate<ItemGameNormalBinding>(LayoutInflater.from(context), R.layout.item_game_normal, parent, false)
        return GameListViewHolder(bd.root)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val dataBean = getItem(position)

        GlideUtils.LoadRoundImage(context, dataBean.short_img, holder.itemView.findViewById(R.id.ivTitle))
        // Language 0 uses the Chinese name fields and any other value the English ones; the alias
        // wins when it is non-empty, e.g. alias_name "" falls back to name.
        holder.itemView.findViewById<TextView>(R.id.tvTitle).text = if (CacheUtil.currentLanguage == 0) {
            if (TextUtils.isEmpty(dataBean.alias_name)) dataBean.name else dataBean.alias_name
        } else {
            if (TextUtils.isEmpty(dataBean.alias_en_name)) dataBean.en_name else dataBean.alias_en_name
        }
        // childfield must have an entry at currentZoneIndex, otherwise get throws
        // IndexOutOfBoundsException here and at every later lookup.
        holder.itemView.findViewById<TextView>(R.id.tvDes).text = dataBean.childfield.get(dataBean.currentZoneIndex).server_name
        // The server icon appears only when there is more than one server, e.g. size 1 hides it
        // and size 3 shows it.
        holder.itemView.findViewById<ImageView>(R.id.img_server).visibility = if (dataBean.childfield.size == 1) {
            View.GONE
        } else {
            View.VISIBLE
        }


        // process must be non-null for the selected server, or the non-null assertion throws.
        val process = dataBean.childfield.get(dataBean.currentZoneIndex).process!!
        var realapp = MainActivity.appInfoMap[process]
        // For a process like "a.b|c.d", the whole string is tried first, then "a.b", then "c.d",
        // and the first installed match wins.
        if (realapp == null && process.contains("|")) {
            val split = process.split("|")
            for (sub in split) {
                var app = MainActivity.appInfoMap[sub]
                if (app != null) {
                    realapp = app
                    break
                }
            }
        }
        // Last fallback, which queries installed packages on every bind: the first package whose
        // name contains the prefix anywhere is used. realapp can still be null if that package is
        // missing from appInfoMap.
        if (realapp == null && !TextUtils.isEmpty(dataBean.childfield.get(dataBean.currentZoneIndex).process_prefix)) {
            val appList = PackageInfoUtil.queryFilterApp(true, "")
            for (mInfo in appList) {
                if (mInfo.packName.contains(dataBean.childfield.get(dataBean.currentZoneIndex).process_prefix!!)) {
                    realapp = MainActivity.appInfoMap[mInfo.packName]
                    break
                }
            }

        }


        // True only when server_name contains "国服", process lists several packages and appNameMap
        // has an entry for the game name; server_name must be non-null.
        var isMulServerSameAndMulPro = dataBean.childfield.get(dataBean.currentZoneIndex).server_name!!.contains("国服") && process.contains("|") && MainActivity.appNameMap[dataBean.name] != null
        val isContain = process.contains("|")
        var isAnyExist = false

        // Only multi-package processes without a download URL are scanned; isAnyExist becomes true
        // if any listed package is installed.
        if (isContain && dataBean.childfield.get(dataBean.currentZoneIndex).download_url.isNullOrEmpty()) {
            val split = process.split("|")
            for (sub in split) {
                var app = MainActivity.appInfoMap[sub]
                if (app != null) {
                    isAnyExist = true
                }
            }
        }
        // Because && binds tighter than ||, this reads as (name contains "注册" and process equals
        // "1") or isAnyExist.
        var isZhuce = dataBean.name.contains("注册") && "1".equals(dataBean.childfield.get(dataBean.currentZoneIndex).process) || isAnyExist


        // Cleared on every bind and set again only in the update branch below, so it reflects the
        // latest bind of this server.
        dataBean.childfield.get(dataBean.currentZoneIndex).is_update1 = false
        //处理自己本身或则国服同页游的多包名问题
        if (process != context.packageName && !isMulServerSameAndMulPro && !isZhuce) {
            // Reached only when process is not this app's own package and neither flag above is
            // set. A value other than "1" drops to the not-downloadable branch.
            if (dataBean.childfield.get(dataBean.currentZoneIndex).is_download.equals("1")//普通可下载的游戏
            ) {
                if (realapp == null) {//没安装
                    // Only the four DownloadManager states are handled; for any other value these
                    // views keep whatever state the recycled row had.
                    if (dataBean.childfield.get(dataBean.currentZoneIndex).downloadStatus == DOWNLOAD_STATE_INIT) {
                        holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro).visibility = View.VISIBLE
                        holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro).setProgress(-1)
                        // Without download support, the speed button is labelled text_uninstall,
                        // and its click handler checks for exactly that label to show the dialog.
                        if (CacheUtil.supportDownload) {
                            holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro).setText(context.getString(R.string.text_down))
                            holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro).visibility = View.VISIBLE
                            holder.itemView.findViewById<Button>(R.id.btn_install).visibility = View.GONE
                            holder.itemView.findViewById<Button>(R.id.btn_speed).visibility = View.GONE
                        } else {
                            holder.itemView.findViewById<Button>(R.id.btn_speed).setText(context.getString(R.string.text_uninstall))
                            holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro).visibility = View.GONE
                            holder.itemView.findViewById<Button>(R.id.btn_install).visibility = View.GONE
                            holder.itemView.findViewById<Button>(R.id.btn_speed).visibility = View.VISIBLE
                        }
                    } else if (dataBean.childfield.get(dataBean.currentZoneIndex).downloadStatus == DOWNLOAD_STATE_DOWNLOADING) {
                        // progress is the value stored by setItemProgressChange for this server.
                        holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro).setProgress(dataBean.childfield.get(dataBean.currentZoneIndex).progress)
                        holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro).visibility = View.VISIBLE
                        holder.itemView.findViewById<Button>(R.id.btn_install).visibility = View.GONE
                        holder.itemView.findViewById<Button>(R.id.btn_speed).visibility = View.GONE
                    } else if (dataBean.childfield.get(dataBean.currentZoneIndex).downloadStatus == DOWNLOAD_STATE_PAUSE) {
                        holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro).setProgress(dataBean.childfield.get(dataBean.currentZoneIndex).progress)
                        holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro).setText(context.getString(R.string.text_goon))
                        holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro).visibility = View.VISIBLE
                        holder.itemView.findViewById<Button>(R.id.btn_install).visibility = View.GONE
                        holder.itemView.findViewById<Button>(R.id.btn_speed).visibility = View.GONE
                    } else if (dataBean.childfield.get(dataBean.currentZoneIndex).downloadStatus == DOWNLOAD_STATE_FINISH) {
                        // Once finished, only the install button is shown, and its click goes to
                        // the child-click listener.
                        holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro).visibility = View.GONE
                        holder.itemView.findViewById<Button>(R.id.btn_install).visibility = View.VISIBLE
                        holder.itemView.findViewById<Button>(R.id.btn_speed).visibility = View.GONE
                    }
                } else {//已安装
                    // compareTo is given the installed appVersion and the server's game_version; a
                    // true result selects the update branch.
                    var isUpdate = compareTo(realapp.appVersion, dataBean.childfield.get(dataBean.currentZoneIndex).game_version)
                    if (isUpdate) {//需要更新
                        if (dataBean.childfield.get(dataBean.currentZoneIndex).downloadStatus == DOWNLOAD_STATE_INIT) {
                            holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro).setProgress(-1)

                            holder.itemView.findViewById<Button>(R.id.btn_install).visibility = View.GONE
                            if (CacheUtil.supportDownload) {
                                holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro).setText(context.getString(R.string.text_update))
                                // This is the only place is_update1 becomes true.
                                dataBean.childfield.get(dataBean.currentZoneIndex).is_update1 = true//为升级

                                holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro).visibility = View.VISIBLE
                                holder.itemView.findViewById<Button>(R.id.btn_speed).visibility = View.GONE
                            } else {
                                // Without download support, an outdated installed game still gets
                                // the speed button.
                                holder.itemView.findViewById<Button>(R.id.btn_speed).setText(context.getString(R.string.text_speed1))
                                holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro).visibility = View.GONE
                                holder.itemView.findViewById<Button>(R.id.btn_speed).visibility = View.VISIBLE
                            }
                        } else if (dataBean.childfield.get(dataBean.currentZoneIndex).downloadStatus == DOWNLOAD_STATE_DOWNLOADING) {
                            holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro).setProgress(dataBean.childfield.get(dataBean.currentZoneIndex).progress)
                            holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro).visibility = View.VISIBLE
                            holder.itemView.findViewById<Button>(R.id.btn_install).visibility = View.GONE
                            holder.itemView.findViewById<Button>(R.id.btn_speed).visibility = View.GONE
                        } else if (dataBean.childfield.get(dataBean.currentZoneIndex).downloadStatus == DOWNLOAD_STATE_PAUSE) {
                            holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro).setProgress(dataBean.childfield.get(dataBean.currentZoneIndex).progress)
                            holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro).setText(context.getString(R.string.text_goon))
                            holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro).visibility = View.VISIBLE
                            holder.itemView.findViewById<Button>(R.id.btn_install).visibility = View.GONE
                            holder.itemView.findViewById<Button>(R.id.btn_speed).visibility = View.GONE
                        } else if (dataBean.childfield.get(dataBean.currentZoneIndex).downloadStatus == DOWNLOAD_STATE_FINISH) {
                            holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro).visibility = View.GONE
                            holder.itemView.findViewById<Button>(R.id.btn_install).visibility = View.VISIBLE
                            holder.itemView.findViewById<Button>(R.id.btn_speed).visibility = View.GONE
                        }
                    } else {
                        // An installed game that does not need an update only gets the speed
                        // button.
                        holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro).visibility = View.GONE
                        holder.itemView.findViewById<Button>(R.id.btn_install).visibility = View.GONE
                        holder.itemView.findViewById<Button>(R.id.btn_speed).visibility = View.VISIBLE
                        holder.itemView.findViewById<Button>(R.id.btn_speed).setText(context.getString(R.string.text_speed1))
                    }
                }
            } else {//本站不可下载
                // Not downloadable here: the speed button's label shows whether the app is
                // installed, e.g. realapp null gives text_uninstall.
                holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro).visibility = View.GONE
                holder.itemView.findViewById<Button>(R.id.btn_install).visibility = View.GONE
                holder.itemView.findViewById<Button>(R.id.btn_speed).visibility = View.VISIBLE
                if (realapp == null) {
                    holder.itemView.findViewById<Button>(R.id.btn_speed).setText(context.getString(R.string.text_uninstall))

                } else {
                    holder.itemView.findViewById<Button>(R.id.btn_speed).setText(context.getString(R.string.text_speed1))

                }
            }

        } else {
            // This app's own package and either special case always get the speed button.
            holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro).visibility = View.GONE
            holder.itemView.findViewById<Button>(R.id.btn_install).visibility = View.GONE
            holder.itemView.findViewById<Button>(R.id.btn_speed).visibility = View.VISIBLE

            holder.itemView.findViewById<Button>(R.id.btn_speed).setText(context.getString(R.string.text_speed1))

        }


        // Recomputed through getSpeedStatus, which repeats the installed-app lookup, including the
        // package query.
        dataBean.speed_enable = getSpeedStatus(dataBean)

        // Handlers are attached again on every bind and capture this bind's bean and position.
        holder.itemView.findViewById<Button>(R.id.btn_install)?.clickNoRepeat {
            onItemChildClickListener?.invoke(dataBean, it, position)
        }
        holder.itemView.findViewById<LinearLayout>(R.id.ll_server)?.clickNoRepeat {
            onItemChildClickListener?.invoke(dataBean, it, position)
        }
        holder.itemView.findViewById<Button>(R.id.btn_speed)?.clickNoRepeat {
            // Whether the dialog opens depends on the label text set above, not on a stored flag.
            if (holder.itemView.findViewById<Button>(R.id.btn_speed).text.equals(context.getString(R.string.text_uninstall))) {
                // The message depends on download support: text_nofound when supported,
                // text_nodown otherwise.
                var urlDown = context.getString(R.string.text_nodown)
                if (CacheUtil.supportDownload) {
                    urlDown = context.getString(R.string.text_nofound)
                }
                // The cancel button does nothing; the other button opens customer_mobile from the
                // app config as an ACTION_VIEW URI.
                PopupDialog.create(context, context.getString(R.string.text_tip), urlDown, false, context.getString(R.string.text_cancel), { view ->
                }, context.getString(R.string.text_online_kf), { view ->
                    val intent = Intent()
                    intent.action = "android.intent.action.VIEW"
                    // NEW_TASK is set because the context passed in may not be an Activity.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.data = Uri.parse(CacheUtil.appConfig?.customer_mobile)
                    context.startActivity(intent)
                }).show()
            } else {
                onItemChildClickListener?.invoke(dataBean, it, position)
            }

        }
        holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro)?.clickNoRepeat {
            // The holder is marked non-recyclable before the click is forwarded.
            holder.setIsRecyclable(false)
            onItemChildClickListener?.invoke(dataBean, it, position)
        }
    }

    /**
     * Uses the same three-step lookup as onBindViewHolder: an installed match gives true,
     * otherwise the "国服" multi-package rule decides. process and server_name must be non-null.
     */
    fun getSpeedStatus(dataBean: MulSerGameListBean): Boolean {
        val process = dataBean.childfield.get(dataBean.currentZoneIndex).process!!
        var realapp = MainActivity.appInfoMap[process]
        if (realapp == null && process.contains("|")) {
            val split = process.split("|")
            for (sub in split) {
                var app = MainActivity.appInfoMap[sub]
                if (app != null) {
                    realapp = app
                    break
                }
            }
        }
        if (realapp == null && !TextUtils.isEmpty(dataBean.childfield.get(dataBean.currentZoneIndex).process_prefix)) {
            val appList = PackageInfoUtil.queryFilterApp(true, "")
            for (mInfo in appList) {
                if (mInfo.packName.contains(dataBean.childfield.get(dataBean.currentZoneIndex).process_prefix!!)) {
                    realapp = MainActivity.appInfoMap[mInfo.packName]
                    break
                }
            }

        }
        if (realapp != null) return true
        return dataBean.childfield.get(dataBean.currentZoneIndex).server_name!!.contains("国服") && process.contains("|") && MainActivity.appNameMap[dataBean.name] != null
    }
    /**
     * Takes an already resolved package, so no lookup is done; unlike the other overload, a null
     * process gives false instead of throwing.
     */
    fun getSpeedStatus(dataBean: MulSerGameListBean, gameData: MyPackageInfo?): Boolean {


        if (gameData != null) return true
        return dataBean.childfield.get(dataBean.currentZoneIndex).server_name!!.contains("国服") && dataBean.childfield.get(dataBean.currentZoneIndex).process?.contains("|") == true && MainActivity.appNameMap[dataBean.name] != null
    }

    /**
     * Holds no view references; binding looks views up by id from itemView.
     */
    class GameListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }

    /**
     * Checks every server of every row, not just the selected one, against the download URL, and
     * changes the beans in place. DOWNLOADING and PAUSE copy intProgress, which must then be
     * non-null, FINISH sets 100, and other states only update downloadStatus. notifyItemChanged
     * forces the rebind, because in-place changes are invisible to the differ. A row whose two
     * servers share the URL is notified twice.
     */
    fun setItemProgressChange(downloadInfo: DownloadInfo) {
        for (i in 0 until currentList.size) {
            for (j in 0 until currentList[i].childfield.size) {
                if (currentList[i].childfield[j].download_url == downloadInfo.url) {
                    currentList[i].childfield[j].downloadStatus = downloadInfo.downloadState!!
                    if (downloadInfo.downloadState == DOWNLOAD_STATE_DOWNLOADING) {
                        currentList[i].childfield[j].progress = downloadInfo.intProgress!!
                    } else if (downloadInfo.downloadState == DOWNLOAD_STATE_PAUSE) {
                        currentList[i].childfield[j].progress = downloadInfo.intProgress!!
                    } else if (downloadInfo.downloadState == DOWNLOAD_STATE_FINISH) {
                        currentList[i].childfield[j].progress = 100f
                    }
                    notifyItemChanged(i)
                }
            }
        }
    }
    /**
     * Returns the positions of rows whose currently selected server has this download URL; other
     * servers of the same row are ignored, and no match gives an empty list.
     */
    fun getGameZoneIdPo(down_url: String):ArrayList<Int> {
        val updataPot = arrayListOf<Int>()
        for (i in 0 until currentList.size) {
            if (currentList[i].childfield.get(currentList[i].currentZoneIndex).download_url==down_url){
                updataPot.add(i)
            }
        }
        return updataPot
    }
    /**
     * A fresh copy is handed to ListAdapter because it ignores a list instance it already holds,
     * so resubmitting the caller's mutated list would never be diffed. null becomes an empty list,
     * which clears the rows.
     */
    override fun submitList(list: MutableList<MulSerGameListBean>?) {
        var list =
                if (list == null) mutableListOf<MulSerGameListBean>()
                else mutableListOf<MulSerGameListBean>().apply { addAll(list) }
        super.submitList(list)
    }
}
