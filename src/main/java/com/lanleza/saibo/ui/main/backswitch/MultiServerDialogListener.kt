/*
 * Turns choices from the server-picker dialog into changes for one multi-server game row. Picking
 * a server stores it on the fragment, saves the zone index on the row's bean and redraws the row.
 * The speed action opens the detail screen once the user is logged in.
 */
package com.lanleza.saibo.ui.main.backswitch

import com.lanleza.saibo.bean.Childfield
import com.lanleza.saibo.bean.MulSerGameListBean
import com.lanleza.saibo.bean.SigSerGameListBean
import com.lanleza.saibo.utils.CacheUtil
import com.lanleza.saibo.view.dialog.switchgame.SwitchDialogListener

class MultiServerDialogListener(
    private val fragment: SwitchListFragment,
    private val dataBean: MulSerGameListBean,
    private val adapter: SwitchListAdapter,
    private val pos: Int
) : SwitchDialogListener {
    override fun onSpeedClick(childField: Childfield?) {
        if (!CacheUtil.isLogin()) {
            CacheUtil.mainActivity?.openLoginActivity()
        } else {
            fragment.curChildfield = childField
            fragment.goSwitchDetailSpeed(dataBean)
        }
    }

    override fun onServerItemClick(childField: Childfield?, itemPos: Int) {
        fragment.curChildfield = childField
        dataBean.currentZoneIndex = itemPos
        // Only the row at pos is redrawn, so it shows the zone that was just chosen.
        adapter.notifyItemChanged(pos)
    }

    override fun onSpeedSigClick(sigSerGameListBean: SigSerGameListBean) {
    }
}
