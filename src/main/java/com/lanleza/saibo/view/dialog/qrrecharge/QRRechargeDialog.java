/*
 * Shows a payment QR code with its amount and pay method, and closes it after a countdown.
 * setQRCodeInfo loads the image at payInfo through Glide, reads the QR text from it, and redraws
 * that text as a new QR bitmap with the launcher icon inside. The dialog shows itself only from
 * the load callback, then starts a Timer that counts down from 300 seconds and posts each tick to
 * the label. The listener hears false when the code appears and true when the close button or the
 * countdown closes it. onStop cancels the timer.
 */
package com.lanleza.saibo.view.dialog.qrrecharge;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanleza.saibo.R;
import com.lanleza.saibo.utils.ZxingUtil;

import java.util.Timer;
import java.util.TimerTask;

public class QRRechargeDialog extends Dialog {

    ImageView iv_qrcode;
    TextView tv_money, tv_pay_type,tv_timedown,tv_close;
    QRDialogListener qrDialogListener;
    public QRRechargeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_qrcode);
        tv_money = findViewById(R.id.tv_money);
        tv_pay_type = findViewById(R.id.tv_pay_type);
        tv_close = findViewById(R.id.tv_close);
        iv_qrcode = findViewById(R.id.iv_qrcode);
        tv_timedown = findViewById(R.id.tv_timedown);
        initView();
    }

    private void initView() {
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is null if the dialog is closed before setQRCodeInfo has run.
                if(qrDialogListener != null) qrDialogListener.onBuyCloseClick(true);
                QRRechargeDialog.this.dismiss();
            }
        });
    }

    public void setQRCodeInfo(String payType,String payInfo,String payMoney,QRDialogListener qrDialogListener) {
        this.qrDialogListener = qrDialogListener;
        // Resetting here lets a reused dialog count from 300 again instead of from the last run's
        // value.
        timeDown = 300;
        Bitmap logoBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_launcher);
        Glide.with(getContext()).asBitmap().load(payInfo).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                String qrtext =  ZxingUtil.getQRCodeText(bitmap);
                // This uses the parameter captured by the inner class, not the field.
                qrDialogListener.onBuyCloseClick(false);
                // show() must come before the setters below: the first show() runs onCreate, which
                // is where the views are looked up, so they are null until then.
                show();
                countDownTimer();
                tv_money.setText(payMoney);
                if(payType.equals("1")){
                    tv_pay_type.setText(getContext().getString(R.string.text_ali_qrbuy));
                }else {
                    tv_pay_type.setText(getContext().getString(R.string.text_wx_qrbuy));
                }
                // The code is rebuilt from the decoded text at 800 by 800 pixels, with the logo
                // sized by the 0.2 factor.
                iv_qrcode.setImageBitmap(ZxingUtil.createQRCodeBitmap(qrtext, 800, 800, "UTF-8", "H", "1", Color.BLACK, Color.WHITE, logoBitmap, 0.2f));
            }
        });
    }

    /**
     * Remaining seconds, decremented on the timer thread and read on the UI thread.
     */
    int timeDown = 300;

    /** Made for each countdown, as a cancelled Timer takes no new task. */
    Timer timer;
    /**
     * The first tick comes after one second, then one tick each second. Starting from 300, the
     * tick at 300 s brings the count to 0, and the tick at 301 s brings it to -1, which closes the
     * dialog.
     */
    private void countDownTimer(){
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                timeDown --;
                if(timeDown < 0){
                    timer.cancel();
                    if(qrDialogListener != null) qrDialogListener.onBuyCloseClick(true);
                    QRRechargeDialog.this.dismiss();
                }
                // The TimerTask runs on the Timer's own thread, so the label update is posted to
                // run on the view's UI thread.
                tv_timedown.post(new Runnable() {
                    @Override
                    public void run() {
                        tv_timedown.setText("("+timeDown+"s)");
                    }
                });
            }
        };
        timer.schedule(timerTask,1000,1000);
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Stops further ticks once the dialog is no longer visible, so a closed dialog does not go
        // on calling the listener.
        if (timer != null) timer.cancel();
    }
}
