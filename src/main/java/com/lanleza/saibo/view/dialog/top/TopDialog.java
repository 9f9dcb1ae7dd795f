/*
 * A cancelable dialog pinned to the top of the screen at full width, with a transparent background
 * and its own window animation, that shows one line of text set by the caller. The window is set
 * up in the constructor, while the content view is inflated in onCreate.
 */
package com.lanleza.saibo.view.dialog.top;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanleza.saibo.R;

public class TopDialog extends Dialog {

    public TopDialog(Context context) {
        super(context, R.style.TopDialogTheme);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        getWindow().setGravity(Gravity.TOP);// 指明对话框在父界面中的位置

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        getWindow().setWindowAnimations(R.style.TopDialogAnimation);// 设置窗口动画
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permisstip);
        tvContent = findViewById(R.id.tv_content);
        setCancelable(true);
    }

    TextView tvContent;

    /**
     * tvContent is assigned only in onCreate, which Dialog runs on the first show(), so calling
     * this before show() throws a NullPointerException.
     */
    public void setContentText(String s) {
        tvContent.setText(s);
    }
}
