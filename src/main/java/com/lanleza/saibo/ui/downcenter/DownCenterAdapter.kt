/*
 * Renders a list of DownloadInfo records as download rows and sends row actions back to the
 * caller. onBindViewHolder sets each row from two inputs: the item's downloadState, and whether
 * its packageName has an entry in MainActivity.appInfoMap. From these it picks the status text and
 * which of the progress, install and speed buttons show. In the INIT state,
 * CacheUtil.supportDownload also chooses between the progress button and the speed button. Taps on
 * the checkbox, install button and progress button all go to the one callback set by
 * setOnItemChildClickListener. setItemProgressChange updates rows in place as progress arrives,
 * while submitList replaces the whole list.
 */
package com.lanleza.saibo.ui.downcenter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lanleza.saibo.MainActivity
import com.lanleza.saibo.R
import com.lanleza.saibo.base_library.common.clickNoRepeat
import com.lanleza.saibo.common.getDefaultDiff
import com.lanleza.saibo.databinding.ItemGameDownloadBinding
import com.lanleza.saibo.downapp.DownloadInfo
import com.lanleza.saibo.downapp.DownloadManager.Companion.DOWNLOAD_STATE_DOWNLOADING
import com.lanleza.saibo.downapp.DownloadManager.Companion.DOWNLOAD_STATE_FINISH
import com.lanleza.saibo.downapp.DownloadManager.Companion.DOWNLOAD_STATE_INIT
import com.lanleza.saibo.downapp.DownloadManager.Companion.DOWNLOAD_STATE_PAUSE
import com.lanleza.saibo.utils.CacheUtil
import com.lanleza.saibo.utils.GlideUtils
import kotlinx.android.synthetic.main.item_game_download.view.*

/**
 *      @desc 游戏下载
 */
class DownCenterAdapter(
    private val context: Context,
) : ListAdapter<DownloadInfo, RecyclerView.ViewHolder>(getDefaultDiff()) {

    // Read on every bind. When true, each row shows its checkbox and hides the progress and
    // install buttons, so a change only shows once rows are rebound.
    var checkEnable = false

    // One callback serves all row controls, and its view argument tells the caller which control
    // fired.
    private var onItemChildClickListener: ((info: DownloadInfo, v: View) -> Unit)? = null

    // Calling this with no argument clears the callback, since the parameter defaults to null.
    fun setOnItemChildClickListener(onItemChildClickListener: ((info: DownloadInfo, v: View) -> Unit)? = null) {
        this.onItemChildClickListener = onItemChildClickListener
    }

    // Holds only the inflated root. Child views are reached through the synthetic accessors on
    // itemView, not through the binding.
    class DownLoadGameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ItemGameDownloadBinding>(
            LayoutInflater.from(context), R.layout.item_game_download, parent, false
        )
        return DownLoadGameViewHolder(binding.root)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dataBean = getItem(position)
        GlideUtils.LoadRoundImage(context, dataBean.appIconUrl, holder.itemView.ivTitle)
        holder.itemView.tvTitle.text = dataBean.gameName
        // Any state other than FINISH or PAUSE, INIT included, shows the downloading text.
        if (dataBean.downloadState == DOWNLOAD_STATE_FINISH) {
            holder.itemView.tvDes.text = "下载完成"
        } else if (dataBean.downloadState == DOWNLOAD_STATE_PAUSE) {
            holder.itemView.tvDes.text = "已暂停"
        } else {
            holder.itemView.tvDes.text = "下载中"
        }

        // A non-null entry for the package selects the installed branch, and the elvis run block
        // handles packages with no entry. Button visibility is set in each state because a
        // recycled row keeps the previous item's visibility and text.
        MainActivity.appInfoMap[dataBean.packageName]?.apply {
            //已安装
            if (dataBean.downloadState == DOWNLOAD_STATE_INIT) {
                holder.itemView.btn_down_pro.progress = -1f
                holder.itemView.btn_install.visibility = View.GONE
                // In INIT, supportDownload decides which one of two buttons is shown: the progress
                // button labelled for update, or the speed button.
                if (CacheUtil.supportDownload) {
                    holder.itemView.btn_down_pro.setText(context.getString(R.string.text_update))
                    holder.itemView.btn_down_pro.visibility = View.VISIBLE
                    holder.itemView.btn_speed.visibility = View.GONE
                } else {
                    holder.itemView.btn_speed.setText(context.getString(R.string.text_speed1))
                    holder.itemView.btn_down_pro.visibility = View.GONE
                    holder.itemView.btn_speed.visibility = View.VISIBLE
                }
            } else if (dataBean.downloadState == DOWNLOAD_STATE_DOWNLOADING) {
                holder.itemView.btn_down_pro.progress = dataBean.intProgress!!
                holder.itemView.btn_down_pro.visibility = View.VISIBLE
                holder.itemView.btn_install.visibility = View.GONE
                holder.itemView.btn_speed.visibility = View.GONE
            } else if (dataBean.downloadState == DOWNLOAD_STATE_PAUSE) {
                //暂停
                holder.itemView.btn_down_pro.progress = dataBean.intProgress!!
                holder.itemView.btn_down_pro.setText(context.getString(R.string.text_goon))
                holder.itemView.btn_down_pro.visibility = View.VISIBLE
                holder.itemView.btn_install.visibility = View.GONE
                holder.itemView.btn_speed.visibility = View.GONE
            } else if (dataBean.downloadState == DOWNLOAD_STATE_FINISH) {
                //下载完成
                holder.itemView.btn_down_pro.visibility = View.GONE
                holder.itemView.btn_install.visibility = View.VISIBLE
                holder.itemView.btn_speed.visibility = View.GONE
            }
        } ?: run {
            //未安装
            if (dataBean.downloadState == DOWNLOAD_STATE_INIT) {
                holder.itemView.btn_down_pro.visibility = View.VISIBLE
                holder.itemView.btn_down_pro.progress = -1f
                // For a package with no entry, INIT splits the same way, but the progress button
                // is labelled for download and the speed button gets the uninstall text.
                if (CacheUtil.supportDownload) {
                    holder.itemView.btn_down_pro.setText(context.getString(R.string.text_down))
                    holder.itemView.btn_down_pro.visibility = View.VISIBLE
                    holder.itemView.btn_install.visibility = View.GONE
                    holder.itemView.btn_speed.visibility = View.GONE
                } else {
                    holder.itemView.btn_speed.setText(context.getString(R.string.text_uninstall))
                    holder.itemView.btn_down_pro.visibility = View.GONE
                    holder.itemView.btn_install.visibility = View.GONE
                    holder.itemView.btn_speed.visibility = View.VISIBLE
                }
            } else if (dataBean.downloadState == DOWNLOAD_STATE_DOWNLOADING) {
                holder.itemView.btn_down_pro.progress = dataBean.intProgress!!
                holder.itemView.btn_down_pro.visibility = View.VISIBLE
                holder.itemView.btn_install.visibility = View.GONE
                holder.itemView.btn_speed.visibility = View.GONE
            } else if (dataBean.downloadState == DOWNLOAD_STATE_PAUSE) {
                //暂停
                holder.itemView.btn_down_pro.progress = dataBean.intProgress!!
                holder.itemView.btn_down_pro.setText(context.getString(R.string.text_goon))
                holder.itemView.btn_down_pro.visibility = View.VISIBLE
                holder.itemView.btn_install.visibility = View.GONE
                holder.itemView.btn_speed.visibility = View.GONE
            } else if (dataBean.downloadState == DOWNLOAD_STATE_FINISH) {
                //下载完成
                holder.itemView.btn_down_pro.visibility = View.GONE
                holder.itemView.btn_install.visibility = View.VISIBLE
                holder.itemView.btn_speed.visibility = View.GONE
            }
        }

        // The checkbox mode runs after the state branches, so its GONE settings for the progress
        // and install buttons override whatever the state chose.
        if (checkEnable) {
            holder.itemView.cb_select.visibility = View.VISIBLE
            // The saved state is restored with no listener attached, so a recycled row does not
            // report a click for an item the user never touched.
            holder.itemView.cb_select.setOnCheckedChangeListener(null)
            holder.itemView.cb_select.isChecked = dataBean.checked == true
            holder.itemView.cb_select.setOnCheckedChangeListener { buttonView, isChecked ->
                dataBean.checked = isChecked
                onItemChildClickListener?.invoke(dataBean, buttonView)
            }
            holder.itemView.btn_down_pro.visibility = View.GONE
            holder.itemView.btn_install.visibility = View.GONE
        } else {
            holder.itemView.cb_select.visibility = View.GONE
        }

        // Listeners are reassigned on every bind, so each lambda captures the item now at this
        // position, not one from an earlier bind.
        holder.itemView.btn_install?.clickNoRepeat {
            onItemChildClickListener?.invoke(dataBean, it)
        }
        holder.itemView.btn_down_pro?.clickNoRepeat {
            //禁止回收此条目
            holder.setIsRecyclable(false)
            onItemChildClickListener?.invoke(dataBean, it)
        }
    }

    fun setItemProgressChange(
        downloadInfo: DownloadInfo,
    ) {
        // Matches by url, so every row with that url is updated. The item objects are changed in
        // place and notifyItemChanged rebinds them; no diff runs, since currentList already holds
        // the changed objects. total is read with !!, so downloadInfo.total must be non-null.
        for (i in 0 until currentList.size) {
            if (currentList[i].url == downloadInfo.url) {
                currentList[i].downloadState = downloadInfo.downloadState
                currentList[i].progress = downloadInfo.progress
                currentList[i].total = downloadInfo.total!!
                notifyItemChanged(i)
            }
        }
    }
    // A fresh ArrayList is submitted each time, so ListAdapter still diffs when the caller passes
    // back the same list instance it submitted before, which it would otherwise ignore. A null
    // list becomes an empty one, which clears all rows.
    override fun submitList(list: MutableList<DownloadInfo>?) {
        var newList: MutableList<DownloadInfo> = arrayListOf()
        if (list == null) {
            newList = arrayListOf()
        } else {
            newList.addAll(list)
        }
        super.submitList(newList)
    }

}
