/*
 * Exposes the repository's config to observers through a read-only LiveData and forwards an
 * install report, both run through the base class's launch.
 */
package com.lanleza.saibo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.lanleza.saibo.base_library.base.BaseViewModel
import com.lanleza.saibo.bean.AppConfigBean

class SplashVM : BaseViewModel() {

    private val repo by lazy { SplashRepo() }

    private val _gameConfigData = MutableLiveData<AppConfigBean>()

    val gameConfigData: LiveData<AppConfigBean> = _gameConfigData

    fun getAppConfigData() {
        launch {
            // LiveData.value may only be set on the main thread, and observers then receive each
            // fetched config.
            _gameConfigData.value = repo.getConfig()
        }
    }
    fun installReport(){
        launch {
            repo.installReport()
        }
    }

}
