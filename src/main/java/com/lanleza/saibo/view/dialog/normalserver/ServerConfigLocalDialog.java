/*
 * Lets the user choose one zone of a game from a three-column grid and start with it. The
 * constructor takes the zone list from the game item by reference. initView fills in the title and
 * the button state, and initData then wires the clicks and builds the grid, so it depends on
 * initView's views. Picking a cell keeps exactly one zone checked and reports it with its position
 * through onServerClick, leaving the dialog open. The speed button reports the selected zone and
 * closes the dialog.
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
import com.lanleza.saibo.bean.GameZone;
import com.lanleza.saibo.bean.LocalGameListBeanItem;
import com.lanleza.saibo.view.BaseDialog;

import java.util.List;

public class ServerConfigLocalDialog extends BaseDialog {

    private RecyclerView recyleview;
    private Button btn_speed;
    private ServerConfigLocalAdapt adapt;
    private List<GameZone> data ;
    private ImageView ivClose;
    /**
     * The selected zone. It is seeded from the game item's current zone index in initrecyleview
     * and then replaced on each cell click.
     */
    private GameZone serverConfigBean;
    private ServerConfigLocalDialogListener serverConfigLocalDialogListener;
    private Context context;
    private TextView tvGameName;
    private LocalGameListBeanItem localGameListBeanItem;


    public ServerConfigLocalDialog(Context context,LocalGameListBeanItem localGameListBeanItem, ServerConfigLocalDialogListener serverConfigLocalDialogListener) {
        super(context);
        this.context = context;
        this.localGameListBeanItem = localGameListBeanItem;
        data = localGameListBeanItem.getGame_zones();
        this.serverConfigLocalDialogListener = serverConfigLocalDialogListener;
    }


    @Override
    protected View initView() {
        View view  = View.inflate(getContext(), R.layout.dialog_server_config,null);
        recyleview = view.findViewById(R.id.recyleview);
        ivClose = view.findViewById(R.id.iv_close);
        btn_speed = view.findViewById(R.id.btn_speed);
        tvGameName = view.findViewById(R.id.tv_game_name);
        // TextUtils.isEmpty treats null and empty the same way, so the alias is used only when it
        // has text. For example, an empty alias with name Foo gives (Foo).
        String gameName = TextUtils.isEmpty(localGameListBeanItem.getAlias_name()) ? localGameListBeanItem.getName()  : localGameListBeanItem.getAlias_name();
        tvGameName.setText("("+gameName+")");

        // Disables the speed button when the game item reports speed as not enabled. A disabled
        // button does not deliver clicks, so onSpeedClick cannot fire.
        setSpeedStatus(localGameListBeanItem.getSpeed_enable());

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

    /**
     * Public so callers can change the button's state later. It works only after initView has
     * assigned btn_speed.
     */
    public void setSpeedStatus(boolean isUse){
        btn_speed.setEnabled(isUse);
    }

    private void initClick(){
        btn_speed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the zone that is selected when the click happens, then closes the
                // dialog.
                if (serverConfigLocalDialogListener != null) serverConfigLocalDialogListener.onSpeedClick(serverConfigBean);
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
        adapt = new ServerConfigLocalAdapt(context,R.layout.item_select_server,data);

        // The current zone index must be a valid position in the zone list, or data.get throws.
        // The flag is set before the adapter is attached, so the first bind already shows the
        // mark.
        serverConfigBean = data.get(localGameListBeanItem.getCurrentZoneIndex());
        serverConfigBean.setChecked(true);

        recyleview.setAdapter(adapt);
        // setLayoutManager replaces the earlier linear manager, so this grid lays out the cells,
        // three per row. Counting from 0, position 4 sits in row 1, column 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),3,GridLayoutManager.VERTICAL,false);
        recyleview.setLayoutManager(gridLayoutManager);

        adapt.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                // An empty list closes the dialog instead of indexing it.
                if (data.size() == 0) {
                    dismiss();
                    return;
                }
                // Unchecks the previous selection, including the seeded zone, before the clicked
                // cell is checked.
                resetAllData();
                serverConfigBean = data.get(position);
                serverConfigBean.setChecked(true);
                adapt.notifyItemChanged(position);
                if (serverConfigLocalDialogListener != null)
                    serverConfigLocalDialogListener.onServerClick(serverConfigBean ,position);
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
     * Unchecks every checked zone and refreshes only the rows whose flag changed.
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
