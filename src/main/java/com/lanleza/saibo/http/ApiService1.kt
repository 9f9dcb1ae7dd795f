/*
 * Declares the client's signed calls to the server's /mapi endpoints as Retrofit suspend
 * functions, plus one raw streaming download. Each signed call builds its request from the
 * caller's arguments plus trailing default parameters. The "ts" default is the current Unix time
 * in whole seconds. Where a "token" parameter exists, its default is the token cached by
 * CacheUtil. The last default, "sign", passes GetReqSignUtil.getSign a map of the request's
 * values, so the signature covers the same values that go on the wire. Because these are Kotlin
 * defaults, they are worked out again on every call, so the cached token and timestamp are never
 * stale.
 */
package com.lanleza.saibo.http

import com.lanleza.saibo.base_library.BaseApp
import com.lanleza.saibo.bean.AdBeans
import com.lanleza.saibo.bean.AppConfigBean
import com.lanleza.saibo.bean.AreaListBean
import com.lanleza.saibo.bean.CheckVersionBean
import com.lanleza.saibo.bean.DiscountBeanList
import com.lanleza.saibo.bean.GameDetailBean
import com.lanleza.saibo.bean.GameLineListBean
import com.lanleza.saibo.bean.LineDetailBean
import com.lanleza.saibo.bean.LocalGameListBean
import com.lanleza.saibo.bean.MobInfoBean
import com.lanleza.saibo.bean.MulSerGameListBean
import com.lanleza.saibo.bean.OrderListBean
import com.lanleza.saibo.bean.OrderQueryBean
import com.lanleza.saibo.bean.PayOrderBean
import com.lanleza.saibo.bean.ProductListBean
import com.lanleza.saibo.bean.SigSerGameListBean
import com.lanleza.saibo.bean.UserInfoBean
import com.lanleza.saibo.bean.UserLoginBean
import com.lanleza.saibo.ui.main.home1.BannerBean
import com.lanleza.saibo.utils.CacheUtil
import com.lanleza.saibo.utils.DevicesUtil
import com.lanleza.saibo.utils.GetReqSignUtil

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

interface ApiService1 {

    /**
     * Sends a game report as a form-encoded body. It posts to the same path as addGameReport1,
     * which attaches an image. "version" is an Int, so it is sent as its decimal text, while the
     * sign map holds the Int itself. "server_name" may be null; Retrofit then leaves that field
     * out of the body, but the sign map still holds a null entry for it. The timestamp comes from
     * currentTimeMillis divided by 1000 in Long arithmetic, which truncates. For example, 12345678
     * ms becomes "12345".
     */
    @FormUrlEncoded
    @POST("/mapi/report/addGameReport")
    suspend fun addGameReport(
        @Field("game_name") game_name: String,
        @Field("process") process: String,
        @Field("process_md5") process_md5: String,
        @Field("server_name") server_name: String?,
        @Field("version") version: Int,
        @Field("token") token: String = CacheUtil.getUserToken(),
        @Field("ts") ts: String = (System.currentTimeMillis() / 1000).toString(),
        @Field("sign") sign: String = GetReqSignUtil.getSign(
            mapOf(
                "game_name" to game_name,
                "process" to process,
                "process_md5" to process_md5,
                "server_name" to server_name,
                "version" to version,
                "token" to token,
                "ts" to ts
            )
        )
    ): ApiResponse1<String>

    /**
     * Posts the same report as addGameReport, but as a multipart request. The image travels as the
     * only body part, and every other value moves into the URL query string. The sign map is built
     * from the same keys in the same way as in addGameReport. So the signature does not depend on
     * which of the two methods is used, and it does not cover the image bytes. The caller must
     * build the MultipartBody.Part, including its form name and content type. Query values go
     * through Retrofit's URL encoding rather than form encoding.
     */
    @Multipart
    @POST("/mapi/report/addGameReport")
    suspend fun addGameReport1(
        @Part images: MultipartBody.Part,
        @Query("game_name") game_name: String,
        @Query("process") process: String,
        @Query("process_md5") process_md5: String,
        @Query("server_name") server_name: String?,
        @Query("version") version: Int,
        @Query("token") token: String = CacheUtil.getUserToken(),
        @Query("ts") ts: String = (System.currentTimeMillis() / 1000).toString(),
        @Query("sign") sign: String = GetReqSignUtil.getSign(
            mapOf(
                "game_name" to game_name,
                "process" to process,
                "process_md5" to process_md5,
                "server_name" to server_name,
                "version" to version,
                "token" to token,
                "ts" to ts
            )
        )
    ): ApiResponse1<String>

    /**
     * 检查更新接口
     */
    @FormUrlEncoded
    @POST("/mapi/version/check")
    suspend fun checkAppVersion(
        @Field("version_code") version_code: String = DevicesUtil.getVersionCode(BaseApp.context)
            .toString(),

        @Field("ts") ts: String = (System.currentTimeMillis() / 1000).toString(),
        @Field("sign") sign: String = GetReqSignUtil.getSign(
            mapOf(
                "version_code" to version_code,
                "ts" to ts
            )
        )
    ): ApiResponse1<CheckVersionBean>


    /**
     * 验证是否有权限
     * @param game_zone_id 游戏专区ID(分区分服)
     */
    @FormUrlEncoded
    @POST("/mapi/member/checkAuth")
    suspend fun checkAuth(
        @Field("game_zone_id") game_zone_id: String,
        @Field("ts") ts: String = (System.currentTimeMillis() / 1000).toString(),
        @Field("token") token: String = CacheUtil.getUserToken(),
        @Field("sign") sign: String = GetReqSignUtil.getSign(
            mapOf(
                "token" to token,
                "game_zone_id" to game_zone_id,
                "ts" to ts
            )
        )
    ): ApiResponse1<String>

    /**
     *  验证码校验
     * @param ticket
     * @param randstr
     */
    @FormUrlEncoded
    @POST("/mapi/member/checkCaptcha")
    suspend fun checkCaptcha(
        @Field("ticket") ticket: String?,
        @Field("randstr") randstr: String?,
        @Field("debug") debug: String = "2",
        @Field("ts") ts: String = (System.currentTimeMillis() / 1000).toString(),
        @Field("sign") sign: String = GetReqSignUtil.getSign(
            mapOf(
                "randstr" to randstr,
                "ticket" to ticket,
                "ts" to ts
            )
        )
    ): ApiResponse1<String>

    /**
     *  验证要切换的目标节点连通是否ok
     * @param game_zone_id  游戏专区ID(分区分服)
     * @param line_id  新节点ID
     * @param mode 模式  acc为加速 gav为游戏安全
     * @param line_ids 当前正在使用的节点ID
     */
    @FormUrlEncoded
    @POST("/mapi/server/checkLine")
    suspend fun checkLine(
        @Field("game_zone_id") game_zone_id: String,
        @Field("line_id") line_id: String,
        @Field("mode") mode: String,
        @Field("line_ids") line_ids: String,
        @Field("token") token: String = CacheUtil.getUserToken(),
        @Field("ts") ts: String = (System.currentTimeMillis() / 1000).toString(),
        @Field("sign") sign: String = GetReqSignUtil.getSign(
            mapOf(
                "token" to token,
                "game_zone_id" to game_zone_id,
                "line_id" to line_id,
                "mode" to mode,
                "line_ids" to line_ids,
                "ts" to ts
            )
        )
    ): ApiResponse1<LineDetailBean>

    /**
     * 推广点击上报
     * @param nums 用户编码
     * @param click_type 登陆按钮点击量
     * @param click_mark 唯一标识
     */
    @FormUrlEncoded
    @POST("/mapi/report/click")
    suspend fun clickReport(
        @Field("nums") nums: String,
        @Field("click_type") click_type: String,
        @Field("click_mark") click_mark: String,
        @Field("ts") ts: String = (System.currentTimeMillis() / 1000).toString(),
        @Field("sign") sign: String = GetReqSignUtil.getSign(
            mapOf(
                "click_type" to click_type,
                "click_mark" to click_mark,
                "nums" to nums,
                "ts" to ts
            )
        )
    ): ApiResponse1<String>

    @Streaming
    @GET
    suspend fun downloadFile(@Url fileUrl: String): ResponseBody

    /**
     * 记录日志档案错误
     * @param error_type 日志上传类型（100-300）
     *  @param error_code 异常错误码
     */
    @FormUrlEncoded
    @POST("/mapi/report/errorLog")
    suspend fun errorLog(
        @Field("error_type") error_type: String,
        @Field("error_code") error_code: String,
        @Field("error_msg") error_msg: String,
        @Field("token") token: String = CacheUtil.getUserToken(),
        @Field("ts") ts: String = (System.currentTimeMillis() / 1000).toString(),
        @Field("sign") sign: String = GetReqSignUtil.getSign(
            mapOf(
                "token" to token,
                "error_type" to error_type,
                "error_code" to error_code,
                "error_msg" to error_msg,
                "ts" to ts
            )
        )
    ): ApiResponse1<String>

    /**
     * 延长TOKEN
     */
    @FormUrlEncoded
    @POST("/mapi/member/extendToken")
    suspend fun extendToken(
        @Field("token") token: String = CacheUtil.getUserToken(),
        @Field("ts") ts: String = (System.currentTimeMillis() / 1000).toString(),
        @Field("sign") sign: String = GetReqSignUtil.getSign(
            mapOf(
                "token" to token,
                "ts" to ts
            )
        )
    ): ApiResponse1<String>

    /**
     * 收藏的游戏列表
     * @param page_size 分页长度
     *  @param page_index 分页数
     */
    @FormUrlEncoded
    @POST("/mapi/game/gameList")
    suspend fun gameList(
        @Field("page_size") page_size: Int,
        @Field("page_index") page_index: Int,
        @Field("game_tag") game_tag: String,
        @Field("ts") ts: String = (System.currentTimeMillis() / 1000).toString(),
        @Field("sign") sign: String = GetReqSignUtil.getSign(
            mapOf(
                "page_size" to page_size,
                "page_index" to page_index,
                "game_tag" to game_tag,
                "ts" to ts
            )
        )
    ): ApiResponse1<MutableList<SigSerGameListBean>>

    /**
     * 多服游戏列表
     * @param page_size 分页长度
     * @param page_index 分页数
     */
    @FormUrlEncoded
    @POST("/mapi/game/gameMultipleList")
    suspend fun gameMultipleList(
        @Field("page_size") page_size: Int,
        @Field("page_index") page_index: Int,
        @Field("game_tag") game_tag: String,
        @Field("ts") ts: String = (System.currentTimeMillis() / 1000).toString(),
        @Field("sign") sign: String = GetReqSignUtil.getSign(
            mapOf(
                "page_size" to page_size,
                "page_index" to page_index,
                "game_tag" to game_tag,
                "ts" to ts
            )
        )
    ): ApiResponse1<MutableList<MulSerGameListBean>>

    /**
     * 记录游戏匹配错误
     * @param game_zone_id 游戏专区ID(分区分服)
     *  @param game_sign md5校验
     */
    @FormUrlEncoded
    @POST("/mapi/report/gameSignMd5ErrorLog")
    suspend fun gameSignMd5ErrorLog(
        @Field("game_zone_id") game_zone_id: String,
        @Field("game_sign") game_sign: String,
        @Field("token") token: String = CacheUtil.getUserToken(),
        @Field("ts") ts: String = (System.currentTimeMillis() / 1000).toString(),
        @Field("sign") sign: String = GetReqSignUtil.getSign(
            mapOf(
                "token" to token,
                "game_zone_id" to game_zone_id,
                "game_sign" to game_sign,
                "ts" to ts
            )
        )
    ): ApiResponse1<String>

    /**
     * 记录游戏MD5匹配成功/失败
     */
    @FormUrlEncoded
    @POST("/mapi/report/gameSignMd5Log")
    suspend fun gameSignMd5Log(
        @Field("game_zone_id") game_zone_id: String?,
        @Field("game_sign") game_sign: String?,
        @Field("ts") ts: String = (System.currentTimeMillis() / 1000).toString(),
        @Field("sign") sign: String = GetReqSignUtil.getSign(
            mapOf(
                "game_zone_id" to game_zone_id,
                "game_sign" to game_sign,
                "ts" to ts
            )
        )
    ): ApiResponse1<String>

    /**
     *获取游戏区服
     */
    @FormUrlEncoded
    @POST("/mapi/server/getAreaList")
    suspend fun getAreaList(
        @Field("ts") ts: String = (System.currentTimeMillis() / 1000).toString(),
        @Field("sign") sign: String = GetReqSignUtil.getSign(
            mapOf(
                "ts" to ts
            )
        )
    ): ApiResponse1<AreaListBean>

    /**
     * 玩家的banner列表
     */
    @FormUrlEncoded
    @POST("/mapi/ad/adList")
    suspend fun getBanner(
        @Field("ts") ts: String = (System.currentTimeMillis() / 1000).toString(),
        @Field("sign") sign: String = GetReqSignUtil.getSign(
            mapOf(
                "ts" to ts
            )
        )
    ): ApiResponse1<MutableList<BannerBean>>

    /**
     * 整体配置
     */
    @FormUrlEncoded
    @POST("/mapi/config/getConfig")
    suspend fun getConfig(
        @Field("ts") ts: String = (System.currentTimeMillis() / 1000).toString(),
        @Field("sign") sign: String = GetReqSignUtil.getSign(
            mapOf(
                "ts" to ts
            )
        )
    ): ApiResponse1<AppConfigBean>

    /**
     * 获取优惠券列表
     */
    @FormUrlEncoded
    @POST("/mapi/member/vouchers")
    suspend fun getDiscountList(
        @Field("ts") ts: String = (System.currentTimeMillis() / 1000).toString(),
        @Field("token") token: String = CacheUtil.getUserToken(),
        @Field("sign") sign: String = GetReqSignUtil.getSign(
            mapOf(
                "token" to token,
                "ts" to ts
            )
        )
    ): ApiResponse1<DiscountBeanList>

    /**
     * 游戏详情接口(单服)
     * @param game_zone_id 游戏专区ID(分区分服)
     */
    @FormUrlEncoded
    @POST("/mapi/game/getGameInfo")
    suspend fun getGameInfo(
        @Field("game_zone_id") game_zone_id: String?,
        @Field("ts") ts: String = (System.currentTimeMillis() / 1000).toString(),
        @Field("sign") sign: String = GetReqSignUtil.getSign(
            mapOf(
                "game_zone_id" to game_zone_id,
                "ts" to ts
            )
        )
    ): ApiResponse1<GameDetailBean>

    /**
     * 通过包名获取配置(单服)
     * @param game_names 游戏名逗号隔开
     */
    @FormUrlEncoded
    @POST("/mapi/game/getGamesByName")
    suspend fun getGamesByName(
        @Field("game_names") game_names: String,
        @Field("ts") ts: String = (System.currentTimeMillis() / 1000).toString(),
        @Field("sign") sign: String = GetReqSignUtil.getSign(
            mapOf(
                "game_names" to game_names,
                "ts" to ts
            )
        )
    ): ApiResponse1<LocalGameListBean>

    /**
     *  获取线路列表
     * @param game_zone_id 游戏专区ID(分区分服)
     * @param server_id  区服ID
     * @param mode 模式  acc为加速 gav为游戏安全
     * @param ping_info ping值
     * @param longitude 经纬度
     * @param latitude 经纬度
     */
    @FormUrlEncoded
    @POST("/mapi/server/getLines")
    suspend fun getLines(
        @Field("game_zone_id") game_zone_id: String?,
        @Field("server_id") server_id: String?,
        @Field("mode") mode: String?,
        @Field("ping_info") ping_info: String?,
        @Field("longitude") longitude: String?,
        @Field("latitude") latitude: String?,
        @Field("token") token: String = CacheUtil.getUserToken(),
        @Field("ts") ts: String = (System.currentTimeMillis() / 1000).toString(),
        @Field("sign") sign: String = GetReqSignUtil.getSign(
            mapOf(
                "token" to token,
                "game_zone_id" to game_zone_id,
                "server_id" to server_id,
                "mode" to mode,
                "ping_info" to ping_info,
                "longitude" to longitude,
                "latitude" to latitude,
                "ts" to ts
            )
        )
    ): ApiResponse1<GameLineListBean>

    /**
     *  获取线路列表
     * @param game_zone_id 游戏专区ID(分区分服)
     * @param server_id  区服ID
     * @param mode 模式  acc为加速 gav为游戏安全
     * @param ping_info ping值
     */
    @FormUrlEncoded
    @POST("/mapi/server/getLines")
    suspend fun getLinesNoLocation(
        @Field("game_zone_id") game_zone_id: String?,
        @Field("server_id") server_id: String?,
        @Field("mode") mode: String?,
        @Field("ping_info") ping_info: String?,
        @Field("token") token: String = CacheUtil.getUserToken(),
        @Field("ts") ts: String = (System.currentTimeMillis() / 1000).toString(),
        @Field("sign") sign: String = GetReqSignUtil.getSign(
            mapOf(
                "token" to token,
                "game_zone_id" to game_zone_id,
                "server_id" to server_id,
                "mode" to mode,
                "ping_info" to ping_info,
                "ts" to ts
            )
        )
    ): ApiResponse1<GameLineListBean>

    /**
     *  获取手机号
     * @param mob_md5 以timestamp做密钥，以SHA256算法实现access_id/access_token/ok_token的摘要值，其中timestamp与公示的unix时间戳一致；
     * @param mob_operator 本机认证token
     * @param mob_phoneoperator 该token用来获取手机掩码信息
     * @param mob_optoken 获取手机掩码信息的token
     * @param mob_token 获取手机掩码信息存放返回的token
     */
    @FormUrlEncoded
    @POST("/mapi/member/getPhone")
    suspend fun getMobPhone(
        @Field("mob_md5") mob_md5: String?,
        @Field("mob_operator") mob_operator: String?,
        @Field("mob_phoneoperator") mob_phoneoperator: String?,
        @Field("mob_optoken") mob_optoken: String?,
        @Field("mob_token") mob_token: String?,
        @Field("ts") ts: String = (System.currentTimeMillis() / 1000).toString(),
        @Field("sign") sign: String = GetReqSignUtil.getSign(
            mapOf(
                "ts" to ts,
                "mob_md5" to mob_md5,
                "mob_operator" to mob_operator,
                "mob_phoneoperator" to mob_phoneoperator,
                "mob_optoken" to mob_optoken,
                "mob_token" to mob_token
            )
        )
    ): ApiResponse1<MobInfoBean>

    /**
     *  获取首页底部广告
     */
    @FormUrlEncoded
    @POST("/mapi/ad/getPopad")
    suspend fun getPopAd(
        @Field("token") token: String = CacheUtil.getUserToken(),
        @Field("ts") ts: String = (System.currentTimeMillis() / 1000).toString(),
        @Field("sign") sign: String = GetReqSignUtil.getSign(
            mapOf(
                "token" to token,
                "ts" to ts
            )
        )
    ): ApiResponse1<MutableList<AdBeans>>

    /**
     * 获取会员套餐
     */
    @FormUrlEncoded
    @POST("/mapi/product/getProductList")
    suspend fun getProductList(
        @Field("ts") ts: String = (System.currentTimeMillis() / 1000).toString(),
        @Field("sign") sign: String = GetReqSignUtil.getSign(
            mapOf(
                "ts" to ts
            )
        )
    ): ApiResponse1<ProductListBean>

    /**
     *  个人基本信息接口
     */
    @FormUrlEncoded
    @POST("/mapi/member/getUserInfo")
    suspend fun getUserInfo(
        @Field("token") token: String = CacheUtil.getUserToken(),
        @Field("ts") ts: String = (System.currentTimeMillis() / 1000).toString(),
        @Field("sign") sign: String = GetReqSignUtil.getSign(
            mapOf(
                "token" to token,
                "ts" to ts
            )
        )
    ): ApiResponse1<UserInfoBean>

    /**
     *  获取验证码
     * @param areacode 地区编码
     * @param objects 手机号或邮箱
     * @param type 0手机 1邮箱
     */
    @FormUrlEncoded
    @POST("/mapi/member/sendCode")
    suspend fun getVerifiCode(
        @Field("areacode") areacode: String?,
        @Field("objects") objects: String?,
        @Field("type") type: String?,
        @Field("ts") ts: String = (System.currentTimeMillis() / 1000).toString(),
        @Field("sign") sign: String = GetReqSignUtil.getSign(
            mapOf(
                "areacode" to areacode,
                "objects" to objects,
                "type" to type,
                "ts" to ts
            )
        )
    ): ApiResponse1<Any>

    /**
     *  忽略
     * @param ad_id 已忽略广告ID，逗号分隔
     */
    @FormUrlEncoded
    @POST("/mapi/ad/ignore")
    suspend fun ignorePopAd(
        @Field("ad_id") ad_id: String,
        @Field("token") token: String = CacheUtil.getUserToken(),
        @Field("ts") ts: String = (System.currentTimeMillis() / 1000).toString(),
        @Field("sign") sign: String = GetReqSignUtil.getSign(
            mapOf(
                "ad_id" to ad_id,
                "token" to token,
                "ts" to ts
            )
        )
    ): ApiResponse1<String>

    /**
     * 安装上报
     */
    @FormUrlEncoded
    @POST("/mapi/channel/install")
    suspend fun installReport(
        @Field("ts") ts: String = (System.currentTimeMillis() / 1000).toString(),
        @Field("sign") sign: String = GetReqSignUtil.getSign(
            mapOf(
                "ts" to ts
            )
        )
    ): ApiResponse1<String>

    /**
     *  登入
     * @param code 验证码
     *  @param objects 手机号码或者邮件
     *  @param password mob_optoken=mob时为流水号，否则为登录密码
     *  @param phone_key 当前号码掩码(mob_optoken=app时忽略)同objects
     *  @param type 用户登录方式 0短信登录(验证码) 1密码登录  2移动认证 3微信登录 4QQ登录 5苹果（iOS 13.0+ 可用） 6邮箱
     */
    @FormUrlEncoded
    @POST("/mapi/member/login")
    suspend fun login(
        @Field("code") code: String?,
        @Field("objects") objects: String?,
        @Field("password") password: String?,
        @Field("phone_key") phone_key: String?,
        @Field("type") type: String?,
        @Field("ts") ts: String = (System.currentTimeMillis() / 1000).toString(),
        @Field("sign") sign: String = GetReqSignUtil.getSign(
            mapOf(
                "code" to code,
                "objects" to objects,
                "password" to password,
                "phone_key" to phone_key,
                "type" to type,
                "ts" to ts
            )
        )
    ): ApiResponse1<UserLoginBean>

    /**
     * 退出登陆
     */
    @FormUrlEncoded
    @POST("/mapi/member/logout")
    suspend fun logout(
        @Field("token") token: String = CacheUtil.getUserToken(),
        @Field("ts") ts: String = (System.currentTimeMillis() / 1000).toString(),
        @Field("sign") sign: String = GetReqSignUtil.getSign(
            mapOf(
                "token" to token,
                "ts" to ts
            )
        )
    ): ApiResponse1<String>

    /**
     * GA点击下载
     */
    @FormUrlEncoded
    @POST("/mapi/game/gameDownload")
    suspend fun onClickDownload(
        @Field("server_name") server_name: String,
        @Field("game_id") game_id: String,
        @Field("game_name") game_name: String,
        @Field("game_zone_id") game_zone_id: String,
        @Field("token") token: String = CacheUtil.getUserToken(),
        @Field("ts") ts: String = (System.currentTimeMillis() / 1000).toString(),
        @Field("sign") sign: String = GetReqSignUtil.getSign(
            mapOf(
                "server_name" to server_name,
                "game_id" to game_id,
                "game_name" to game_name,
                "game_zone_id" to game_zone_id,
                "token" to token,
                "ts" to ts
            )
        )
    ): ApiResponse1<String>

    /**
     * 订单列表
     */
    @FormUrlEncoded
    @POST("/mapi/member/orderList")
    suspend fun orderList(
        @Field("token") token: String = CacheUtil.getUserToken(),
        @Field("ts") ts: String = (System.currentTimeMillis() / 1000).toString(),
        @Field("sign") sign: String = GetReqSignUtil.getSign(
            mapOf(
                "token" to token,
                "ts" to ts
            )
        )
    ): ApiResponse1<OrderListBean>

    /**
     * 暂停会员时间
     * @param action 0-开始暂停时间 1-结束暂停时;
     */
    @FormUrlEncoded
    @POST("/mapi/product/trigger")
    suspend fun pauseVipTime(
        @Field("action") action: String,
        @Field("token") token: String = CacheUtil.getUserToken(),
        @Field("ts") ts: String = (System.currentTimeMillis() / 1000).toString(),
        @Field("sign") sign: String = GetReqSignUtil.getSign(
            mapOf(
                "action" to action,
                "token" to token,
                "ts" to ts
            )
        )
    ): ApiResponse1<String>

    /**
     * 发起支付
     * @param pay_type 支付类型1支付宝  2微信 3钱包（由支付接口维护）
     */
    @FormUrlEncoded
    @POST("/mapi/order/pay")
    suspend fun pay(
        @Field("pay_type") pay_type: String?,
        @Field("money") money: String?,
        @Field("product_id") product_id: String?,
        @Field("is_discount") is_discount: String?,
        @Field("coupon_id") coupon_id: String?,
        @Field("is_check") is_check: String?,
        @Field("token") token: String = CacheUtil.getUserToken(),
        @Field("ts") ts: String = (System.currentTimeMillis() / 1000).toString(),
        @Field("sign") sign: String = GetReqSignUtil.getSign(
            mapOf(
                "token" to token,
                "pay_type" to pay_type,
                "money" to money,
                "product_id" to product_id,
                "is_discount" to is_discount,
                "coupon_id" to coupon_id,
                "is_check" to is_check,
                "ts" to ts
            )
        )
    ): ApiResponse1<PayOrderBean>

    /**
     *  ping反馈
     * @param speed ping值
     * @param dedicated_id 节点ID,逗号分隔
     * @param line_port 节点端口,逗号分隔
     * @param entrance_id 入口ID,逗号分隔
     * @param export_id 出口ID,逗号分隔
     */
    @FormUrlEncoded
    @POST("/mapi/member/pingLink")
    suspend fun pingLink(
        @Field("speed") speed: String,
        @Field("line_id") line_id: String = "",
        @Field("dedicated_id") dedicated_id: String = "",
        @Field("line_port") line_port: String = "",
        @Field("entrance_id") entrance_id: String = "",
        @Field("export_id") export_id: String = "",
        @Field("game_zone_id") game_zone_id: String = "",
        @Field("mode") mode: String = "",
        @Field("account") account: String = "",
        @Field("speed_times") speed_times: String = "",
        @Field("netflow") netflow: String = "",
        @Field("token") token: String = CacheUtil.getUserToken(),
        @Field("ts") ts: String = (System.currentTimeMillis() / 1000).toString(),
        @Field("sign") sign: String = GetReqSignUtil.getSign(
            mapOf(
                "token" to token,
                "speed" to speed,
                "line_id" to line_id,
                "dedicated_id" to dedicated_id,
                "line_port" to line_port,
                "entrance_id" to entrance_id,
                "export_id" to export_id,
                "game_zone_id" to game_zone_id,
                "mode" to mode,
                "account" to account,
                "speed_times" to speed_times,
                "netflow" to netflow,
                "ts" to ts
            )
        )
    ): ApiResponse1<String>

    /**
     *  查询订单
     * @param trade_order_no 三方支付订单号
     */
    @FormUrlEncoded
    @POST("/mapi/order/query")
    suspend fun query(
        @Field("trade_order_no") trade_order_no: String?,
        @Field("token") token: String = CacheUtil.getUserToken(),
        @Field("ts") ts: String = (System.currentTimeMillis() / 1000).toString(),
        @Field("sign") sign: String = GetReqSignUtil.getSign(
            mapOf(
                "token" to token,
                "trade_order_no" to trade_order_no,
                "ts" to ts
            )
        )
    ): ApiResponse1<OrderQueryBean>

    /**
     * 搜索游戏列表
     * @param game_tag 游戏标签（ACC传滴滴 GAV传光座）
     * @param keywords 搜索的游戏名
     */
    @FormUrlEncoded
    @POST("/mapi/game/searchGameList")
    suspend fun searchGameList(
        @Field("game_tag") game_tag: String,
        @Field("keywords") keywords: String,
        @Field("ts") ts: String = (System.currentTimeMillis() / 1000).toString(),
        @Field("sign") sign: String = GetReqSignUtil.getSign(
            mapOf(
                "game_tag" to game_tag,
                "keywords" to keywords,
                "ts" to ts
            )
        )
    ): ApiResponse1<MutableList<SigSerGameListBean>>

    /**
     * 设置密码
     * @param password 登录密码
     */
    @FormUrlEncoded
    @POST("/mapi/member/setPassword")
    suspend fun setPassword(
        @Field("password") password: String,
        @Field("token") token: String = CacheUtil.getUserToken(),
        @Field("ts") ts: String = (System.currentTimeMillis() / 1000).toString(),
        @Field("sign") sign: String = GetReqSignUtil.getSign(
            mapOf(
                "token" to token,
                "password" to password,
                "ts" to ts
            )
        )
    ): ApiResponse1<String>

    /**
     *  通知开始加速(开启加速、双加速)
     * @param line_id 节点ID
     * @param entrance_id 入口ID
     * @param export_id 出口ID
     * @param game_zone_id 游戏专区ID(分区分服)
     * @param port 节点端口
     * @param mode 模式  acc为加速 gav为游戏安全
     */
    @FormUrlEncoded
    @POST("/mapi/server/start")
    suspend fun speedStart(
        @Field("line_id") line_id: String?,
        @Field("entrance_id") entrance_id: String?,
        @Field("export_id") export_id: String?,
        @Field("game_zone_id") game_zone_id: String?,
        @Field("port") port: String?,
        @Field("mode") mode: String?,
        @Field("account") account: String?,
        @Field("token") token: String = CacheUtil.getUserToken(),
        @Field("ts") ts: String = (System.currentTimeMillis() / 1000).toString(),
        @Field("sign") sign: String = GetReqSignUtil.getSign(
            mapOf(
                "token" to token,
                "line_id" to line_id,
                "entrance_id" to entrance_id,
                "export_id" to export_id,
                "game_zone_id" to game_zone_id,
                "port" to port,
                "mode" to mode,
                "account" to account,
                "ts" to ts
            )
        )
    ): ApiResponse1<String>

    /**
     * 通知结束加速(停止加速、双加速)
     * @param line_id 节点ID,逗号分隔
     * @param game_zone_id 游戏专区ID(分区分服)
     * @param mode 加速模式 acc-加速 gav-双加速
     * @param os_info 系统版本信息（格式 操作系统|系统版本|设备型号|CPU型号|CPU核数|CPU频率|总内存）
     * @param lsp
     * @param memory_size
     * @param game_ips
     * @param acce_rcv_flow
     * @param acce_send_flow
     * @param cpu_count
     * @param cpu_model
     * @param stop_reason 加速结束原因（0-正常停加速，1-加速服务器断开退加速，2-加速ip变化退加速，3-切换节点退加速，4-程序异常退加速）
     */
    @FormUrlEncoded
    @POST("/mapi/server/endUp")
    suspend fun speedStop(
        @Field("line_id") line_id: String?,
        @Field("game_zone_id") game_zone_id: String?,
        @Field("mode") mode: String?,
        @Field("os_info") os_info: String = "",
        @Field("lsp") lsp: String = "",
        @Field("memory_size") memory_size: String = "",
        @Field("game_ips") game_ips: String = "",
        @Field("acce_rcv_flow") acce_rcv_flow: String = "",
        @Field("acce_send_flow") acce_send_flow: String = "",
        @Field("cpu_count") cpu_count: String = "",
        @Field("cpu_model") cpu_model: String = "",
        @Field("stop_reason") stop_reason: String = "",
        @Field("token") token: String = CacheUtil.getUserToken(),
        @Field("ts") ts: String = (System.currentTimeMillis() / 1000).toString(),
        @Field("sign") sign: String = GetReqSignUtil.getSign(
            mapOf(
                "token" to token,
                "line_id" to line_id,
                "game_zone_id" to game_zone_id,
                "mode" to mode,
                "os_info" to os_info,
                "lsp" to lsp,
                "memory_size" to memory_size,
                "game_ips" to game_ips,
                "acce_rcv_flow" to acce_rcv_flow,
                "acce_send_flow" to acce_send_flow,
                "cpu_count" to cpu_count,
                "cpu_model" to cpu_model,
                "stop_reason" to stop_reason,
                "ts" to ts
            )
        )
    ): ApiResponse1<String>

    /**
     * 上传日志档案
     */
    @Multipart
    @POST("/mapi/report/errorLogUpload")
    suspend fun uploadErrorReport(
        @Part log: MultipartBody.Part,
        @Query("save_name") save_name: String,
        @Query("token") token: String = CacheUtil.getUserToken(),
        @Query("ts") ts: String = (System.currentTimeMillis() / 1000).toString(),
        @Query("sign") sign: String = GetReqSignUtil.getSign(
            mapOf(
                "save_name" to save_name,
                "token" to token,
                "ts" to ts
            )
        )
    ): ApiResponse1<String>

    /**
     *  用户信息认证
     * @param really_name 真实姓名
     * @param id_card 身份证
     */
    @FormUrlEncoded
    @POST("/mapi/member/realNameAuth")
    suspend fun userAuth(
        @Field("really_name") really_name: String,
        @Field("id_card") id_card: String,
        @Field("ts") ts: String = (System.currentTimeMillis() / 1000).toString(),
        @Field("token") token: String = CacheUtil.getUserToken(),
        @Field("sign") sign: String = GetReqSignUtil.getSign(
            mapOf(
                "token" to token,
                "really_name" to really_name,
                "id_card" to id_card,
                "ts" to ts
            )
        )
    ): ApiResponse1<String>
}
