/*
 * Shows a full-width bar with delete and select buttons, forwards their clicks to a
 * DownEditListener, and leaves the screen behind undimmed and touchable. initView builds the
 * window and finds the buttons, and initData then wires the clicks, so it needs initView to have
 * run first. setTextShow switches the select button's label between select-all and cancel-all.
 */
package com.lanleza.saibo.view.dialog.downedit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.lanleza.saibo.R;
import com.lanleza.saibo.base_library.common.ViewExtKt;
import com.lanleza.saibo.view.BaseDialog;

public class DownEditDialog extends BaseDialog {

    private Button btn_delete;
    private Button btn_select;
    private DownEditListener downEditListener;
    private boolean selectAll = true;
    private Context context;

    public DownEditDialog(Context context, DownEditListener downEditListener) {
        super(context);
        this.context = context;
        this.downEditListener = downEditListener;
    }



    @Override
    protected View initView() {

        // A zero dim amount together with clearing the dim flag keeps the content behind the bar
        // fully visible.
        getWindow().setDimAmount(0);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        View view  = View.inflate(getContext(), R.layout.dialog_down_edit,null);
        btn_delete = view.findViewById(R.id.btn_delete);
        btn_select = view.findViewById(R.id.btn_select);



        // Zero decor padding together with a MATCH_PARENT width lets the bar span the screen from
        // edge to edge.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Assigning flags replaces the whole flags field instead of adding to it. With
        // FLAG_NOT_TOUCH_MODAL, touches outside the bar pass to the window behind it.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        return view;
    }

    @Override
    protected void initData() {
        initClick();
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }

    private void initClick(){
        // A Kotlin function called from Java must return a value, so each handler returns null.
        // The null check lets the dialog run without a callback.
        ViewExtKt.clickNoRepeat(btn_delete, 400L, view -> {
            if (downEditListener != null) downEditListener.onDeleteClick();
            return null;
        });
        ViewExtKt.clickNoRepeat(btn_select, 400L, view -> {
            if (downEditListener != null) downEditListener.onSelcetClick();
            return null;
        });


    }

    /**
     * Works only after initView, because btn_select is null before that. True shows the cancel-all
     * label and false shows the select-all label.
     */
    public void setTextShow(boolean isSelected){
        if(isSelected){
            btn_select.setText(context.getString(R.string.text_cancel_all));
        }else {
            btn_select.setText(context.getString(R.string.text_select_all));
        }
    }



}
