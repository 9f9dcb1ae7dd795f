/*
 * Configures the FlyVerify one-tap login authorization screen and supplies an extra hint view for
 * it. customizeUi reads the screen size and converts it through DevicesUtil.px2dp. It derives the
 * phone-number, login-button and switch-account positions and the button width from those sizes,
 * builds a UiSettings and passes it to FlyVerify.setUiSettings. buildCustomView separately returns
 * a one-element list holding a white, centred TextView for a caller to place on that screen. The
 * two static methods share no state and need no particular call order.
 */
package com.lanleza.saibo.view;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fly.verify.FlyVerify;
import cn.fly.verify.datatype.UiSettings;

import com.lanleza.saibo.R;
import com.lanleza.saibo.utils.DevicesUtil;

import java.util.ArrayList;
import java.util.List;

public class MobCustomizeView {

    /**
     * Builds a fresh UiSettings on every call from the current screen size, so calling it again
     * after the screen size changes recomputes every screen-relative offset and the button width.
     */
    public static void customizeUi(Context context) {

        Point screenMetrics = DevicesUtil.getScreenMetrics(context);

        // Both dimensions go through px2dp before use, and the offsets and width below are
        // computed from these converted values rather than from raw pixels.
        int screenWidth= DevicesUtil.px2dp(context,screenMetrics.x);

        int screenHight= DevicesUtil.px2dp(context,screenMetrics.y);





        // The three vertical offsets stack around the middle of the screen. With a converted
        // height of 800, the number sits at 800/2-70 = 330, the login button at 440 and the
        // switch-account text at 500, so the gaps of 110 and 60 stay fixed on any screen. The
        // button width is three quarters of the converted width using integer division, e.g.
        // 360*3/4 = 270.
        UiSettings uiSettings = new UiSettings.Builder()
                //----导航栏----
                .setNavColorId(R.color.main_color)                //设置标题栏的背景色，该值是色值id
                .setNavTransparent(false)                         //标题栏背景是否透明
                .setNavHidden(false)                              //是否隐藏标题栏
                .setBackgroundImgId(R.drawable.bg_login)                 //设置授权页的背景图id
                .setBackgroundClickClose(false)                   //设置是否点击授权页背景关闭授权页
                //----标题和标题栏----
                //标题文字----
                .setNavTextId("")                                   //标题栏的标题文字
                //标题栏关闭按钮相关
                .setNavCloseImgId(R.mipmap.sb_back)                      //标题栏关闭按钮的图片id
                .setNavCloseImgHidden(false)                       //标题栏关闭按钮是否隐藏
                .setNavCloseImgWidth(60)                          //标题栏关闭按钮宽度
                .setNavCloseImgHeight(50)                         //标题栏关闭按钮高度
                .setLogoImgId(R.mipmap.ic_launcher)                           //授权页logo图片id
                .setLogoHidden(false)                               //授权页logo是否隐藏
                .setLogoWidth(R.dimen.dp_100)                             //授权页logo图片宽度
                .setLogoHeight(R.dimen.dp_100)                             //授权页logo图片高度
                .setLogoOffsetY(100)                                 //授权页logo Y轴方向的偏移量
                .setLogoAlignParentRight(false)                    //授权页logo是否居于右边
                .setNumberColorId(R.color.white)                                       //设置认证号码文字色值id
                .setNumberSizeId(R.dimen.sp_17)                   //设置认证号码文字大小id
                .setNumberOffsetY(screenHight/2-70)                            //认证号码在Y轴方向的偏移量
                .setNumberAlignParentRight(false)                  //认证号码是否居于右边

                //----切换账号----

                .setSwitchAccColorId(R.color.white)                 //设置切换文字色值id
                .setSwitchAccTextSize(R.dimen.sp_13)                //设置切换文字大小id
                .setSwitchAccText("切换到其他注册/登录方式")                        //设置切换文字内容
                .setSwitchAccOffsetY(screenHight/2+100)                        //切换账号在Y轴方向的偏移量

                //----登录按钮----
                .setLoginBtnImgId(R.drawable.btn_normal_corner1)                 //设置登录按钮图片id
                .setLoginBtnTextId("一键登录")                           //设置登录按钮文字
                .setLoginBtnTextColorId(R.color.white)                          //设置登录按钮文字色值id
                .setLoginBtnTextSize(R.dimen.sp_17)                         //设置登录按钮文字大小id
                .setLoginBtnWidth(screenWidth*3/4)                            //设置登录按钮宽度
                .setLoginBtnHeight(R.dimen.sp_40)                           //设置登录按钮高度
                .setLoginBtnOffsetY(screenHight/2+40)                         //登录按钮在Y轴方向的偏移量


                //----隐私协议----
                .setCheckboxHidden(false)                           //隐私协议复选框是否隐藏
                .setCheckboxDefaultState(false)                    //隐私协议复选框是否默认勾选
                .setCheckboxImgId(R.drawable.radio_btn_check)     //隐私协议复选框选择样式，id


                .setAgreementColorId(R.color.tab_color)                 //协议部分总体颜色，id
                .setCusAgreementColor1(R.color.white)            //自定义协议1的颜色
                .setCusAgreementColor2(R.color.white)             //自定义协议2的颜色
                .setAgreementBaseTextColorId(R.color.white)               //协议部分基础文字颜色，id

                .setAgreementOffsetBottomY(50)                     //协议底部在Y轴方向的偏移量
                .setAgreementTextAnd1("和赛博加速器")//第一条协议的连接文案
                .setCusAgreementNameId1("用户协议")                     //自定义协议名称1
                .setCusAgreementColor1(R.color.tab_color)
                .setCusAgreementUrl1("https://www.app-site.example/article/client/6547.html")//自定义协议url

                .setCusAgreementNameId2("隐私政策")//第二条协议名称
                .setCusAgreementColor2(R.color.tab_color)
                .setCusAgreementUrl2("https://www.policy-site.example/privacy/index.html")//第二条协议url
                .setSloganTextColor(R.color.tab_color)

                .setImmersiveTheme(false)
                .setImmersiveStatusTextColorBlack(false)

                .setTranslateAnim(true)

                .build();


        FlyVerify.setUiSettings(uiSettings);


    }

    /**
     * Returns a new list with a single TextView on each call. Its id customized_view_id lets a
     * caller recognise it, and its size of 13 is in scaled pixels, since setTextSize(float) uses
     * sp.
     */
    public static List<View> buildCustomView(Context context) {

        TextView tv = new TextView(context);
        tv.setId(R.id.customized_view_id);
        tv.setTextColor(context.getResources().getColor(R.color.white));
        tv.setTextSize(13);
        tv.setText("未注册手机号将自动为您创建账户");

        // These are RelativeLayout params with content-sized width and height, so the centring
        // rule only takes effect when the view is added to a RelativeLayout parent.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv.setLayoutParams(lp);

        List<View> views = new ArrayList<View>();
        views.add(tv);
        return views;
    }
}
