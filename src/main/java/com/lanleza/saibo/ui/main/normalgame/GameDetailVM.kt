/*
 * Loads a game's detail and its line list from GameDetailRepo and publishes each result through a
 * read-only LiveData backed by a private mutable one, so observers receive only the latest value.
 * It also refreshes the cached user info in CacheUtil, reports the start and end of a speed
 * session built from a Line, and logs a signature hash. Every request runs asynchronously, so
 * callers watch the LiveData instead of reading return values.
 */
package com.lanleza.saibo.ui.main.normalgame

import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanleza.saibo.base_library.base.BaseViewModel
import com.lanleza.saibo.bean.GameDetailBean
import com.lanleza.saibo.bean.GameLineListBean
import com.lanleza.saibo.bean.Line
import com.lanleza.saibo.bean.UserInfoBean
import com.lanleza.saibo.utils.CacheUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GameDetailVM : BaseViewModel() {
    /**
     * Created lazily, so the repository is only built when the first request runs.
     */
    private val repo by lazy { GameDetailRepo() }
    private val _gameLineLiveData = MutableLiveData<GameLineListBean>()
    val gameLineLiveData: LiveData<GameLineListBean> = _gameLineLiveData
    private val _gameDetailLiveData = MutableLiveData<GameDetailBean>()

    val gameDetailLiveData: LiveData<GameDetailBean> = _gameDetailLiveData

    private val _gameStartReport = MutableLiveData<String>()

    val gameStartReport: LiveData<String> = _gameStartReport


    fun getGameDetail(game_zone_id: String) {
        launch {

            // Each call replaces the previous detail; observers see only the newest response.
            _gameDetailLiveData.value = repo.getGameInfo(game_zone_id)
        }
    }

    fun getGameLineList(
        game_zone_id: String,
        server_id: String,
        mode: String,
        ping_info: String,
        longitude: String,
        latitude: String,
    ) {
        launch {
            // All arguments pass through unchanged as strings; the caller supplies the ping and
            // location text.
            _gameLineLiveData.value =
                repo.getGameLines(game_zone_id, server_id, mode, ping_info, longitude, latitude)
        }
    }


    /**
     * 获取用户信息
     */
    fun getUserInfo() {
        launch {
            // When no user is logged in, nothing is fetched and the cached user info stays as it
            // was.
            if (CacheUtil.isLogin()){
                val bean: UserInfoBean = repo.getUserInfo()
                // Stamps the fetch time alongside the new user info.
                CacheUtil.request_time_tag = System.currentTimeMillis()
                // The cast selects the Parcelable overload of encode.
                CacheUtil.mmkv.encode("usermaininfo", bean as Parcelable)
                CacheUtil._userInfoBean.value = bean

            }

        }
    }

    /**
     * 获取
     */
    fun getLineSpeedInfo(game_zone_id: String) {
        launch {
        }
    }

    /**
     * 上报开始玩游戏
     */
    fun reportSpeedStart(line: Line, game_zone_id: String) {
        launch {
           // Port and mode are turned into strings to match the repository's string parameters.
           _gameStartReport.value= repo.reportSpeedStart(
                line.line_id,
                line.entrance_id,
                line.export_id,
                game_zone_id,
                line.port.toString(),
                CacheUtil.person_mode.toString(),
                line.username
            )
        }
    }

    /**
     * 玩完游戏
     */
    fun reportSpeedEnd(line: Line, game_zone_id: String) {
        // Mode is read before launching, so the report carries the mode in effect when the call
        // was made.
        val mode = CacheUtil.person_mode.toString()
        // Not in this ViewModel's scope: leaving the screen clears it while the report is on its
        // way. The end report's result is discarded, so observers get nothing.
        GlobalScope.launch {
            // A failed request is only printed, so the error does not escape the coroutine.
            try {
                repo.reportSpeedEnd(line.line_id, game_zone_id, mode)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 上报游戏签名md5
     */
    fun gameSignMd5Log(game_zone_id: String,sha1:String){
        launch {
            repo.gameSignMd5Log(game_zone_id,sha1)
        }
    }
}
