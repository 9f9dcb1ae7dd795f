/*
 * Shows a game's server zones in a three-column grid for picking one, along with a Wi-Fi or
 * hotspot choice and a start button. The constructor fixes the list: either the multi-server
 * bean's children, or a one-element list built from the single-server bean. initView finds the
 * views, checks the zone at the bean's current index and restores the saved network choice from
 * MMKV. initData then wires the clicks and the grid. The selected zone is kept both in childfield
 * and in its checked flag, with one checked row at a time, and is reported through
 * SwitchDialogListener.
 */
package com.lanleza.saibo.view.dialog.switchgame;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.classic.adapter.CommonRecyclerAdapter;
import com.lanleza.saibo.R;
import com.lanleza.saibo.bean.Childfield;
import com.lanleza.saibo.bean.MulSerGameListBean;
import com.lanleza.saibo.bean.SigSerGameListBean;
import com.lanleza.saibo.utils.CacheUtil;
import com.lanleza.saibo.view.BaseDialog;

import java.util.Arrays;
import java.util.List;

public class SwitchConfigDialog extends BaseDialog {
    private ImageView ivClose;
    private RecyclerView recyleview;
    private SwitchConfigAdapt adapt;
    private List<Childfield> data;
    private SwitchDialogListener switchDialogListener;
    private MulSerGameListBean mulSerGameListBean;
    private SigSerGameListBean sigSerGameListBean;
    private Context context;
    private TextView tvGameName;
    private Button btn_speed;
    private LinearLayout ll_hotdot, ll_wifi;
    private Childfield childfield;
    private boolean isWifi = true;
    private String game_name = "";

    public SwitchConfigDialog(Context context, MulSerGameListBean mulSerGameListBean, SigSerGameListBean sigSerGameListBean, SwitchDialogListener switchDialogListener) {
        super(context);
        this.context = context;
        this.mulSerGameListBean = mulSerGameListBean;
        this.sigSerGameListBean = sigSerGameListBean;
        // One of the two beans must be non-null, because sigSerGameListBean is dereferenced
        // whenever mulSerGameListBean is null.
        if (mulSerGameListBean != null) {
            data = mulSerGameListBean.getChildfield();
        } else {
            // Arrays.asList gives a fixed-size list holding the single zone, so its item can be
            // updated in place but no items can be added or removed.
            data = Arrays.asList(new Childfield(sigSerGameListBean.getEn_server_name(), sigSerGameListBean.getGame_zone_id()
                    , "1", sigSerGameListBean.is_download(), sigSerGameListBean.getServer_id(), sigSerGameListBean.getServer_name(), sigSerGameListBean.getDownload_url()
                    , sigSerGameListBean.getProcess(), "", sigSerGameListBean.getGame_version(), 0.0f, 0, true, false));
        }

        this.switchDialogListener = switchDialogListener;
    }

    @Override
    protected View initView() {
        View view = View.inflate(getContext(), R.layout.dialog_switch_config, null);
        recyleview = view.findViewById(R.id.recyleview);
        ivClose = view.findViewById(R.id.iv_close);
        ll_wifi = view.findViewById(R.id.ll_wifi);
        ll_hotdot = view.findViewById(R.id.ll_hotdot);
        btn_speed = view.findViewById(R.id.btn_speed);
        tvGameName = view.findViewById(R.id.tv_game_name);
        if (mulSerGameListBean != null) {
            tvGameName.setText("(" + mulSerGameListBean.getName() + ")");
            game_name = mulSerGameListBean.getName();
            // Checks the element whose position equals getCurrentZoneIndex, so an index of 2
            // checks the third zone; an index outside the list checks nothing and leaves
            // childfield null.
            for (Childfield child : data) {
                if (data.indexOf(child) == mulSerGameListBean.getCurrentZoneIndex()) {
                    child.setChecked(true);
                    childfield = child;
                    break;
                }

            }
        } else {
            tvGameName.setText("(" + sigSerGameListBean.getName() + ")");
            game_name = sigSerGameListBean.getName();
            // The single zone is the only choice, so it is preselected without touching its
            // checked flag.
            childfield = data.get(0);
        }

        // The network choice is stored per game under "SWITCH" plus the game name and defaults to
        // Wi-Fi when nothing is saved; btn_rec_corner1 marks the selected option.
        isWifi = CacheUtil.mmkv.decodeBool("SWITCH" + game_name, true);
        if (isWifi) {
            ll_hotdot.setBackgroundResource(R.drawable.btn_rec_corner2);
            ll_wifi.setBackgroundResource(R.drawable.btn_rec_corner1);
        } else {
            ll_hotdot.setBackgroundResource(R.drawable.btn_rec_corner1);
            ll_wifi.setBackgroundResource(R.drawable.btn_rec_corner2);
        }
        // Removing the decor padding and setting MATCH_PARENT width lets the dialog span the full
        // screen width.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        return view;
    }

    @Override
    protected void initData() {
        // Both steps use views found in initView, so initView must already have run.
        initClick();
        initrecyleview();
    }

    private void initClick() {
        ll_hotdot.setOnClickListener(v -> {
            // Each tap saves the choice immediately, so it is restored the next time this game's
            // dialog opens, even if the user closes it without starting.
            isWifi = false;
            CacheUtil.mmkv.encode("SWITCH" + game_name, isWifi);
            ll_hotdot.setBackgroundResource(R.drawable.btn_rec_corner1);
            ll_wifi.setBackgroundResource(R.drawable.btn_rec_corner2);
        });
        ll_wifi.setOnClickListener(v -> {
            isWifi = true;
            CacheUtil.mmkv.encode("SWITCH" + game_name, isWifi);
            ll_hotdot.setBackgroundResource(R.drawable.btn_rec_corner2);
            ll_wifi.setBackgroundResource(R.drawable.btn_rec_corner1);
        });
        btn_speed.setOnClickListener(v -> {
            if (switchDialogListener != null) {
                // When sigSerGameListBean is null the selected zone is sent; otherwise the
                // single-server bean itself is sent. The dialog closes in every case, with or
                // without a listener.
                if (sigSerGameListBean == null) {
                    switchDialogListener.onSpeedClick(childfield);
                } else {
                    switchDialogListener.onSpeedSigClick(sigSerGameListBean);
                }
            }
            dismiss();

        });
    }

    private void initrecyleview() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyleview.setLayoutManager(linearLayoutManager);
        recyleview.setItemAnimator(new DefaultItemAnimator());
        adapt = new SwitchConfigAdapt(context, R.layout.item_select_server, data);
        recyleview.setAdapter(adapt);
        // This grid manager is the one in effect and lays zones out three per row, so seven zones
        // fill rows of 3, 3 and 1.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        recyleview.setLayoutManager(layoutManager);
        adapt.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View v, int position) {
                // A click on an empty list closes the dialog instead of calling
                // data.get(position).
                if (data.size() == 0) {
                    dismiss();
                    return;
                }
                // Clearing every flag before setting the new one keeps exactly one row checked;
                // each cleared row and the new row are redrawn through notifyItemChanged.
                resetAllData();
                childfield = data.get(position);
                childfield.setChecked(true);
                adapt.notifyItemChanged(position);
                if (switchDialogListener != null) {
                    // The list position serves as the zone index, the same scheme that
                    // getCurrentZoneIndex is read against.
                    switchDialogListener.onServerItemClick(childfield, position);
                }
            }
        });
        ivClose.setOnClickListener(view -> {
            dismiss();
        });

    }

    /**
     * Unchecks every checked item and redraws only those rows, leaving the other rows untouched.
     */
    private void resetAllData() {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getChecked()) {
                data.get(i).setChecked(false);
                adapt.notifyItemChanged(i);
            }
        }
    }
}
