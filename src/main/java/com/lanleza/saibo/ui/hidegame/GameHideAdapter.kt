/*
 * Shows hidden games as rows of icon, name and button, and passes button taps to a listener the
 * fragment sets. For each row it takes the active zone's process names and looks them up in
 * MainActivity.appInfoMap to find an installed package. It uses that package's icon unless the
 * item has its own short image. The list given to submitList is copied before it is handed on, so
 * the caller may keep changing and resubmitting its own list.
 */
package com.lanleza.saibo.ui.hidegame

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lanleza.saibo.MainActivity
import com.lanleza.saibo.R
import com.lanleza.saibo.base_library.common.clickNoRepeat
import com.lanleza.saibo.bean.LocalGameListBeanItem
import com.lanleza.saibo.common.getDefaultDiff
import com.lanleza.saibo.room.MyPackageInfo
import com.lanleza.saibo.utils.GlideUtils
import com.lanleza.saibo.utils.PackageInfoUtil

class GameHideAdapter(private val context: Context) : ListAdapter<LocalGameListBeanItem, RecyclerView.ViewHolder>(
    getDefaultDiff()
) {
    class HideGameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Called with the row's item and the tapped view; while null, taps do nothing.
     */
    private var onItemChildClickListener: ((dataBean:LocalGameListBeanItem,view:View)->Unit)?=null
    fun setOnItemChildClickListener(block: ((dataBean:LocalGameListBeanItem,view:View)->Unit)?=null){
        onItemChildClickListener = block
    }
    /**
     * Only the binding's root is kept; child views are found by id on each bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context), R.layout.item_hideapp_info, parent, false
        )

        return HideGameViewHolder(
            binding.root
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dataBean = getItem(position)
        val info =
            if (dataBean.game_zones[dataBean.currentZoneIndex].process!!.contains("|")) {
                // Process may join several names with '|'. For example, "a|b" where only b is in
                // appInfoMap yields b's info, and no match yields null.
                val split =
                    dataBean.game_zones[dataBean.currentZoneIndex].process?.split("|")!!
                var res: MyPackageInfo? = null

                // the first process name with a known installed package wins
                for (name in split) {
                    if (MainActivity.appInfoMap[name] != null) {
                        res = MainActivity.appInfoMap[name]
                        break
                    }
                }
                res
            } else {
                MainActivity.appInfoMap[dataBean.game_zones[dataBean.currentZoneIndex].process]
            }
        // The item's own image wins; the package icon is used only when short_img is empty and a
        // package was found.
        if (!TextUtils.isEmpty(dataBean.short_img) || null == info) {
            GlideUtils.LoadRoundImage(
                context,
                dataBean.short_img,
                holder.itemView.findViewById(R.id.iv_icon)
            )
        } else {
            info.packName?.let {
                holder.itemView.findViewById<ImageView>(R.id.iv_icon).setImageDrawable(
                    PackageInfoUtil.getIconDrawable(it)
                )
            }
        }

        // alias_name is preferred whenever it is non-empty.
        holder.itemView.findViewById<TextView>(R.id.tv_name)
            .text = if (TextUtils.isEmpty(dataBean.alias_name)) dataBean.name else dataBean.alias_name
        holder.itemView.findViewById<Button>(R.id.btn_submit)?.clickNoRepeat {
            onItemChildClickListener?.invoke(dataBean,it)
        }
    }
    /**
     * ListAdapter ignores a resubmit of the same list instance, so the copy lets a list edited in
     * place, as after the fragment's removeAt, still be diffed and redrawn.
     */
    override fun submitList(list: MutableList<LocalGameListBeanItem>?) {
        val newList = ArrayList<LocalGameListBeanItem>()
        list?.let { newList.addAll(it) }
        super.submitList(newList)
    }
}
