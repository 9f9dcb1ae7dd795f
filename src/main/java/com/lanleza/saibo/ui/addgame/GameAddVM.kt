/*
 * Feeds the add-game screen through two read-only LiveData views: getLocalGameList and reportGame
 * each launch a coroutine and assign the repository's result to the matching private backing
 * field.
 */
package com.lanleza.saibo.ui.addgame

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanleza.saibo.base_library.base.BaseViewModel
import com.lanleza.saibo.room.MyPackageInfo

class GameAddVM : BaseViewModel() {
    private val _localGameListLiveData = MutableLiveData<List<MyPackageInfo>>()
    val localGameListLiveData: LiveData<List<MyPackageInfo>> = _localGameListLiveData

    private val _reportDataLiveData = MutableLiveData<String>()
    val reportDataLiveData: LiveData<String> = _reportDataLiveData

    private val repo by lazy {
        GameAddRepo()
    }

    fun getLocalGameList() {
        launch {
            _localGameListLiveData.value = repo.getGameData()

        }
    }

    fun reportGame(
        appName: String,
        packName: String,
        appVersion: Int,
        zoneStr: String,
        sh1: String
    ) {
        launch {
            // Arguments are reordered to match the repository, which takes the signature before
            // the zone and the version last.
            _reportDataLiveData.value = repo.reportGame(appName, packName, sh1, zoneStr, appVersion)
        }
    }
}
