/*
 * Shows one row per MyPackageInfo, with data-bound fields, an icon looked up by package name, a
 * radio group of zones and a submit button. Each bind clears the row's zone choice and sets the
 * submit click handler again. On submit the handler requires a checked zone, then hands the item,
 * the clicked view and the checked button's text to the single listener set by the caller. Every
 * submitted list is copied first, so ListAdapter diffs it against a separate instance.
 */
package com.lanleza.saibo.ui.addgame

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lanleza.saibo.R
import com.lanleza.saibo.base_library.common.clickNoRepeat
import com.lanleza.saibo.base_library.common.toast
import com.lanleza.saibo.common.getDefaultDiff
import com.lanleza.saibo.databinding.ItemLocalappInfoBinding
import com.lanleza.saibo.room.MyPackageInfo
import com.lanleza.saibo.utils.PackageInfoUtil

class GameAddAdapter(private val context: Context) :
    ListAdapter<MyPackageInfo, RecyclerView.ViewHolder>(getDefaultDiff()) {
    /**
     * There is only one listener, so setting a new one replaces the old one. While it is null, a
     * submit that passes the zone check does nothing.
     */
    private var onItemChildClickListener: ((MyPackageInfo, View, String) -> Unit)? = null

    fun setOnItemChildClickListener(onItemChildClickListener: ((MyPackageInfo, View, String) -> Unit)? = null) {
        this.onItemChildClickListener = onItemChildClickListener
    }

    class LocalGameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val rootView: ItemLocalappInfoBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.item_localapp_info, parent, false
        )
        return LocalGameViewHolder(rootView.root)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The binding exists because onCreateViewHolder inflated the view through DataBindingUtil.
        val binding = DataBindingUtil.getBinding<ItemLocalappInfoBinding>(holder.itemView)
        binding?.dataBean = getItem(position)
        val radioGroup = holder.itemView.findViewById<RadioGroup>(R.id.radioGroup)
        // Holders are recycled, so the check is cleared here. Otherwise a zone picked on one row
        // would appear on another item later bound to the same holder.
        radioGroup.clearCheck()
        val imgIcon = holder.itemView.findViewById<ImageView>(R.id.iv_icon)
        imgIcon.setImageDrawable(PackageInfoUtil.getIconDrawable(getItem(position).packName))
        val btnSubmit = holder.itemView.findViewById<Button>(R.id.btn_submit)
        // The handler is set again on every bind, so it replaces the handler left by the holder's
        // previous item.
        btnSubmit?.clickNoRepeat {
            // 判断是否有选中区服
            if (holder.itemView.findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId == -1) {
                toast("请选择一个区服进行申请！")
                return@clickNoRepeat
            }
            val radioButton = holder.itemView.findViewById<RadioButton>(
                holder.itemView.findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId
            )
            // The item is read at click time using adapterPosition rather than the captured bind
            // position, so it follows the row if the list has shifted since binding.
            onItemChildClickListener?.invoke(
                getItem(holder.adapterPosition),
                it,
                radioButton.text as String
            )
        }
    }

    /**
     * The list is copied into a new ArrayList. Resubmitting the same, mutated instance still
     * triggers a diff, because ListAdapter skips a list identical to its current one. Null becomes
     * an empty list, which clears all rows.
     */
    override fun submitList(list: List<MyPackageInfo>?) {
        super.submitList(
            if (list == null) arrayListOf() else
                arrayListOf<MyPackageInfo>().apply { addAll(list) }
        )
    }
}
