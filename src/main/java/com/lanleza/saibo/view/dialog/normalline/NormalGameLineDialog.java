/*
 * Lets the user pick one Line from a vertical list and start with it. The dialog keeps the
 * caller's list by reference, so the checked flags it sets on Line objects are visible to the
 * caller. Clicking a row clears every other checked row, checks the new one and reports it through
 * onLineItemClick without closing the dialog. The speed button reports the current line and then
 * closes. initData wires views that initView finds, so initView must run first.
 */
package com.lanleza.saibo.view.dialog.normalline;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.classic.adapter.CommonRecyclerAdapter;
import com.lanleza.saibo.R;
import com.lanleza.saibo.bean.Line;
import com.lanleza.saibo.view.BaseDialog;

import java.util.List;

public class NormalGameLineDialog extends BaseDialog {

    private RecyclerView recyleview;
    private Button btn_speed;
    private NormalLineAdapt adapt;
    private List<Line> data ;
    private ImageView ivClose;
    /**
     * Starts as the line passed to the constructor and is replaced on each row click. The speed
     * button reports this value.
     */
    private Line curLineBean;
    private GameLineListener gameLineListener;
    private Context context;

    public NormalGameLineDialog(Context context, List data, Line curLineBean, GameLineListener gameLineListener) {
        super(context);
        this.context = context;
        this.data = data;
        this.curLineBean = curLineBean;
        this.gameLineListener = gameLineListener;
    }

    @Override
    protected View initView() {
        View view  = View.inflate(getContext(), R.layout.dialog_speedline_config,null);
        recyleview = view.findViewById(R.id.recyleview);
        ivClose = view.findViewById(R.id.iv_close);
        btn_speed = view.findViewById(R.id.btn_speed);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        return view;
    }

    @Override
    protected void initData() {
        initClick();
        initrecyleview();
    }

    private void initClick(){
        btn_speed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the chosen line before dismissing. If no row has been clicked, this is
                // still the line given to the constructor.
                if (gameLineListener != null) gameLineListener.onSpeedClick(curLineBean);
                dismiss();
            }
        });
    }

    private void initrecyleview(){
        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext());
        //设置RecyclerView 布局
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyleview.setLayoutManager(layoutManager);
        //设置Item增加、移除动画
        recyleview.setItemAnimator(new DefaultItemAnimator());
        //设置Adapter
        adapt = new NormalLineAdapt(context,R.layout.item_line,data);
        recyleview.setAdapter(adapt);
        adapt.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                // An empty list closes the dialog instead of indexing into it.
                if (data.size() == 0) {
                    dismiss();
                    return;
                }
                // Clearing first leaves exactly one row checked after the click. For example, with
                // row 1 checked and row 3 clicked, row 1 is unchecked and refreshed, then row 3 is
                // checked and refreshed.
                resetAllData();
                if (data.size() == 0) {
                    dismiss();
                    return;
                }
                curLineBean = data.get(position);
                curLineBean.setChecked(true);
                adapt.notifyItemChanged(position);
                if(gameLineListener != null) gameLineListener.onLineItemClick(curLineBean);
            }
        });


        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }


    /**
     * Unchecks every checked line and refreshes only those rows, so unchanged rows are not
     * rebound.
     */
    private void resetAllData(){
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getChecked()){
                data.get(i).setChecked(false);
                adapt.notifyItemChanged(i);
            }
        }
    }
}
