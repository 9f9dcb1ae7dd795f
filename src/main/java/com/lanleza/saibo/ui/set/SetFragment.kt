/*
 * Drives a settings screen: it shows the cache size, hides or shows optional rows based on stored
 * flags and login state, and wires each row to navigation, dialogs or stored settings.
 * initViewModel has to run before observe and init, because it sets mainActivity and setVM and
 * registers the fragment on EventBus; onDestroy undoes that registration. A long press on the
 * version row starts an app download through the main activity. downLoadData then receives the
 * matching DownloadInfo events, moves the progress bar and clears isDownLoad at 100. Logout goes
 * through setVM, and its logoutLiveData resets the user and leaves the screen.
 */
package com.lanleza.saibo.ui.set

import android.os.Bundle
import android.view.View

import com.lanleza.saibo.App
import com.lanleza.saibo.MainActivity
import com.lanleza.saibo.R
import com.lanleza.saibo.base_library.BaseApp
import com.lanleza.saibo.base_library.base.BaseVmFragment
import com.lanleza.saibo.base_library.common.clickNoRepeat
import com.lanleza.saibo.base_library.common.toast
import com.lanleza.saibo.constants.Constants
import com.lanleza.saibo.databinding.FragmentSetBinding
import com.lanleza.saibo.downapp.DownloadInfo
import com.lanleza.saibo.downapp.DownloadManager
import com.lanleza.saibo.event.PackageChangeEvent
import com.lanleza.saibo.utils.CacheUtil
import com.lanleza.saibo.utils.CatchExceptionHandler
import com.lanleza.saibo.utils.CrashExceptionHandler
import com.lanleza.saibo.utils.FileUtils
import com.lanleza.saibo.utils.NotificationUtil
import com.lanleza.saibo.utils.PrefsUtil
import com.lanleza.saibo.utils.languagelib.MultiLanguageUtil
import com.lanleza.saibo.view.DialogUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SetFragment : BaseVmFragment<FragmentSetBinding>() {
    private lateinit var mainActivity: MainActivity
    /**
     * Blocks a second update download. The long press and progress events set it, and reaching 100
     * percent clears it.
     */
    private var isDownLoad = false
    lateinit var setVM: SetVM
    override fun initViewModel() {
        // The cast throws if any other activity hosts this fragment; the crash and error upload
        // rows pass this reference.
        mainActivity = activity as MainActivity
        setVM =
            getFragmentViewModel(SetVM::class.java)
        // downLoadData only receives events while the fragment is registered here, until onDestroy
        // unregisters it.
        EventBus.getDefault().register(this)
    }

    override fun observe() {
        // Clears the stored user before navigating up, so the previous screen already sees the
        // logged-out state.
        setVM.logoutLiveData.observe(this) {
            toast(getString(R.string.text_account_unreg))
            CacheUtil.resetUser()
            nav().navigateUp()
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        binding.vm = setVM
        binding.tvCache.text =
            FileUtils.getCacheSize((context?.cacheDir?.path)).toString()
        binding.cldowncenter.visibility =
            if (CacheUtil.supportDownload) View.VISIBLE else View.GONE
        binding.clSetpassword.visibility =
            if (CacheUtil.mmkv.decodeBool("show_modify_pwd", false) && CacheUtil.isLogin)
                View.VISIBLE else View.GONE
        // Either stored flag being true is enough to show the mode row.
        binding.clswitchsbModel.visibility =
            if (mmkv.decodeBool("STOPSSR_RESB_SHOW", false)
                || mmkv.decodeBool("alway_showmode7", false)
            )
                View.VISIBLE else View.GONE
        // Reads the key the switch listener writes, so the switch and label reflect the last saved
        // choice.
        var switchMode = mmkv.decodeBool("STOPSSR_RESB", false);
        binding.switchsMode.isChecked = switchMode
        binding.tvSwitchmodel.text = getString(
            if (switchMode)
                R.string.to_normal_mode else R.string.to_jr_mode
        )
    }

    override fun onClick() {
        //长按版本更新
        binding.clVersion.isLongClickable = true
        binding.clVersion.setOnLongClickListener {
            if (isDownLoad) {
                toast(getString(R.string.downing))
            } else {
                toast(getString(R.string.downing_app))
                isDownLoad = true
                // Appending the current time makes each request URL unique. The stored value is
                // also what downLoadData compares against, so it is set before the download
                // starts.
                Constants.UPDATE_GF_SAIBO_TIME =
                    (System.getProperty("saibo.host") ?: "https://downloads.example") + "/update_gf_android/android_gf_saibo.apk?time=" + System.currentTimeMillis()
                CacheUtil.mainActivity?.downSaiBoApp(Constants.UPDATE_GF_SAIBO_TIME)
            }
            // Returning false reports the long press as not consumed.
            false
        }

        // Reveals the log upload row; returning true consumes the press so the language click
        // action does not also run.
        binding.clLanguage.setOnLongClickListener {
            binding.cllog.visibility = View.VISIBLE
            true
        }

        binding.tvCrash.clickNoRepeat {
            CrashExceptionHandler.getInstance().uploadExceptionToServer(mainActivity)
        }
        binding.tvError.clickNoRepeat {
            CatchExceptionHandler.getInstance().uploadExceptionToServer(mainActivity)
        }
        binding.ivBack.clickNoRepeat { nav().navigateUp() }

        // Each toggle is saved at once, and the label then names the other mode to switch to.
        binding.switchsMode.setOnCheckedChangeListener { _, isChecked ->
            mmkv.encode("STOPSSR_RESB", isChecked)
            if(isChecked){
                toast("已切换为兼容加速模式")
            }else{
                toast("已切换为普通加速模式")
            }
            binding.tvSwitchmodel.text = if(isChecked)"切换至普通模式"else "切换至兼容模式"
        }
        binding.clSetpassword.clickNoRepeat {
            if (CacheUtil.isLogin) {
                safeNavigate(R.id.action_set_fragment_to_setpwd_fragment)
            } else {
                CacheUtil.mainActivity?.openLoginActivity()
            }
        }
        binding.clLanguage.clickNoRepeat {
            // The language value flips between 0 and 1; for example, 0 becomes 1 in the confirm
            // action and is both applied and cached.
            var language = MultiLanguageUtil.getInstance().getLanguageType(mContext);
            val title =
                getString(if (language == 0) R.string.text_change_language else R.string.text_change_language1)
            DialogUtils.show(
                mActivity,
                title,
                {
                    // Open VPN connections are closed before the language changes and the main
                    // activity is recreated.
                    CacheUtil.closeAllVpn()
                    language = if (language == 0) 1 else 0
                    MultiLanguageUtil.getInstance().updateLanguage(mContext, language);
                    CacheUtil.currentLanguage = language
                    CacheUtil.mainActivity?.recreate()
                }
            )
        }
        binding.clCleanCache.clickNoRepeat {
            DialogUtils.show(
                mActivity,
                getString(R.string.text_inf7),
                {
                    // Cache files are deleted and downloads cancelled at once, while the remaining
                    // steps wait 2000 ms behind a progress dialog.
                    FileUtils.removeDirFile(BaseApp.context.cacheDir.path)
                    val downloadManager =
                        DownloadManager.get(context)
                    downloadManager.cancelAll()

                    CacheUtil.mainActivity?.showDialog(getString(R.string.text_deleting))
                    // After the delay, this clears shared preferences, resets the download
                    // manager's map, posts PackageChangeEvent so subscribers refresh, and shows 0
                    // KB.
                    App.appHandler.postDelayed({
                        PrefsUtil.getInstance()?.removeSP()
                        DownloadManager.get(context)
                            .reSetMap()
                        EventBus.getDefault().post(PackageChangeEvent())
                        binding.tvCache.text = "0 KB"
                        CacheUtil.mainActivity?.dismissDialog()
                    }, 2000)
                }
            )
        }
        binding.clZhuXiao.clickNoRepeat {
            // Logout is only offered when logged in. The confirmation calls setVM.logout, and the
            // outcome arrives through logoutLiveData.
            if (CacheUtil.isLogin) {
                DialogUtils.show(
                    mActivity,
                    getString(R.string.logout_info),
                    { setVM.logout() }
                )
            } else {
                toast(getString(R.string.text_nologin))
            }
        }
        binding.cldowncenter.clickNoRepeat {
            if (CacheUtil.isLogin) {
                safeNavigate(R.id.action_set_fragment_to_downcenter_fragment)
            } else {
                CacheUtil.mainActivity?.openLoginActivity()
            }
        }

        // Opens the system notification settings; the switch itself is refreshed in onResume when
        // the user returns.
        binding.swNotify.clickNoRepeat {
            mActivity.startActivity(
                NotificationUtil.getNotifySetIntent(BaseApp.context)
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun downLoadData(downloadInfo: DownloadInfo) {
        // Only events whose url equals the stored update URL move this bar, so other downloads are
        // ignored.
        if (downloadInfo.url == Constants.UPDATE_GF_SAIBO_TIME) {
            isDownLoad = true
            // The float percentage is truncated to an int; for example, 57.8 shows as 57.
            binding.progressView.progress = downloadInfo.intProgress!!.toInt()
            // At exactly 100 the bar resets to 0, and a new long press can start another download.
            if (downloadInfo.intProgress == 100f) {
                binding.progressView.progress = 0
                isDownLoad = false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-read on every resume, so the switch follows changes made in system settings.
        binding.swNotify.isChecked = NotificationUtil.isNotifyEnabled(BaseApp.context)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_set
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
