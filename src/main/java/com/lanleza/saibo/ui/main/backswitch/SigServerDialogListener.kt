/*
 * Sends server-picker dialog actions for one single-server search result to the fragment's detail
 * navigation. onSpeedClick sends a logged-out user to login first. onSpeedSigClick does not check
 * login and navigates with the bean passed to it, which hides the constructor's bean. Server-item
 * picks do nothing.
 */
package com.lanleza.saibo.ui.main.backswitch

import com.lanleza.saibo.bean.Childfield
import com.lanleza.saibo.bean.SigSerGameListBean
import com.lanleza.saibo.utils.CacheUtil
import com.lanleza.saibo.view.dialog.switchgame.SwitchDialogListener

class SigServerDialogListener(
    private val fragment: SwitchListFragment,
    private val dataBean: SigSerGameListBean
) : SwitchDialogListener {
    override fun onSpeedClick(childField: Childfield?) {
        if (!CacheUtil.isLogin()) {
            CacheUtil.mainActivity?.openLoginActivity()
        } else {
            fragment.goSwitchSearchDetailSpeed(dataBean)
        }
    }

    override fun onSpeedSigClick(dataBean: SigSerGameListBean) {
        fragment.goSwitchSearchDetailSpeed(dataBean)
    }

    override fun onServerItemClick(childField: Childfield?, itemPos: Int) {
    }
}
