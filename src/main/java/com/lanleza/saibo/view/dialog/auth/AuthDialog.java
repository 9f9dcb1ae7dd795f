/*
 * Shows a full-width dialog that the user cannot cancel, which collects a real name and an ID card
 * number and passes both, trimmed, to the main activity's authUser. onCreate binds the views and
 * then calls initView, which wires the close and agree clicks. Both handlers hide the soft
 * keyboard through the owning activity's input method service.
 */
package com.lanleza.saibo.view.dialog.auth;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lanleza.saibo.R;
import com.lanleza.saibo.utils.CacheUtil;

public class AuthDialog extends Dialog {
    private Activity activity;
    EditText etname;
    RelativeLayout tvAgree;
    EditText etcardid;
    Button btn_close;
    /**
     * The activity is kept because both click handlers get the InputMethodManager from it.
     */
    public AuthDialog(Activity activity, int theme) {
        super(activity, theme);
        this.activity = activity;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_auth);
        Window window = this.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // Back presses and outside taps no longer close the dialog, so btn_close is the only way
        // out.
        setCancelable(false);
        etname = findViewById(R.id.etname);
        tvAgree = findViewById(R.id.tv_agree);
        etcardid = findViewById(R.id.etcardid);
        btn_close = findViewById(R.id.btn_close);
        // Must come after the findViewById calls, or the listeners would be attached to null
        // views.
        initView();
    }
    private void initView() {
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                View v = getCurrentFocus(); // 得到当前界面的焦点视图
                if (v != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 若焦点视图已经有绑定的输入法先关闭
                }
                dismiss();
            }
        });
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The raw text is checked before trimming, so a name of only spaces passes here
                // and reaches authUser as an empty string.
                if (TextUtils.isEmpty(etname.getText())) {
                    Toast.makeText(getContext(), "请输入您的真实姓名！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(etcardid.getText())) {
                    Toast.makeText(getContext(), "请输入您的身份证号信息！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog stays open after submitting; it is only dismissed through btn_close.
                CacheUtil.Companion.getMainActivity()
                        .authUser(etname.getText().toString().trim(),etcardid.getText().toString().trim());
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                View v = getCurrentFocus(); // 得到当前界面的焦点视图
                if (v != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 若焦点视图已经有绑定的输入法先关闭
                }
            }
        });
    }
}
