/*
 * Dialog for choosing a line under one of two tabs, game and music, before starting with the speed
 * button. initView opens the tab that matches curSigSerListBean's name and fills only that tab's
 * list. initClick needs the views bound by initView, and it reports tab switches, item taps and
 * the final choice to OnBackLineListener. Both tabs share selectedLine, while clickGameType tells
 * the speed button which tab's list to check.
 */
package com.lanleza.saibo.view.dialog.backline;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.classic.adapter.CommonRecyclerAdapter;
import com.lanleza.saibo.R;
import com.lanleza.saibo.bean.Line;
import com.lanleza.saibo.bean.SigSerGameListBean;
import com.lanleza.saibo.view.BaseDialog;

import java.util.List;

public class BackLineListDialog extends BaseDialog {
    private List<Line> initLinedata;
    private SigSerGameListBean curSigSerListBean;
    private Context context;
    private RecyclerView rvGame;
    private RecyclerView rvMusic;
    private ImageView ivClose;
    private LinearLayout ll_game;
    private LinearLayout ll_music;
    /**
     * True while the game tab is showing; the speed button uses it to decide which list must be
     * non-empty.
     */
    private boolean clickGameType = true;
    private Button btn_speed;
    private BackLineAdapt gameAdapt;
    private BackLineAdapt musicAdapt;

    /**
     * Starts as the first item of whichever list was filled last, changes on item taps, and is
     * shared across both tabs.
     */
    private Line selectedLine;
    /**
     * Each list stays null until its init method runs, and initView calls only one of them.
     */
    private List<Line> gameLinedata;
    private List<Line> musicLinedata;
    private OnBackLineListener onBackLineClick;


    public BackLineListDialog(Context context, List<Line> linedata, SigSerGameListBean curSigSerListBean,OnBackLineListener onBackLineClick) {
        super(context);
        this.context = context;
        this.initLinedata = linedata;
        this.curSigSerListBean = curSigSerListBean;
        this.onBackLineClick = onBackLineClick;
    }

    @Override
    protected View initView() {
        View view = View.inflate(getContext(), R.layout.dialog_speedback_config, null);
        rvGame = view.findViewById(R.id.rv_game);
        rvMusic = view.findViewById(R.id.rv_music);
        ivClose = view.findViewById(R.id.iv_close);
        ll_music = view.findViewById(R.id.ll_music);
        ll_game = view.findViewById(R.id.ll_game);
        btn_speed = view.findViewById(R.id.btn_speed);
        // Only an exact match on this name opens the game tab; any other name opens the music tab.
        if(curSigSerListBean.getName().equals("游戏加速")){
            ll_game.setBackgroundResource(R.drawable.btn_rec_corner1);
            ll_music.setBackgroundResource(R.drawable.btn_rec_corner2);
            rvGame.setVisibility(View.VISIBLE);
            rvMusic.setVisibility(View.GONE);
            initGameRV(initLinedata);
        }else{
            ll_game.setBackgroundResource(R.drawable.btn_rec_corner2);
            ll_music.setBackgroundResource(R.drawable.btn_rec_corner1);
            rvGame.setVisibility(View.GONE);
            rvMusic.setVisibility(View.VISIBLE);
            initMusicRV(initLinedata);
        }
        // Zero decor padding plus a MATCH_PARENT width let the dialog span the full screen width.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        return view;
    }

    @Override
    protected void initData() {
        initClick();
    }

    private void initClick() {
        ll_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching tabs only changes visibility. selectedLine keeps the line that was
                // last chosen.
                clickGameType = true;
                rvGame.setVisibility(View.VISIBLE);
                rvMusic.setVisibility(View.GONE);
                ll_game.setBackgroundResource(R.drawable.btn_rec_corner1);
                ll_music.setBackgroundResource(R.drawable.btn_rec_corner2);
                if (onBackLineClick != null) {
                    // onTabClick receives isMusic, so the game tab passes false and the music tab
                    // passes true.
                    onBackLineClick.onTabClick(false);
                }
            }
        });
        ll_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickGameType = false;
                rvGame.setVisibility(View.GONE);
                rvMusic.setVisibility(View.VISIBLE);
                ll_game.setBackgroundResource(R.drawable.btn_rec_corner2);
                ll_music.setBackgroundResource(R.drawable.btn_rec_corner1);
                if (onBackLineClick != null) {
                    onBackLineClick.onTabClick(true);
                }
            }
        });
        btn_speed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the visible tab's list is null or empty, null is reported even when
                // selectedLine holds a line from the other tab. For example, with 3 game lines and
                // no music list, switching to music and pressing speed passes null.
                if (clickGameType&&(gameLinedata == null||gameLinedata.isEmpty())){
                    selectedLine = null;
                }
                if (!clickGameType&&(musicLinedata == null||musicLinedata.isEmpty())){
                    selectedLine = null;
                }
                if (onBackLineClick != null){
                    onBackLineClick.onSpeedClick(selectedLine);
                }
                // The dialog closes whether or not a listener is set.
                dismiss();
            }
        });
    }

    /**
     * Public, so a caller can fill or refill the game list. It also makes the game tab current and
     * defaults selectedLine to item 0 without setting that item's checked flag.
     */
    public void initGameRV(final List<Line> linedata) {
        clickGameType = true;
        gameLinedata = linedata;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        selectedLine = linedata.isEmpty() ? null : linedata.get(0);
        rvGame.setLayoutManager(layoutManager);
        gameAdapt = new BackLineAdapt(context,R.layout.item_line,linedata);
        rvGame.setAdapter(gameAdapt);
        gameAdapt.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int pos) {
                // An empty list makes a tap simply close the dialog.
                if (linedata.size() == 0) {
                    dismiss();
                }else {
                    // All flags are cleared first so that exactly one row shows the check mark
                    // after the tap.
                    resetAllData(linedata);
                    selectedLine = linedata.get(pos);
                    selectedLine.setChecked(true);
                    // A full refresh is needed so the previously checked row redraws without its
                    // mark.
                    gameAdapt.notifyDataSetChanged();
                    if (onBackLineClick != null) {
                        onBackLineClick.onLineItemClick(selectedLine);
                    }
                }
            }
        });
        // Both init methods set this listener, and the last one set replaces the other; each only
        // dismisses.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Mirrors initGameRV for the music tab, making the music tab current and defaulting to its
     * item 0.
     */
    public void initMusicRV(final List<Line> linedata) {
        clickGameType = false;
        musicLinedata = linedata;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // An empty list leaves selectedLine null, and the speed button would then report null.
        selectedLine = linedata.isEmpty() ? null : linedata.get(0);
        rvMusic.setLayoutManager(layoutManager);
        musicAdapt = new BackLineAdapt(context,R.layout.item_line,linedata);
        rvMusic.setAdapter(musicAdapt);
        musicAdapt.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int pos) {
                if (linedata.size() == 0) {
                    dismiss();
                }else {
                    resetAllData(linedata);
                    selectedLine = linedata.get(pos);
                    selectedLine.setChecked(true);
                    musicAdapt.notifyDataSetChanged();
                    if (onBackLineClick != null) {
                        onBackLineClick.onLineItemClick(selectedLine);
                    }
                }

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
     * Clears checked flags only in the given list, so the other tab's lines keep their flags.
     */
    private void resetAllData(List<Line> linedata) {
        for (int i = 0; i < linedata.size(); i++) {
            if (linedata.get(i).getChecked()) {
                linedata.get(i).setChecked(false);
            }
        }
    }
}
