/*
 * Binds each Childfield to a grid cell, with the server name as text and a check mark shown only
 * while the entry is checked. The owning dialog decides which entry holds the flag.
 */
package com.lanleza.saibo.view.dialog.normalserver;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.lanleza.saibo.R;
import com.lanleza.saibo.bean.Childfield;

import java.util.List;

public class ServerConfigNormalAdapt extends CommonRecyclerAdapter<Childfield> {

    private Context context;

    /**
     * @param context 上下文
     * @param layoutResId   item 布局文件
     * @param dataList      数据的集合
     */
    public ServerConfigNormalAdapt(Context context, int layoutResId, List<Childfield> dataList) {
        super(context, layoutResId, dataList);
        this.context = context;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, Childfield item, final int position) {
        helper.setText(R.id.tv_text,item.getServer_name());

        helper.setVisible(R.id.rl_check,item.getChecked());


    }
}
