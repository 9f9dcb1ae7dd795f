/*
 * Shows a centered waiting dialog with the loading_dialog style and an optional tip text. The back
 * key cancels it, but a touch outside does not. The dialog is its own cancel listener, and that
 * listener does nothing, so cancelling just closes it. The tip is given in the constructor and can
 * be changed later with setTips.
 */
package com.lanleza.saibo.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanleza.saibo.R;

/**
 * 自定义等待框
 */
public class CustomProgressDialog extends Dialog implements
        DialogInterface.OnCancelListener {
    private String tips;
    private TextView tipTxtView;
    private Context mContext;

    public CustomProgressDialog(Context context, String progressTips) {
        super(context, R.style.loading_dialog);
        tips = progressTips;
        this.mContext = context;
    }

    /**
     * tipTxtView is assigned only in onCreate, so calling this before the dialog is first shown
     * throws NullPointerException.
     */
    public void setTips(String progressTips) {
        tips = progressTips;
        tipTxtView.setText(progressTips);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before content is set, or the framework throws, so it
        // comes before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress);
        tipTxtView = findViewById(R.id.pd_tips);

        // With a null or empty tip, the text view keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(tips)) {
            tipTxtView.setText(tips);
        }

        // 按返回键是否取消
        setCancelable(true);
        // 设置触摸dialog外围是否取消
        setCanceledOnTouchOutside(false);
        // Because onCancel is empty, a back-key cancel only closes the dialog and triggers no
        // other action.
        setOnCancelListener(this);
        // 设置窗口管理器加载的window
        Window dialogWindow = getWindow();
        // 得到加载窗口的参数直接改变参数来完成特效就好了
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The gravity is set on the window, and the unchanged attributes are written back to it.
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
