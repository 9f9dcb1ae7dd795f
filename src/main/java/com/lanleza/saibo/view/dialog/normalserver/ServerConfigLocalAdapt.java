/*
 * Binds each GameZone to a grid cell that shows its server name. The check mark is visible only
 * while the zone's checked flag is set. Which zone holds that flag is decided by the dialog that
 * owns the list.
 */
package com.lanleza.saibo.view.dialog.normalserver;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.lanleza.saibo.R;
import com.lanleza.saibo.bean.GameZone;

import java.util.List;

public class ServerConfigLocalAdapt extends CommonRecyclerAdapter<GameZone> {

    private Context context;

    /**
     * @param context 上下文
     * @param layoutResId   item 布局文件
     * @param dataList      数据的集合
     */
    public ServerConfigLocalAdapt(Context context, int layoutResId, List<GameZone> dataList) {
        super(context, layoutResId, dataList);
        this.context = context;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, GameZone item, final int position) {
        helper.setText(R.id.tv_text,item.getServer_name());

        helper.setVisible(R.id.rl_check,item.getChecked());


    }
}
