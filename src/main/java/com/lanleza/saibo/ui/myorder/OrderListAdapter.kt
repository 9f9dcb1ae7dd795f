/*
 * Renders order rows. ListAdapter diffs each submitted list using getDefaultDiff. Each row is
 * inflated with data binding and bound to its OrderListBeanItem. The pay_type code is then turned
 * into a label, and create_time is split into its date and time parts.
 */
package com.lanleza.saibo.ui.myorder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lanleza.saibo.R
import com.lanleza.saibo.bean.OrderListBeanItem
import com.lanleza.saibo.common.getDefaultDiff
import com.lanleza.saibo.databinding.ItemOrderNormalBinding

class OrderListAdapter(private val context: Context) :
    ListAdapter<OrderListBeanItem, RecyclerView.ViewHolder>(getDefaultDiff()) {
    class OrderListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: ItemOrderNormalBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.item_order_normal, parent, false
        )
        /**
         * The holder keeps only the root view, and onBindViewHolder gets the binding back from
         * that view.
         */
        return OrderListViewHolder(binding.root)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = DataBindingUtil.getBinding<ItemOrderNormalBinding>(holder.itemView)
        binding?.dataBean = getItem(position)
        // Applies the bound values at once, so they are in place before the texts below are set by
        // hand.
        binding?.executePendingBindings()

        val paytype = getItem(position).pay_type
        // Maps the code string to a label, so "3" shows text_paypal_scancode. Any code outside "1"
        // to "7", or null, shows an empty string.
        val type = when (paytype) {
            "1" -> context.getString(R.string.text_ali_scancode)
            "2" -> context.getString(R.string.text_wx_scancode)
            "3" -> context.getString(R.string.text_paypal_scancode)
            "4" -> context.getString(R.string.text_wxgzh)
            "5" -> context.getString(R.string.text_ali)
            "6" -> context.getString(R.string.text_wx)
            "7" -> context.getString(R.string.text_paypal)
            else -> ""

        }
        holder.itemView.findViewById<TextView>(R.id.tv_paytype).text = type
        // create_time must contain a space. Given "A B", this row shows "A" and the next one shows
        // "B". Without a space, it[1] below throws IndexOutOfBoundsException.
        holder.itemView.findViewById<TextView>(R.id.tv_time1).text =
            getItem(position).create_time.split(" ").let {
                it[0]
            }
        holder.itemView.findViewById<TextView>(R.id.tv_time2).text =
            getItem(position).create_time.split(" ").let {
                it[1]
            }
    }

    override fun submitList(list: List<OrderListBeanItem>?) {
        // Copies into a fresh list, because ListAdapter ignores a resubmitted list if it is the
        // same instance. A null list becomes empty, which clears the rows.
        super.submitList(if (list == null) mutableListOf() else mutableListOf<OrderListBeanItem>().apply {
            addAll(
                list
            )
        })
    }
}
