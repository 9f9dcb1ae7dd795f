/*
 * Binds each Line to an item row: its name, its ping with a ms suffix, and a check mark that is
 * visible only while the line's checked flag is set.
 */
package com.lanleza.saibo.view.dialog.normalline;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.lanleza.saibo.R;
import com.lanleza.saibo.bean.Line;

import java.util.List;

public class NormalLineAdapt extends CommonRecyclerAdapter<Line> {

    private Context context;

    /**
     * @param context 上下文
     * @param layoutResId   item 布局文件
     * @param dataList      数据的集合
     */
    public NormalLineAdapt(Context context, int layoutResId, List<Line> dataList) {
        super(context, layoutResId, dataList);
        this.context = context;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, Line item, final int position) {
        helper.setText(R.id.tv_text,item.getName());

        // The ping is shown as it is with ms appended, so a ping of 35 shows as 35ms.
        helper.setText(R.id.tv_pin,item.getPing()+"ms");

        helper.setVisible(R.id.rl_check,item.getChecked());


    }
}
