/*
 * Lets the user choose one Childfield of a multi-server game from a three-column grid and start
 * with it. The list comes from the game bean by reference, so changes to the checked flags are
 * visible to the holder of that bean. initView sets the title and enables or disables the speed
 * button, and initData then wires the clicks and the grid, so it depends on the views found in
 * initView. A cell click keeps exactly one entry checked and reports it with its position. The
 * speed button reports the selection and dismisses.
 */
package com.lanleza.saibo.view.dialog.normalserver;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.classic.adapter.CommonRecyclerAdapter;
import com.lanleza.saibo.R;
import com.lanleza.saibo.bean.Childfield;
import com.lanleza.saibo.bean.MulSerGameListBean;
import com.lanleza.saibo.view.BaseDialog;

import java.util.List;

public class ServerConfigNormalDialog extends BaseDialog {

    private RecyclerView recyleview;
    private Button btn_speed;
    private ServerConfigNormalAdapt adapt;
    private List<Childfield> data ;
    private ImageView ivClose;
    /**
     * The selected entry. It starts at the bean's current zone index and is replaced on every cell
     * click.
     */
    private Childfield serverChildfield;
    private ServerConfigNormalDialogListener serverConfigNormalDialogListener;
    private MulSerGameListBean mulSerGameListBean;
    private TextView tvGameName;
    private Context context;


    public ServerConfigNormalDialog(Context context,  MulSerGameListBean mulSerGameListBean, ServerConfigNormalDialogListener serverConfigNormalDialogListener) {
        super(context);
        this.context = context;
        this.mulSerGameListBean = mulSerGameListBean;
        data = mulSerGameListBean.getChildfield();
        this.serverConfigNormalDialogListener = serverConfigNormalDialogListener;
    }

    @Override
    protected View initView() {
        View view  = View.inflate(getContext(), R.layout.dialog_server_config,null);
        recyleview = view.findViewById(R.id.recyleview);
        ivClose = view.findViewById(R.id.iv_close);
        btn_speed = view.findViewById(R.id.btn_speed);
        tvGameName = view.findViewById(R.id.tv_game_name);

        // The alias wins only when it is non-null and non-empty; otherwise the name is used, so
        // alias empty and name Bar show as (Bar).
        String gameName = TextUtils.isEmpty(mulSerGameListBean.getAlias_name()) ? mulSerGameListBean.getName()  : mulSerGameListBean.getAlias_name();
        tvGameName.setText("("+gameName+")");
        // A false speed flag disables the button, so its click handler cannot run for that game.
        setSpeedStatus(mulSerGameListBean.getSpeed_enable());

        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        return view;
    }

    /**
     * Callable later to change the button, but only once initView has set btn_speed.
     */
    public void setSpeedStatus(boolean isUse){
        btn_speed.setEnabled(isUse);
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
                // Passes whatever entry is selected at that moment, then closes the dialog.
                if (serverConfigNormalDialogListener != null) serverConfigNormalDialogListener.onSpeedClick(serverChildfield);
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
        adapt = new ServerConfigNormalAdapt(context,R.layout.item_select_server,data);

        // getCurrentZoneIndex must fall inside the list, or data.get throws. The entry is checked
        // before setAdapter so its mark appears on the first bind.
        serverChildfield = data.get(mulSerGameListBean.getCurrentZoneIndex());
        serverChildfield.setChecked(true);
        recyleview.setAdapter(adapt);
        // This grid replaces the linear manager set above, so cells are laid out three to a row.
        // For example, with 7 entries the rows hold 3, 3 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),3,GridLayoutManager.VERTICAL,false);
        recyleview.setLayoutManager(gridLayoutManager);

        adapt.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                // With an empty list the click closes the dialog instead of reading an entry.
                if (data.size() == 0) {
                    dismiss();
                    return;
                }
                // Clearing every flag first guarantees that only the clicked entry is checked
                // afterwards, including when the seeded entry is the one that gets unchecked.
                resetAllData();
                serverChildfield = data.get(position);
                serverChildfield.setChecked(true);
                adapt.notifyItemChanged(position);
                if (serverConfigNormalDialogListener != null)
                    serverConfigNormalDialogListener.onServerClick(serverChildfield,position);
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
     * Walks the whole list and, for each checked entry, unchecks it and refreshes just that row.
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
