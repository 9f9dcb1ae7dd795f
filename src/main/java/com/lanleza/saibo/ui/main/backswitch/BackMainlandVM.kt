package com.lanleza.saibo.ui.main.backswitch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanleza.saibo.base_library.base.BaseViewModel
import com.lanleza.saibo.bean.GameDetailBean
import com.lanleza.saibo.bean.GameLineListBean
import com.lanleza.saibo.bean.Line
import com.lanleza.saibo.bean.SigSerGameListBean
import com.lanleza.saibo.utils.CacheUtil

class BackMainlandVM : BaseViewModel() {

    /**
     * Built on first use, so the repository only exists once one of the fetch or report methods
     * runs.
     */
    private val repo:BackMainlandRepo by lazy { BackMainlandRepo() }
    /**
     * Only this class writes the mutable holder; screens observe the read-only view below, and the
     * same pairing is used for the other three streams.
     */
    private val _gameMusicLiveData = MutableLiveData<List<SigSerGameListBean>>()
    val gameMusicLiveData: LiveData<List<SigSerGameListBean>>
        get() = _gameMusicLiveData

    private val _gameDetailLiveData = MutableLiveData<GameDetailBean>()
    val gameDetailLiveData: LiveData<GameDetailBean>
        get() = _gameDetailLiveData

    private val _gameLineLiveData = MutableLiveData<GameLineListBean>()
    val gameLineLiveData : LiveData<GameLineListBean>
      get() = _gameLineLiveData

  private val _gameStartReport = MutableLiveData<String>()
    val gameStartReport: LiveData<String>
        get() = _gameStartReport

    fun getGameLineList(
        game_zone_id:String,
        server_id:String,
        mode:String,
        ping_info:String,
        longitude:String,
        latitude:String
    ) {
        launch {
            // Each call overwrites the previous value, so observers see only the newest line list,
            // not a history of requests.
            _gameLineLiveData.value = repo.getGameLines(game_zone_id,server_id,mode,ping_info,longitude,latitude)
        }
    }

    fun getBackGameMusic(){
        launch {
            _gameMusicLiveData.value = repo.getBackGameMusic()
        }
    }

    fun getGameDetail(game_zone_id: String){
        launch {
            _gameDetailLiveData.value = repo.getGameInfo(game_zone_id)
        }
    }

    fun reportSpeedStart(line: Line,
                         game_zone_id:String){
        launch {
            // The port is turned into a string and the literal "1" sits between it and the
            // username; the returned string becomes the value of gameStartReport.
            _gameStartReport.value = repo.reportSpeedStart(line.line_id,line.entrance_id,line.export_id,
                game_zone_id,
                line.port.toString(),"1",line.username)
        }
    }

    fun reportSpeedEnd(line: Line,
                      game_zone_id:String){
        launch {
          // The result is discarded, so nothing is published and observers get no signal that the
          // end report finished.
          repo.reportSpeedEnd(line.line_id,game_zone_id,"1")
        }
    }

    fun getUserInfo(){
        launch {
            // When logged out, no request is made and the cached user info stays as it was.
            if (!CacheUtil.isLogin()){
                return@launch
            }
            val data = repo.getUserInfo()
            CacheUtil.request_time_tag = System.currentTimeMillis()
            // The user info is saved under "usermaininfo" first and then pushed to the shared
            // LiveData in CacheUtil, so other observers of it update too.
            CacheUtil.mmkv.encode("usermaininfo", data)
            CacheUtil._userInfoBean.value=data
        }
    }

}
