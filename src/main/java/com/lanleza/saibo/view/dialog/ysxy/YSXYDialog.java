/*
 * Consent dialog for the user agreement, privacy policy and SDK terms. Declining finishes the host
 * activity. Agreeing clears the first-launch flag in MMKV, tells the SplashActivity to continue
 * and closes the dialog. Each of the three rows opens its document as a titled web page through
 * the activity.
 */
package com.lanleza.saibo.view.dialog.ysxy;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanleza.saibo.R;
import com.lanleza.saibo.SplashActivity;
import com.tencent.mmkv.MMKV;

public class YSXYDialog extends Dialog {
    private Activity activity;
    RelativeLayout tvCancal, tvAgree;
    TextView tvYhxy, tvYszc, tvSdk;
    private RelativeLayout rlYhxy, rlYszc, rlSdk;

    /**
     * The activity must be a SplashActivity, because the click handlers cast it; any other
     * activity fails with a ClassCastException on the first agree or document click.
     */
    public YSXYDialog(Activity context, int theme) {
        super(context, theme);
        this.activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ysxy);
        tvCancal = findViewById(R.id.tv_cancal);
        tvAgree = findViewById(R.id.tv_agree);
        tvYhxy = findViewById(R.id.tv_yhxy);
        tvYszc = findViewById(R.id.tv_yszc);
        tvSdk = findViewById(R.id.tv_sdk);
        rlYhxy = findViewById(R.id.rl_yhxy);
        rlYszc = findViewById(R.id.rl_yszc);
        rlSdk = findViewById(R.id.rl_sdk);
        initView();
    }

    private void initView() {
        // Declining does not dismiss the dialog itself; it only finishes the activity it belongs
        // to.
        tvCancal.setOnClickListener(v -> {

            activity.finish();
        });
        tvAgree.setOnClickListener(v -> {

            // The flag is saved before initYSHG(true) runs, so it stays false even if that call
            // throws.
            MMKV.defaultMMKV().putBoolean("app_first", false);
            ((SplashActivity)activity).initYSHG(true);
            dismiss();
        });

        rlYhxy.setOnClickListener(v -> {


            ((SplashActivity)activity).openWebFragment("https://www.appvendor.example/article/client/6547.html","赛博用户协议");
        });

        rlYszc.setOnClickListener(v -> {
            ((SplashActivity)activity).openWebFragment("https://www.gamesite.example/privacy/index.html","赛博隐私协议");

        });

        rlSdk.setOnClickListener(v -> {
            ((SplashActivity)activity).openWebFragment("https://www.appvendor.example/article/client/6701.html","赛博SDK协议");

        });
    }
}
