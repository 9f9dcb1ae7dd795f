/*
 * Shows multi-server game entries in a RecyclerView, with rows compared by the default diff
 * callback. Each row is inflated through data binding. Binding a row wires clicks on the row, the
 * server area and the speed button, hides the server icon for single-entry games, loads the round
 * cover image and binds the bean. The two click callbacks live in nullable fields that are read
 * only when a click happens, so setting them after rows are bound still takes effect.
 */
package com.lanleza.saibo.ui.main.backswitch

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lanleza.saibo.R
import com.lanleza.saibo.base_library.common.clickNoRepeat
import com.lanleza.saibo.bean.MulSerGameListBean
import com.lanleza.saibo.common.getDefaultDiff
import com.lanleza.saibo.databinding.ItemSwitchNormalBinding
import com.lanleza.saibo.utils.GlideUtils

/**
 * 返回切换列表适配器
 */
class SwitchListAdapter(private val context: Context) :
    ListAdapter<MulSerGameListBean, RecyclerView.ViewHolder>(
        getDefaultDiff()
    ) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SwitchGameViewHolder(
            DataBindingUtil.inflate<ItemSwitchNormalBinding>(
                LayoutInflater.from(context),
                R.layout.item_switch_normal, parent, false
            ).root
        )
    }

    private var onItemClickListener: ((MulSerGameListBean, View) -> Unit)? = null
    private var onItemChildClickListener: ((MulSerGameListBean, View, Int) -> Unit)? = null

    fun setOnItemClickListener(onItemClickListener: ((MulSerGameListBean, View) -> Unit)? = null) {
        this.onItemClickListener = onItemClickListener
    }

    fun setOnItemChildClickListener(onItemChildClickListener: ((MulSerGameListBean, View, Int) -> Unit)? = null) {
        this.onItemChildClickListener = onItemChildClickListener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The item is looked up by adapterPosition when the click happens rather than by the bound
        // position, so a row that a diff has moved reports its current item.
        holder.itemView.clickNoRepeat { this.onItemClickListener?.invoke(getItem(holder.adapterPosition), it) }

        //切换服务列表
        holder.itemView.findViewById<View>(R.id.ll_server)?.clickNoRepeat {
            // The server area and the speed button share one callback; the caller tells them apart
            // by the View passed in.
            onItemChildClickListener?.invoke(
                getItem(holder.adapterPosition), it, holder.adapterPosition
            )
        }

        //开启加速
        holder.itemView.findViewById<View>(R.id.btn_speed)?.clickNoRepeat {
            onItemChildClickListener?.invoke(
                getItem(holder.adapterPosition), it, holder.adapterPosition
            )
        }

        // A game whose childfield holds exactly one entry hides img_server; a size of 0, 2 or more
        // shows it.
        holder.itemView.findViewById<ImageView>(R.id.img_server).visibility =
            if (getItem(position).childfield.size == 1) {
                View.GONE
            } else {
                View.VISIBLE
            }
        GlideUtils.LoadRoundImage(
            context, getItem(position).short_img, holder.itemView.findViewById(R.id.ivTitle)
        )

        // executePendingBindings applies dataBean at once rather than on the next frame, so a
        // recycled row does not briefly show its old item.
        DataBindingUtil.getBinding<ItemSwitchNormalBinding>(holder.itemView)?.apply {
            dataBean = getItem(position)
        }?.executePendingBindings()
    }

    /**
     * ListAdapter skips diffing when it is given the same list instance again, so each list is
     * copied into a fresh ArrayList. A list grown in place then still diffs against the previous
     * snapshot. A null list becomes empty and clears all rows.
     */
    override fun submitList(list: MutableList<MulSerGameListBean>?) {
        val nList = list?.let { inList ->
            val outList = ArrayList<MulSerGameListBean>()
            outList.addAll(inList)
            return@let outList
        } ?: ArrayList()
        super.submitList(nList)
    }

    class SwitchGameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
