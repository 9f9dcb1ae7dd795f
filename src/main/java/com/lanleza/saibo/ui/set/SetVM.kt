/*
 * Exposes the app version name for data binding and runs logout through a lazily created SetRepo,
 * assigning the returned value to logoutLiveData inside launch, so observers hear nothing if the
 * request throws.
 */
package com.lanleza.saibo.ui.set

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.lanleza.saibo.base_library.BaseApp
import com.lanleza.saibo.base_library.base.BaseViewModel
import com.lanleza.saibo.utils.DevicesUtil

class SetVM : BaseViewModel() {

    private val repo by lazy { SetRepo() }

    val logoutLiveData = MutableLiveData<Any>()

    var versionInfo: ObservableField<String> = ObservableField(DevicesUtil.getVersionName(BaseApp.context))

    fun logout() {
        launch { logoutLiveData.value = repo.logout() }
    }
}
