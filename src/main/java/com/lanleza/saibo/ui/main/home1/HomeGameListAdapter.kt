/*
 * Shows a RecyclerView list of games, each carrying several game zones of which the item's
 * currentZoneIndex picks the one displayed. onBindViewHolder first finds out whether that zone's
 * app is installed. It looks up the zone's process string, then its "|"-separated parts, then a
 * process_prefix match, all against MainActivity.appInfoMap. From that result and the zone's
 * download state it decides which control to show: the ProgressDownLoad download button, the
 * install button or the speed button. Download progress comes in through setItemProgressChange,
 * which writes status and progress into the zone objects of currentList and rebinds the row, so
 * later binds read state kept on the item objects themselves. Clicks are passed to listeners that
 * the host sets, along with the item, the clicked view and the position.
 */
package com.lanleza.saibo.ui.main.home1

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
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
import com.lanleza.saibo.bean.LocalGameListBeanItem
import com.lanleza.saibo.common.getDefaultDiff
import com.lanleza.saibo.databinding.ItemGameMainBinding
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
import org.json.JSONArray

/**
 * homeFragment1 is used only to call safeNavigate for custom links of type "1". context inflates
 * rows, reads strings and starts activities. getDefaultDiff supplies the comparison that
 * ListAdapter runs whenever a new list is submitted.
 */
class HomeGameListAdapter(
    val context: Context,
    private val homeFragment1: HomeFragment1,
) :
    ListAdapter<LocalGameListBeanItem, RecyclerView.ViewHolder>(
        getDefaultDiff()
    ) {

    /**
     * Called on a long press anywhere on the row. The row's long-click handler then returns false.
     */
    private var onItemChildLongClickListener: ((LocalGameListBeanItem, View, Int) -> Unit)? = null
    private var onItemClickListener: ((Int, View) -> Unit)? = null

    /**
     * Receives the item, the clicked view and the bind-time position from the server row, the
     * speed button (unless it shows the uninstalled label), the install button and the download
     * button. The view is passed so the receiver can tell which control fired.
     */
    private var onItemChildClickListener: ((LocalGameListBeanItem, View, Int) -> Unit)? = null
    private var TAG: String = HomeGameListAdapter::class.java.simpleName

    /**
     * Calling with no argument or null clears the handler; the two setters below work the same
     * way.
     */
    fun setOnItemClickListener(onItemClickListener: ((Int, View) -> Unit)? = null) {
        this.onItemClickListener = onItemClickListener
    }

    fun setOnItemChildClickListener(onItemChildClickListener: ((LocalGameListBeanItem, View, Int) -> Unit)? = null) {
        this.onItemChildClickListener = onItemChildClickListener
    }

    fun setOnItemChildLongClickListener(onItemChildLongClickListener: ((LocalGameListBeanItem, View, Int) -> Unit)? = null) {
        this.onItemChildLongClickListener = onItemChildLongClickListener
    }


    /**
     * Holds only the root view; bind looks every child up by id on itemView each time instead of
     * keeping references.
     */
    class GameListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    /**
     * Inflates item_game_main through data binding but keeps only the root view, so the binding
     * object itself is not kept anywhere.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return GameListViewHolder(
            DataBindingUtil.inflate<ItemGameMainBinding>(
                LayoutInflater.from(context),
                R.layout.item_game_main, parent, false
            ).root
        )
    }

    /**
     * Copies one download's state into every item whose selected zone has the same URL.
     * DOWNLOADING and PAUSE copy intProgress, FINISH sets progress to 100, and any other state
     * updates only downloadStatus. It writes into the objects held by currentList directly and
     * calls notifyItemChanged, so no new list is submitted and the diff does not run. Example: a
     * FINISH event for the current zone's URL sets downloadStatus to FINISH and progress to 100F,
     * and the next bind shows the install button.
     */
    fun setItemProgressChange(downloadInfo: DownloadInfo) {
        for (itemPosition in currentList.indices) {
            for (gzIndex in currentList[itemPosition].game_zones.indices) {
                // Only the zone at currentZoneIndex is compared, so a download for a zone that is
                // not selected leaves the item unchanged. The url is turned into a string, so it
                // must match download_url exactly.
                if (currentList[itemPosition].game_zones[currentList[itemPosition].currentZoneIndex].download_url == downloadInfo.url.toString()) {
                    currentList[itemPosition].game_zones[currentList[itemPosition].currentZoneIndex].downloadStatus =
                        downloadInfo.downloadState!!
                    if (downloadInfo.downloadState != null && downloadInfo.downloadState == DOWNLOAD_STATE_DOWNLOADING) {
                        currentList[itemPosition].game_zones[currentList[itemPosition].currentZoneIndex].progress =
                            downloadInfo.intProgress!!
                    } else if (downloadInfo.downloadState != null && downloadInfo.downloadState == DOWNLOAD_STATE_PAUSE) {
                        currentList[itemPosition].game_zones[currentList[itemPosition].currentZoneIndex].progress =
                            downloadInfo.intProgress!!
                    } else if (downloadInfo.downloadState != null && downloadInfo.downloadState == DOWNLOAD_STATE_FINISH) {
                        currentList[itemPosition].game_zones[currentList[itemPosition].currentZoneIndex].progress =
                            100F
                    }
                    notifyItemChanged(itemPosition)
                }
            }
        }
    }

    /**
     * Rebuilds every part of the row, because holders are reused. It sets the title, zone name,
     * link slots and icon, resolves the installed app, then sets the button state. Last, it stores
     * speed_enable and attaches click handlers.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dataBean = getItem(position)
        // currentLanguage 0 uses the name/alias_name pair, and any other value uses
        // en_name/alias_en_name. In each pair the alias is shown unless it is null or empty.
        holder.itemView.findViewById<TextView>(R.id.tvTitle).text = if(CacheUtil.currentLanguage==0){
            if (TextUtils.isEmpty(dataBean.alias_name)) dataBean.name else dataBean.alias_name
        }else{
            if (TextUtils.isEmpty(dataBean.alias_en_name)) dataBean.en_name else dataBean.alias_en_name
        }
        holder.itemView.findViewById<TextView>(R.id.tvDes).text =
            dataBean.game_zones[dataBean.currentZoneIndex].server_name

        // The server picker arrow is hidden when the game has exactly one zone and shown
        // otherwise.
        holder.itemView.findViewById<ImageView>(R.id.img_server).visibility =
            if (dataBean.game_zones.size == 1) View.GONE else View.VISIBLE
        // The link container starts hidden and is shown only when custom_url is non-empty.
        var aditem = holder.itemView.findViewById<LinearLayout>(R.id.ll_aditem)
        aditem.visibility = View.GONE
        // Children 0 to 5 of ll_aditem are cleared and hidden first, so a recycled row never keeps
        // links from the previous item.
        for (index in 0..5) {
            var tv = aditem.getChildAt(index) as TextView
            tv.text = ""
            tv.visibility = View.GONE
        }
        // custom_url is parsed as a JSON array of objects with name, url and type strings, and
        // entry i fills child i. JSONArray throws on text that is not a JSON array, and getString
        // throws when a key is missing.
        if (!TextUtils.isEmpty(dataBean.custom_url)){
            aditem.visibility = View.VISIBLE
            var customarr =JSONArray(dataBean.custom_url)
            for (index in 0 until customarr.length()) {
                var custom = customarr.getJSONObject(index)
                var tv = aditem.getChildAt(index) as TextView
                tv.visibility = View.VISIBLE
                var title = custom.getString("name")
                tv.text = title
                var url = custom.getString("url")
                var type = custom.getString("type")
                // Each listener captures its own entry's title, url and type, so every slot opens
                // its own link.
                tv.setOnClickListener {
                    // Type "1" opens the url inside the app through a navigation action with
                    // loadUrl and title arguments. Any other type hands the url to the default
                    // browser.
                    if(type=="1"){
                        homeFragment1.safeNavigate(R.id.action_main_fragment_to_web_fragment, Bundle().apply {
                            putString("loadUrl", url)
                            putString("title", title)
                        })
                    }else{
                        // The default browser's launch intent is turned into an ACTION_VIEW for
                        // the url. When the package has no launch intent, the click does nothing.
                        val browserPackageName: String =
                            PackageInfoUtil.getDefaultBrowserPackageName(context)
                        val intent: Intent? =
                            CacheUtil.mainActivity!!.packageManager.getLaunchIntentForPackage(browserPackageName)
                        if (intent != null) {
                            intent.action = Intent.ACTION_VIEW
                            intent.addCategory(Intent.CATEGORY_BROWSABLE)
                            intent.data = Uri.parse(url)
                            context.startActivity(intent)
                        }
                    }
                }
            }
        }
        //判断本地是否已安装
        var process = dataBean.game_zones[dataBean.currentZoneIndex].process!!
        // process may be one package name or several joined by "|". The lookup tries the exact key
        // first, then each part in order, where the first installed part wins. Last it takes the
        // appInfoMap entry for the first queryFilterApp package whose name contains
        // process_prefix. Example: process "a.b|c.d" with only c.d installed resolves gameData to
        // c.d's entry. The public getSpeedStatus repeats this same lookup.
        var gameData = MainActivity.appInfoMap[process]
        if (gameData == null) {
            if(process.contains("|")){
                val listProcess = process.split("|")
                val packageNames: Array<out String> = listProcess.toTypedArray()
                for (item in packageNames) {
                    if (MainActivity.appInfoMap[item] != null) {
                        gameData = MainActivity.appInfoMap[item]
                        break
                    }
                }
            }
            if (gameData == null && !TextUtils.isEmpty(dataBean.game_zones[dataBean.currentZoneIndex].process_prefix)) {
                for (entry in PackageInfoUtil.queryFilterApp(true,"")) {
                    if ((entry.packName!!.contains(dataBean.game_zones[dataBean.currentZoneIndex].process_prefix!!))) {
                        gameData = MainActivity.appInfoMap[entry.packName]
                        break
                    }
                }
            }
        }

        // With no short_img and an installed app, the row shows that package's icon. Otherwise
        // Glide loads short_img as a rounded image, which includes an empty short_img when nothing
        // is installed.
        if (dataBean.short_img.isNullOrEmpty() && gameData != null) {
            val installedPackageName: String? = gameData.packName
            if (installedPackageName != null) {
                holder.itemView.findViewById<ImageView>(R.id.ivTitle)
                    .setImageDrawable(PackageInfoUtil.getIconDrawable(installedPackageName))
            }
        } else {
            GlideUtils.LoadRoundImage(
                context, dataBean.short_img,
                holder.itemView.findViewById<ImageView>(R.id.ivTitle)
            )
        }
        //判断是否是国服游戏，但是 安装的是国际服
        var isGuofu = false//是国服游戏，但是安装的是国际服
        //判断后缀是否contains("国服"）
        if (dataBean.game_zones[dataBean.currentZoneIndex].server_name.contains("国服")) {
            //判断导航是否档次此分区对应
            var zoneProcess = dataBean.game_zones[dataBean.currentZoneIndex].process
            // isGuofu is set only when server_name contains "国服", the zone process lists several
            // packages and appNameMap has an entry under the game's name. Such rows skip the
            // download logic below.
            if (zoneProcess != null && zoneProcess.contains("|")) {
                var localinfo = MainActivity.appNameMap[dataBean.name]
                if (localinfo != null) {
                    isGuofu = true
                }
            }
        }
        // A navigation zone has a "|"-joined process and no download_url. It counts as isNavigate
        // when any listed package is in appInfoMap.
        var isNavigate = false //是导航游戏
        var zoneProcess = dataBean.game_zones[dataBean.currentZoneIndex].process
        if (zoneProcess != null && zoneProcess.contains("|")) {
            var navigateurl = dataBean.game_zones[dataBean.currentZoneIndex].download_url
            var navigate = dataBean.game_zones[dataBean.currentZoneIndex].process
            if (navigateurl.isNullOrEmpty() && navigate != null) {
                val processList =
                    navigate.split("|")
                val packageNames: Array<out String> = processList.toTypedArray()
                for (item in packageNames) {
                    var localinfo = MainActivity.appInfoMap[item]
                    if (localinfo != null) {
                        isNavigate = true
                    }

                }
            }
        }
        // isTiyan needs both a game name containing "注册" and a zone process equal to "1".
        var isTiyan = false //是体验区
        if (dataBean.name.contains("注册")) {
            val tiyanProcess = dataBean.game_zones[dataBean.currentZoneIndex].process
            if ("1" == tiyanProcess) {
                isTiyan = true
            }
        }
        // is_update1 is reset on every bind and set back to true only in the updatable INIT branch
        // with downloads supported, so it matches what the last bind showed.
        dataBean.game_zones[dataBean.currentZoneIndex].is_update1 = false
        // Rows whose zone process is this app's own package, or that matched isGuofu, isNavigate
        // or isTiyan, go to the final else and show the speed button. All other rows go through
        // the download states below.
        if (dataBean.game_zones[dataBean.currentZoneIndex].process != context.packageName && !(isGuofu) && !(isNavigate) && !(isTiyan)) {
            // is_download "1" marks a downloadable zone. Any other value shows only the speed
            // button, labelled uninstalled when no app was found and speed when one was.
            if (dataBean.game_zones[dataBean.currentZoneIndex].is_download == "1") {
                if (gameData == null) {
                    // Not installed, INIT state: the download button is shown at zero progress.
                    // When CacheUtil.supportDownload is false, the speed button is shown with the
                    // uninstalled label instead, which the speed click handler turns into a tip
                    // dialog.
                    if (dataBean.game_zones[dataBean.currentZoneIndex].downloadStatus == DOWNLOAD_STATE_INIT) {
                        holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro)
                            .setProgress(0)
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
                            holder.itemView.findViewById<Button>(R.id.btn_speed).text =
                                context.getString(R.string.text_uninstall)
                            holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro)
                                .visibility = View.GONE
                            holder.itemView.findViewById<Button>(R.id.btn_install).visibility =
                                View.GONE
                            holder.itemView.findViewById<Button>(R.id.btn_speed).visibility =
                                View.VISIBLE
                        }
                    } else {
                        // DOWNLOADING and PAUSE both show the stored progress, and PAUSE also
                        // relabels the button to continue. FINISH hides the progress button and
                        // shows install.
                        if (dataBean.game_zones[dataBean.currentZoneIndex].downloadStatus == DOWNLOAD_STATE_DOWNLOADING) {
                            holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro)
                                .setProgress(dataBean.game_zones[dataBean.currentZoneIndex].progress)
                            holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro)
                                .visibility = View.VISIBLE
                            holder.itemView.findViewById<Button>(R.id.btn_install).visibility =
                                View.GONE
                            holder.itemView.findViewById<Button>(R.id.btn_speed).visibility =
                                View.GONE
                        } else if (dataBean.game_zones[dataBean.currentZoneIndex].downloadStatus == DOWNLOAD_STATE_PAUSE) {
                            holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro)
                                .setProgress(dataBean.game_zones[dataBean.currentZoneIndex].progress)
                            holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro)
                                .setText(context.getString(R.string.text_goon))
                            holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro)
                                .visibility = View.VISIBLE
                            holder.itemView.findViewById<Button>(R.id.btn_install).visibility =
                                View.GONE
                            holder.itemView.findViewById<Button>(R.id.btn_speed).visibility =
                                View.GONE
                        } else if (dataBean.game_zones[dataBean.currentZoneIndex].downloadStatus == DOWNLOAD_STATE_FINISH) {
                            holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro)
                                .visibility = View.GONE
                            holder.itemView.findViewById<Button>(R.id.btn_install).visibility =
                                View.VISIBLE
                            holder.itemView.findViewById<Button>(R.id.btn_speed).visibility =
                                View.GONE
                        }
                    }
                } else {
                    // Installed case. When compareTo(installed appVersion, zone game_version)
                    // returns true, the zone runs the same status branches as a fresh download,
                    // except that INIT labels the button as update and sets is_update1. When it
                    // returns false, only the speed button is shown.
                    if (compareTo(
                            gameData.appVersion,
                            dataBean.game_zones.get(dataBean.currentZoneIndex).game_version
                        )) {
                        if (dataBean.game_zones.get(dataBean.currentZoneIndex).downloadStatus == DOWNLOAD_STATE_INIT) {
                            holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro)
                                .setProgress(0)
                            holder.itemView.findViewById<Button>(R.id.btn_install).visibility =
                                View.GONE
                            // Without download support, an updatable game falls back to the speed
                            // button labelled text_speed1, and is_update1 stays false.
                            if (CacheUtil.supportDownload) {
                                holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro)
                                    .setText(context.getString(R.string.text_update))
                                dataBean.game_zones.get(dataBean.currentZoneIndex).is_update1 = true
                                holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro)
                                    .visibility = View.VISIBLE
                                holder.itemView.findViewById<Button>(R.id.btn_speed).visibility =
                                    View.GONE
                            } else {
                                holder.itemView.findViewById<Button>(R.id.btn_speed).text =
                                    context.getString(R.string.text_speed1)
                                holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro)
                                    .visibility = View.GONE
                                holder.itemView.findViewById<Button>(R.id.btn_speed).visibility =
                                    View.VISIBLE
                            }
                        } else if (dataBean.game_zones.get(dataBean.currentZoneIndex).downloadStatus == DOWNLOAD_STATE_DOWNLOADING) {
                            holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro)
                                .setProgress(dataBean.game_zones.get(dataBean.currentZoneIndex).progress)
                            holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro)
                                .visibility = View.VISIBLE
                            holder.itemView.findViewById<Button>(R.id.btn_install).visibility =
                                View.GONE
                            holder.itemView.findViewById<Button>(R.id.btn_speed).visibility =
                                View.GONE
                        } else if (dataBean.game_zones.get(dataBean.currentZoneIndex).downloadStatus == DOWNLOAD_STATE_PAUSE) {
                            holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro)
                                .setProgress(dataBean.game_zones.get(dataBean.currentZoneIndex).progress)
                            holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro)
                                .setText(context.getString(R.string.text_goon))
                            holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro).visibility =
                                View.VISIBLE
                            holder.itemView.findViewById<Button>(R.id.btn_install).visibility =
                                View.GONE
                            holder.itemView.findViewById<Button>(R.id.btn_speed).visibility =
                                View.GONE
                        } else if (dataBean.game_zones.get(dataBean.currentZoneIndex).downloadStatus == DOWNLOAD_STATE_FINISH) {
                            holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro).visibility =
                                View.GONE
                            holder.itemView.findViewById<Button>(R.id.btn_install).visibility =
                                View.VISIBLE
                            holder.itemView.findViewById<Button>(R.id.btn_speed).visibility =
                                View.GONE
                        }
                    } else {
                        holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro).visibility =
                            View.GONE
                        holder.itemView.findViewById<Button>(R.id.btn_install).visibility =
                            View.GONE
                        holder.itemView.findViewById<Button>(R.id.btn_speed).visibility =
                            View.VISIBLE
                        holder.itemView.findViewById<Button>(R.id.btn_speed).text =
                            context.getString(R.string.text_speed1)
                    }
                }

            } else {
                holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro).visibility =
                    View.GONE
                holder.itemView.findViewById<Button>(R.id.btn_install).visibility = View.GONE
                holder.itemView.findViewById<Button>(R.id.btn_speed).visibility = View.VISIBLE
                if (gameData == null) {
                    holder.itemView.findViewById<Button>(R.id.btn_speed).text =
                        context.getString(R.string.text_uninstall)
                } else {
                    holder.itemView.findViewById<Button>(R.id.btn_speed).text =
                        context.getString(R.string.text_speed1)
                }
            }


        } else {
            // This branch also covers rows for this app's own package, which are never offered a
            // download.
            holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro).visibility = View.GONE
            holder.itemView.findViewById<Button>(R.id.btn_install).visibility = View.GONE
            holder.itemView.findViewById<Button>(R.id.btn_speed).visibility = View.VISIBLE
            holder.itemView.findViewById<Button>(R.id.btn_speed).text =
                context.getString(R.string.text_speed1)
        }
        // speed_enable is written on the item at every bind from the gameData resolved above.
        // getSpeedStatus holds the rules.
        dataBean.speed_enable = getSpeedStatus(dataBean, gameData)
        // Handlers are replaced on every bind, so each one captures this bind's dataBean and
        // position.
        holder.itemView.findViewById<LinearLayout>(R.id.ll_server)?.clickNoRepeat {
            onItemChildClickListener?.invoke(
                dataBean, it, position
            )
        }

        // Returning false reports the long press as not consumed.
        holder.itemView.setOnLongClickListener {
            onItemChildLongClickListener?.invoke(dataBean, it, position)
            false
        }

        // The button's current text decides the action. The uninstalled label opens a tip dialog,
        // whose message depends on supportDownload. Any other label forwards the click to the
        // child click listener.
        holder.itemView.findViewById<Button>(R.id.btn_speed)?.clickNoRepeat {
            if (holder.itemView.findViewById<Button>(R.id.btn_speed).text == context.getString(R.string.text_uninstall)){
                val noDownloadText: String = context.getString(R.string.text_nodown)
                val notFoundText: String = context.getString(R.string.text_nofound)
                // The cancel button does nothing. The second button opens CacheUtil.appConfig's
                // customer_mobile with ACTION_VIEW.
                PopupDialog.create(
                    context,
                    context.getString(R.string.text_tip),
                    if(CacheUtil.supportDownload) notFoundText else noDownloadText,
                    false,
                    context.getString(R.string.text_cancel),
                    {},
                    context.getString(R.string.text_online_kf)){
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an
                    // Activity.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.data = Uri.parse(CacheUtil.appConfig?.customer_mobile)
                    context.startActivity(intent)
                }.show()
            }else{
                onItemChildClickListener?.invoke(dataBean, it, position)
            }
        }
        holder.itemView.findViewById<Button>(R.id.btn_install)?.clickNoRepeat {
            onItemChildClickListener?.invoke(dataBean, it, position)
        }
        // Once the download button is tapped, the holder is marked not recyclable, so RecyclerView
        // keeps it instead of reusing it for another item. Nothing in this adapter resets that
        // flag.
        holder.itemView.findViewById<ProgressDownLoad>(R.id.btn_down_pro)?.clickNoRepeat {
            holder.setIsRecyclable(false)
            onItemChildClickListener?.invoke(dataBean, it, position)
        }
    }

    /**
     * Decides speed_enable from a gameData that is already resolved. It is true when an app was
     * found. Otherwise it is true when the 国服 rule matches: server_name contains "国服", process has
     * "|", and appNameMap has the game's name. Otherwise it is true when the zone has no
     * download_url and any "|"-listed package is installed. Example: gameData null, process "x|y",
     * empty download_url and y installed gives true.
     */
    private fun getSpeedStatus(dataBean: LocalGameListBeanItem, gameData: MyPackageInfo?): Boolean {
        var enable = false

        //3判断后缀是否contains("国服）
        if (gameData != null) {
            enable = true
        } else {
            if (dataBean.game_zones[dataBean.currentZoneIndex].server_name.contains("国服")) {
                var zoneProcess = dataBean.game_zones[dataBean.currentZoneIndex].process
                if (zoneProcess != null && zoneProcess.contains("|")) {
                    var localinfo = MainActivity.appNameMap[dataBean.name]
                    if (localinfo != null) {
                        enable = true
                    }
                }

            }
            // The navigation check runs only when the 国服 check left enable false. It stops at the
            // first installed package.
            if (!enable) {
                var zoneProcess = dataBean.game_zones[dataBean.currentZoneIndex].process
                if (zoneProcess != null && zoneProcess.contains("|")) {

                    var navigateurl = dataBean.game_zones[dataBean.currentZoneIndex].download_url
                    var navigate = dataBean.game_zones[dataBean.currentZoneIndex].process
                    if (navigateurl.isNullOrEmpty() && navigate != null) {
                        val processList =
                            navigate.split("|")
                        val packageNames: Array<out String> = processList.toTypedArray()
                        for (item in packageNames) {
                            var localinfo = MainActivity.appInfoMap[item]
                            if (localinfo != null) {
                                enable = true
                                break
                            }
                        }
                    }
                }
            }

        }
        return enable
    }

    /**
     * Gives the same answer as the private overload for callers that hold only the item. It
     * repeats bind's lookup (exact process, "|" parts, then process_prefix) and then applies the
     * same three rules. The current zone's process must be non-null, or the !! throws.
     */
    fun getSpeedStatus(dataBean: LocalGameListBeanItem): Boolean {
        var enable = false
        //判断本地是否已安装
        var process = dataBean.game_zones[dataBean.currentZoneIndex].process!!
        var gameData = MainActivity.appInfoMap[process]
        if (gameData == null) {
            if (process.contains("|")){
                val listProcess = process.split("|")
                val packageNames: Array<out String> = listProcess.toTypedArray()
                for (item in packageNames) {
                    if (MainActivity.appInfoMap[item] != null) {
                        gameData = MainActivity.appInfoMap[item]
                        break
                    }
                }
            }

            // queryFilterApp gets the same arguments as in bind, so both paths search the same
            // candidate list.
            if (gameData == null && !TextUtils.isEmpty(dataBean.game_zones[dataBean.currentZoneIndex].process_prefix)) {
                for (entry in PackageInfoUtil.queryFilterApp(true, "")) {
                    if ((entry.packName!!.contains(dataBean.game_zones[dataBean.currentZoneIndex].process_prefix!!))) {
                        gameData = MainActivity.appInfoMap[entry.packName]
                        break
                    }
                }
            }
        }
        if (gameData != null) {
            enable = true
        } else {
            if (dataBean.game_zones[dataBean.currentZoneIndex].server_name.contains("国服")) {
                var zoneProcess = dataBean.game_zones[dataBean.currentZoneIndex].process
                if (zoneProcess != null && zoneProcess.contains("|")) {
                    var localinfo = MainActivity.appNameMap[dataBean.name]
                    if (localinfo != null) {
                        enable = true
                    }
                }

            }
            if (!enable) {
                var zoneProcess = dataBean.game_zones[dataBean.currentZoneIndex].process
                if (zoneProcess != null && zoneProcess.contains("|")) {

                    var navigateurl = dataBean.game_zones[dataBean.currentZoneIndex].download_url
                    var navigate = dataBean.game_zones[dataBean.currentZoneIndex].process
                    if (navigateurl.isNullOrEmpty() && navigate != null) {
                        val processList =
                            navigate.split("|")
                        val packageNames: Array<out String> = processList.toTypedArray()
                        for (item in packageNames) {
                            var localinfo = MainActivity.appInfoMap[item]
                            if (localinfo != null) {
                                enable = true
                                break
                            }
                        }
                    }
                }
            }

        }
        return enable
    }

    /**
     * Null or empty input submits null, which clears the list.
     */
    override fun submitList(list: List<LocalGameListBeanItem>?) {
        if (list == null || list.isEmpty()) {
            super.submitList(null)
            return
        }
        // Copying into a new ArrayList means ListAdapter always gets a different list object, so
        // the diff runs even when a caller resubmits the same mutable list after changing it. The
        // items themselves are not copied.
        val temp: ArrayList<LocalGameListBeanItem> = arrayListOf()
        temp.addAll(list)
        super.submitList(temp)
    }
}
