/*
 * Binds each Line to an item row: a check mark shown only for the checked line, the name, and the
 * ping with an "ms" suffix.
 */
package com.lanleza.saibo.view.dialog.backline;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.lanleza.saibo.R;
import com.lanleza.saibo.bean.Line;

import java.util.List;

public class BackLineAdapt extends CommonRecyclerAdapter<Line> {
    private Context context;
    public BackLineAdapt(Context context, int layoutResId, List<Line> data) {
        super(context, layoutResId, data);
        this.context = context;
    }
    @Override
    public void onUpdate(BaseAdapterHelper helper, Line item, int position) {
        // The mark follows the item's checked flag, which the dialog clears and sets on taps.
        helper.setVisible(R.id.rl_check, item.getChecked());
        helper.setText(R.id.tv_text, item.getName());
        // For example, a ping of 35 displays as "35ms".
        helper.setText(R.id.tv_pin, item.getPing()+"ms");
    }
}
