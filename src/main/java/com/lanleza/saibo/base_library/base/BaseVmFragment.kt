/*
 * Base fragment that spreads setup over the lifecycle. onAttach stores the host and calls
 * initViewModel, and onCreate calls initFragmentViewModel. onCreateView styles the status bar and
 * inflates the binding, and onViewCreated then runs init, observe and onClick in that order.
 * ViewModels come from two lazily built providers: one is scoped to the host activity and shared
 * by its fragments, the other is scoped to this fragment. Navigation goes through nav, and
 * safeNavigate navigates only when the current destination has the action.
 */
package com.lanleza.saibo.base_library.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import com.lanleza.saibo.base_library.navigation.NavHostFragment
import com.lanleza.saibo.base_library.utils.ParamUtil
import com.tencent.mmkv.MMKV

/**
 * 基类
 */
abstract class BaseVmFragment<BD : ViewDataBinding> : Fragment() {
    var TAG: String = ""
    /**
     * 如果对于一个activity中的多个fragment都需要用到同一个ViewModel.
     */
    private var activityProvider: ViewModelProvider? = null
    private var fragmentProvider: ViewModelProvider? = null
    lateinit var binding: BD
        protected set
    private var mBinding: ViewDataBinding? = null
    lateinit var mContext: Context
    lateinit var mActivity: AppCompatActivity
    var mmkv: MMKV = MMKV.defaultMMKV()

    abstract fun getLayoutId(): Int?

    open fun setStatusColor() {
    }

    open fun setSystemInvadeBlack() {
    }

    /**
     * 初始化viewmodel
     */
    open fun initViewModel() {}

    /**
     * 需要单独初始化fragmentviewmodel在此
     */
    open fun initFragmentViewModel() {}

    open fun onClick() {}

    /**
     * 初始化，所有初始化放在该方法
     */
    abstract fun init(savedInstanceState: Bundle?)

    open fun initView() {}

    open fun loadData() {}

    /**
     * 观察LiveData
     */
    open fun observe() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TAG = javaClass.name
        initFragmentViewModel()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        // The host must be an AppCompatActivity, because any other context makes this cast throw
        // ClassCastException.
        mActivity = context as AppCompatActivity
        // Runs here so that getActivityViewModel, which needs mActivity, already works, even
        // though the fragment has no view yet.
        initViewModel()
        ParamUtil.initParam(this)
    }

    override fun onCreateView(inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        // With a null layout ID, no binding is made and the status bar hooks are skipped, and the
        // default super view is returned.
        getLayoutId()?.let {
            //设置状态栏颜色
            setStatusColor()
            setSystemInvadeBlack()
            binding = DataBindingUtil.inflate(inflater, it, container, false)
            // Tying the binding to the view lifecycle rather than the fragment lets layout
            // LiveData stop updating when the view is destroyed while the fragment lives on.
            binding.lifecycleOwner = viewLifecycleOwner

            return binding.root
        } ?: return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init(savedInstanceState)
        observe()
        onClick()
    }

    protected fun <VM : ViewModel> getActivityViewModel(modelClass: Class<VM>): VM {
        // Valid only after onAttach, because the provider is built on mActivity.
        if (activityProvider == null) {
            activityProvider = ViewModelProvider(mActivity)
        }
        return activityProvider!!.get(modelClass)
    }

    protected open fun <VM : ViewModel> getFragmentViewModel(modelClass: Class<VM>): VM {
        if (fragmentProvider == null) {
            fragmentProvider = ViewModelProvider(this)
        }
        return fragmentProvider!!.get(modelClass)
    }


    /**
     * 跳转
     */
    fun nav(): NavController {
        return NavHostFragment.findNavController(this)
    }

    fun safeNavigate(
        @IdRes actionId: Int,
        bundle: Bundle? = null,
        navOptions: NavOptions? = null,
        navigatorExtras: Navigator.Extras? = null,
    ): Unit? {
        val navController = nav()
        val currentNode = navController.currentDestination

        // NavController.navigate throws IllegalArgumentException for an action the current
        // destination lacks, so this check returns null in that case and Unit after navigating.
        return if (null != currentNode && currentNode.getAction(actionId) != null) {
            navController.navigate(actionId, bundle, navOptions, navigatorExtras)
        } else {
            null
        }
    }


}
