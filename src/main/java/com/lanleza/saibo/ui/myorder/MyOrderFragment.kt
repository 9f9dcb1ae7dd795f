/*
 * Shows the order list with pull-to-refresh and a loading or empty tip. initViewModel must run
 * before init, because init reads the lateinit myOrderVM for the binding. loadData asks the view
 * model for orders and shows the loading tip. Each result then arrives through orderListLiveData
 * and goes into the adapter, while emptyLiveDate switches to the empty tip.
 */
package com.lanleza.saibo.ui.myorder

import android.os.Bundle
import androidx.recyclerview.widget.SimpleItemAnimator
import com.lanleza.saibo.R
import com.lanleza.saibo.base_library.base.BaseVmFragment
import com.lanleza.saibo.base_library.common.clickNoRepeat
import com.lanleza.saibo.base_library.common.smartDismiss
import com.lanleza.saibo.base_library.common.smartNoLoadMoreConfig
import com.lanleza.saibo.databinding.FragmentOrderBinding

class MyOrderFragment : BaseVmFragment<FragmentOrderBinding>() {
    private lateinit var myOrderVM: MyOrderVM
    private val adapter by lazy { OrderListAdapter(mActivity) }


    override fun getLayoutId(): Int? {
        return R.layout.fragment_order
    }

    override fun initViewModel() {
        myOrderVM = getFragmentViewModel(MyOrderVM::class.java)
    }

    override fun observe() {
        // Both observers end the refresh animation, so a pull-to-refresh stops whether rows or an
        // empty result comes back.
        myOrderVM.orderListLiveData?.observe(this) {
            binding.smartRefresh.smartDismiss()
            binding.loadingTip.dismiss()
            adapter.submitList(it)
        }
        myOrderVM.emptyLiveDate?.observe(this) {
            binding.smartRefresh.smartDismiss()
            binding.loadingTip.showEmpty()
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        // Gives layout binding expressions access to the view model.
        binding.vm = myOrderVM
        initView()
        loadData()
    }

    override fun initView() {
        (binding.rvOrderList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.rvOrderList.adapter = adapter

        // A refresh reloads the whole list through the same call that loadData uses.
        binding.smartRefresh.setOnRefreshListener { myOrderVM.getOrderList() }
        // Load-more is turned off, so the list is only ever fetched whole.
        binding.smartRefresh.smartNoLoadMoreConfig()
    }

    override fun loadData() {
        myOrderVM.getOrderList()
        // The tip is hidden again by whichever observer fires next.
        binding.loadingTip.loading()
    }

    override fun onClick() {
        super.onClick()

        binding.ivBack.clickNoRepeat {
            nav().navigateUp()
        }

    }
}
