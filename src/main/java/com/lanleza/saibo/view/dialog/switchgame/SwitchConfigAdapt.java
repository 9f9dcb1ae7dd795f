/*
 * Binds each Childfield row of the server list to its layout, showing the server name and a check
 * indicator whose visibility follows the item's checked flag, so the owner changes selection by
 * setting flags and notifying rows.
 */
package com.lanleza.saibo.view.dialog.switchgame;

import android.content.Context;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonRecyclerAdapter;
import com.lanleza.saibo.R;
import com.lanleza.saibo.bean.Childfield;

import java.util.List;

public class SwitchConfigAdapt extends CommonRecyclerAdapter<Childfield> {
    private Context context;

    public SwitchConfigAdapt(Context context, int layoutResId, List<Childfield> datas) {
        super(context, layoutResId, datas);
        this.context = context;
    }


    @Override
    public void onUpdate(BaseAdapterHelper holder, Childfield item, final int position) {
        holder.setText(R.id.tv_text, item.getServer_name());
        holder.setVisible(R.id.rl_check, item.getChecked());
    }

}
