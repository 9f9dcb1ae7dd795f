/*
 * Binds a list of game entries to grid cells, each showing a rounded cover image, a display name,
 * a server name and a state icon. setData must supply a list before the grid asks for its size,
 * since getCount reads the list directly. getView recycles cells through a ViewHolder kept in each
 * view's tag.
 */
package com.lanleza.saibo.ui.search1;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanleza.saibo.R;
import com.lanleza.saibo.bean.SigSerGameListBean;
import com.lanleza.saibo.utils.GlideUtils;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {

    private List<SigSerGameListBean> list;
    private Context mContext;
    private String name;


    public GridViewAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list reference, not a copy, so later edits to that list appear the next
     * time the grid asks for views.
     */
    public void setData(List<SigSerGameListBean> searchDatas) {
        this.list = searchDatas;
    }

    public void setGames(String name) {
        this.name = name;
    }

    @Override
    public int getCount() {
        return list.size();

    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new cell is inflated and its child views are looked up only once. The holder is then
        // stored in the tag, so a recycled cell skips every findViewById call.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.search_game_item, null);
            holder.imageView = convertView.findViewById(R.id.iv_image);
            holder.tv_state = convertView.findViewById(R.id.tv_state);
            holder.content = convertView.findViewById(R.id.tv_title);
            holder.server = convertView.findViewById(R.id.tv_title2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SigSerGameListBean bean = list.get(position);
        GlideUtils.LoadRoundImage2(mContext, list.get(position).getShort_img(), holder.imageView);
        String server = bean.getServer_name();
        // Prefer the alias name, fall back to the plain name
        String gameName = TextUtils.isEmpty(bean.getAlias_name()) ? bean.getName() : bean.getAlias_name();
        holder.content.setText(gameName);
        holder.server.setText(server);
        // The state icon is made visible for every entry, whatever that entry's data holds.
        holder.tv_state.setVisibility(View.VISIBLE);
        return convertView;
    }

    class ViewHolder {
        public ImageView imageView;
        public ImageView tv_state;
        public TextView content;
        public TextView server;

    }
}
