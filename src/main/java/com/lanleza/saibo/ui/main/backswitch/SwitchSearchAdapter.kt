/*
 * Shows a list of SigSerGameListBean entries in a RecyclerView, each row inflated from
 * item_switch_normal_search with data binding and given a rounded image loaded from short_img.
 * Callers register a whole-row callback and one child callback shared by ll_server and btn_speed,
 * then feed data through submitList, which copies the list before handing it to ListAdapter. The
 * click handlers look up the holder's adapterPosition when the click happens, so they report the
 * row's current item rather than the one it had when bound.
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
import com.lanleza.saibo.bean.SigSerGameListBean
import com.lanleza.saibo.common.getDefaultDiff
import com.lanleza.saibo.databinding.ItemSwitchNormalSearchBinding
import com.lanleza.saibo.utils.GlideUtils

class SwitchSearchAdapter(private val context: Context) :
    ListAdapter<SigSerGameListBean, RecyclerView.ViewHolder>(getDefaultDiff()) {

    /**
     * While a listener is null, clicks on the row or its children are ignored.
     */
    private var onItemClickListener: ((data: SigSerGameListBean, view: View) -> Unit?)? = null
    private var onItemChildClickListener: ((data: SigSerGameListBean, view: View, position: Int) -> Unit?)? = null

    fun setOnItemClickListener(onItemClickListener: ((data: SigSerGameListBean, view: View) -> Unit?)? = null) {
        this.onItemClickListener = onItemClickListener
    }

    fun setOnItemChildClickListener(onItemChildClickListener: ((data: SigSerGameListBean, view: View, position: Int) -> Unit?)? = null) {
        this.onItemChildClickListener = onItemChildClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ItemSwitchNormalSearchBinding>(
            LayoutInflater.from(context),
            R.layout.item_switch_normal_search,
            parent,
            false
        )
        // The holder keeps only the root view; onBindViewHolder gets the binding back from that
        // view with DataBindingUtil.getBinding.
        return SwitchSearchGameViewHolder(binding.root)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Handlers are set again on every bind, which replaces the ones left on a recycled view
        // from its earlier item.
        holder.itemView.clickNoRepeat {
            onItemClickListener?.invoke(getItem(holder.adapterPosition), it)
        }
        // ll_server and btn_speed share the same child callback, so the caller tells them apart by
        // the view it is passed; the safe call skips the handler if the layout has no such view.
        holder.itemView.findViewById<View>(R.id.ll_server)?.clickNoRepeat {
            onItemChildClickListener?.invoke(getItem(holder.adapterPosition), it, holder.adapterPosition)
        }
        holder.itemView.findViewById<View>(R.id.btn_speed)?.clickNoRepeat {
            onItemChildClickListener?.invoke(getItem(holder.adapterPosition), it, holder.adapterPosition)
        }
        GlideUtils.LoadRoundImage(context, getItem(position).short_img,holder.itemView.findViewById<ImageView>(R.id.ivTitle))
        // executePendingBindings applies dataBean right away, so a recycled row does not show the
        // old item until the next frame.
        DataBindingUtil.getBinding<ItemSwitchNormalSearchBinding>(holder.itemView)?.apply {
            dataBean = getItem(position)
            executePendingBindings()
        }
    }

    class SwitchSearchGameViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * ListAdapter ignores a list that is the same instance as the current one, so a caller that
     * edits and resubmits its own list would see no update; the copy is always a new instance, and
     * a null list becomes an empty one that clears the rows.
     */
    override fun submitList(list: MutableList<SigSerGameListBean>?) {
        val newList=ArrayList<SigSerGameListBean>()
        list?.let {
            newList.addAll(it)
        }
        super.submitList(newList)
    }

}
