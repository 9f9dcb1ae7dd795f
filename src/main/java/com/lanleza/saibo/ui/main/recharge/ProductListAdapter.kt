/*
 * Shows ProductBean items as a single-choice list: tapping a row's btn_select marks that item
 * selected, clears every other item, reports the item and view to the listener, and refreshes the
 * list. The selected flag lives on the ProductBean objects themselves, so each rebind reads it
 * back.
 */
package com.lanleza.saibo.ui.main.recharge

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lanleza.saibo.App
import com.lanleza.saibo.R
import com.lanleza.saibo.base_library.common.clickNoRepeat
import com.lanleza.saibo.bean.ProductBean
import com.lanleza.saibo.common.getDefaultDiff
import com.lanleza.saibo.databinding.ItemProductNormalBinding

class ProductListAdapter(private val context: Context) :
    ListAdapter<ProductBean, RecyclerView.ViewHolder>(getDefaultDiff()) {
    class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    //item点击监听
    private var onItemClickListener: ((dataBean: ProductBean, view: View) -> Unit)? = null

    fun setOnItemClickListener(onItemClickListener: ((dataBean: ProductBean, view: View) -> Unit)? =null) {
        this.onItemClickListener = onItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: ItemProductNormalBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.item_product_normal, parent, false
            )
        return ProductViewHolder(binding.root)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The position is captured at bind time, so a click acts on the index the row had when it
        // was last bound.
        holder.itemView.findViewById<View>(R.id.btn_select).clickNoRepeat {
            setCurItemSelect(position)
            //回调
            onItemClickListener?.invoke(getItem(position), it)
        }
        val binding = DataBindingUtil.getBinding<ItemProductNormalBinding>(holder.itemView)
        binding?.apply {
            dataBean = getItem(position)
        }
        // 立即绑定
        binding?.executePendingBindings()

        val rlActivityMarker = holder.itemView.findViewById<RelativeLayout>(R.id.rl_activity_marker)
        // An empty activity_marker hides the marker block, and any non-empty text shows it.
        rlActivityMarker.visibility = if (getItem(position).activity_marker.isEmpty()) View.GONE else View.VISIBLE

        // A row already flagged selected replays its button click on bind, so the listener hears
        // about a preselected item without a user tap.
        if(getItem(position).selected){
            holder.itemView.findViewById<Button>(R.id.btn_select).performClick()
        }
    }

    //设置当前item选中，其他item不选中
    private fun setCurItemSelect(position: Int) {
        // Only the row at position ends up true: for position 2 in a list of four, items 0, 1 and
        // 3 become false.
        currentList.forEachIndexed { index, productBean ->
            productBean.selected = position == index
        }
        // Posting defers the refresh past the current call, which can itself run inside
        // onBindViewHolder.
        App.appHandler.post {
            notifyDataSetChanged()
        }
    }

    override fun submitList(list: MutableList<ProductBean>?) {
        // A fresh ArrayList makes ListAdapter diff even when the same list object is resubmitted,
        // and null becomes an empty list.
        super.submitList(if (list == null) ArrayList<ProductBean>() else ArrayList(list))
    }
}
