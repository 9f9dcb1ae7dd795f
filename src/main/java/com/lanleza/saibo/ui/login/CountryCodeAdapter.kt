/*
 * Binds CountryCodeBean rows into item_spinner views, showing the zh text and a flag drawable
 * looked up by name. Row taps are forwarded to the listener set through
 * setOnChildItemClickListener; until one is set, taps do nothing.
 */
package com.lanleza.saibo.ui.login

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanleza.saibo.R
import com.lanleza.saibo.base_library.common.clickNoRepeat
import com.lanleza.saibo.common.OnChildItemClickListener
import java.util.Locale

class CountryCodeAdapter :
    BaseQuickAdapter<CountryCodeBean, BaseViewHolder>(R.layout.item_spinner) {

    private var itemClickListener: OnChildItemClickListener? = null

    fun setOnChildItemClickListener(itemClickListener: OnChildItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    override fun convert(helper: BaseViewHolder, item: CountryCodeBean?) {
        if (item != null) {
            helper.setText(R.id.label, item.zh)
            // The name is "flag_" plus the lowercased locale, so a null locale gives "flag_null".
            // getIdentifier returns 0 when no drawable has that name.
            helper.setImageResource(
                R.id.icon,
                mContext.resources.getIdentifier(
                    "flag_" + item.locale?.lowercase(
                        Locale.ROOT
                    ), "drawable", mContext.packageName
                )
            )
            helper.getView<View>(R.id.root).clickNoRepeat {
                // adapterPosition is read when the tap happens, so it is the row's position at
                // click time.
                itemClickListener?.onItemChildClick(
                    this@CountryCodeAdapter,
                    it,
                    helper.adapterPosition
                )
            }
        }
    }


}
