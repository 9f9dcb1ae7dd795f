/*
 * Fetches game details and line lists for a game zone through SwitchDetailRepo and publishes each
 * result on its own MutableLiveData. Screens observe these through the read-only LiveData views.
 * Speed start and end reports send the chosen Line's ids with a fixed "7", and only the start
 * report's response is published. getUserInfo refreshes the shared CacheUtil user info, stamps the
 * request time and stores it in mmkv, but only when a user is logged in.
 */
package com.lanleza.saibo.ui.main.backswitch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanleza.saibo.base_library.base.BaseViewModel
import com.lanleza.saibo.bean.GameDetailBean
import com.lanleza.saibo.bean.GameLineListBean
import com.lanleza.saibo.bean.Line
import com.lanleza.saibo.utils.CacheUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SwitchDetailVM : BaseViewModel() {
    /**
     * Built lazily, so the repository exists only once a request is made.
     */
    private val repo by lazy { SwitchDetailRepo() }
    private val _gameDetailLiveData = MutableLiveData<GameDetailBean>()
    val gameDetailLiveData: LiveData<GameDetailBean> = _gameDetailLiveData
    private val _switchLineLiveData = MutableLiveData<GameLineListBean>()
    val switchLineLiveData: LiveData<GameLineListBean> = _switchLineLiveData

    fun getSwitchLineList(
        game_zone_id: String,
        server_id: String,
        mode: String,
        ping_info: String,
        longitude: String,
        latitude: String,
    ) {
        launch {
            // Each call overwrites the previous list, so observers keep only the latest result.
            _switchLineLiveData.value =
                repo.getGameLines(game_zone_id, server_id, mode, ping_info, longitude, latitude)
        }
    }

    private val _gameStartReport = MutableLiveData<String>()
    val gameStartReport: LiveData<String> = _gameStartReport
    fun reportSpeedStart(
        line: Line,
        game_zone_id: String,
    ) {
        launch {
            // The port is sent as text, and "7" is the same fixed argument the end report passes.
            _gameStartReport.value =
                repo.reportSpeedStart(
                    line.line_id,
                    line.entrance_id,
                    line.export_id,
                    game_zone_id,
                    line.port.toString(),
                    "7",
                    line.username
                )
        }
    }

    fun reportSpeedEnd(
        line: Line,
        game_zone_id: String,
    ) {
        // Not in this ViewModel's scope: leaving the screen clears it while the report is on its
        // way. The response is discarded; nothing is published for the end report.
        GlobalScope.launch {
            try {
                repo.reportSpeedEnd(line.line_id, game_zone_id, "7")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun getGameDetail(game_zone_id: String) {
        launch {
            _gameDetailLiveData.value = repo.getGameInfo(game_zone_id)
        }
    }

    fun getUserInfo() {
        launch {
            // A logged-out user gets no request, and the cached info stays as it was.
            if (CacheUtil.isLogin().not()) return@launch
            // apply runs before the assignment, so the timestamp and the mmkv copy under
            // "usermaininfo" are written before observers of the shared LiveData are notified.
            CacheUtil._userInfoBean.value = repo.getUserInfo().apply {
                CacheUtil.request_time_tag = System.currentTimeMillis()
                CacheUtil.mmkv.encode("usermaininfo", this)
            }
        }
    }
}
