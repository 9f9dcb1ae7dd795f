/*
 * Connects the UI to MainRepo for update checks, token extension, download and ad reporting, log
 * upload and real-name checks. Each method runs its repository call inside the base class launch.
 * Calls that return data write it into a private MutableLiveData, which the UI reads through a
 * read-only getter.
 */
package com.lanleza.saibo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanleza.saibo.base_library.base.BaseViewModel
import com.lanleza.saibo.bean.AdBeans
import com.lanleza.saibo.bean.CheckVersionBean
import java.io.File

class MainVM : BaseViewModel() {


    /**
     * Built on first use, so the repository is only created once a method runs.
     */
    private val repo: MainRepo by lazy { MainRepo() }

    private val _checkVersionBean = MutableLiveData<CheckVersionBean>()
    private val _uploadLog = MutableLiveData<String>()
    private val _authInfo = MutableLiveData<String>()
    private val _userauth = MutableLiveData<String>()


    /**
     * Observers get a read-only view, so only this class writes to the backing field.
     */
    val checkVersionBean: LiveData<CheckVersionBean>
        get() = _checkVersionBean


    val uploadLog: LiveData<String>
        get() = _uploadLog


    val authInfo: LiveData<String>
        get() = _authInfo


    val userauth: LiveData<String>
        get() = _userauth


    //检测赛博更新
    fun getSaiBoUpdate() = launch {

        _checkVersionBean.value = repo.getSaiBoUpdate()
    }

    //延长Token
    fun extendToken() = launch {



        // The result is discarded, so observers are not told about it.
        repo.extendToken()
    }

    //点击下载上报:
    fun onClickDownload(serverName: String,
                        gameID: String,
                        name: String,
                        game_zone_id: String, ) = launch {


        repo.onClickDownload(serverName,
            gameID,
            name,
            game_zone_id,)
    }


    //上报日志
    fun upLoadLog(logFile: File) = launch {
        _uploadLog.value = repo.upLoadLog(logFile)

    }


    /**
     * Only this value is updated.
     */
    private var _adList = MutableLiveData<List<AdBeans>>()
    val adList: LiveData<List<AdBeans>> get() = _adList

    //获取弹屏公告
    fun getPopAd() = launch {

        Log.e("TAG", "getPopAd:  ${repo.getPopAd()}", )

        _adList.value=  repo.getPopAd()
    }

    //忽略弹屏公告
    fun ignorePopAd(adID: String) = launch {

        repo.ignorePopAd(adID)
    }


    /**
     *
     * 获取用户是否实名认证
     *
     */
    fun checkAuth(game_zone_id: String) = launch {

        // Each check replaces the previous string, so observers see only the latest result.
        _authInfo.value = repo.checkAuth(game_zone_id)

    }


    /*
 * 用户实名认证
 *
 */
    fun userAuth(name: String, idCard: String) = launch {

        _userauth.value=repo.userAuth(name, idCard)

    }

}
