/*
 * Shows an ad from an AdBeans in a dialog and controls a small logo ImageView that lives outside
 * the dialog. Tapping the ad image opens WebActivity with the ad's URL and title and dismisses the
 * dialog. Tapping the external logo hides the logo and shows the dialog again. The close button
 * slides the logo in, posts the bean on the default EventBus and dismisses the dialog. The logo
 * appears only when the bean has a non-empty logo URL.
 */
package com.lanleza.saibo.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.lanleza.saibo.R;
import com.lanleza.saibo.bean.AdBeans;
import com.lanleza.saibo.ui.web.WebActivity;
import com.lanleza.saibo.utils.GlideUtils;

import java.util.TreeMap;

import org.apache.http.params.HttpParams;
import org.greenrobot.eventbus.EventBus;

public class ActiveDialog extends BaseDialog {
    Context context;
    private AdBeans bean;
    private String type;
    private HttpParams param;
    private TreeMap<String, String> treeParam;
    private ImageView imageView;


    /**
     * The view passed in must be non-null, because initData always sets a click listener on it.
     * The dialog loads the logo into that view and switches its visibility, but never adds it to
     * its own layout.
     */
    public ActiveDialog(Context context, int style,  AdBeans bean,ImageView view) {
        super(context);
        this.context = context;
        this.bean = bean;
        this.imageView=view;
    }

    @Override
    protected View initView() {
        return View.inflate(getContext(), R.layout.dialog_acitve, null);
    }

    @Override
    protected void initData() {
        ImageView view = findViewById(R.id.iv_img);
        GlideUtils.LoadImage2(context,bean.getImg_url(),view);
        ImageView delect = findViewById(R.id.iv_delect);
        // With an empty logo URL, nothing is loaded into the external view, and it is never made
        // visible by this dialog.
        if(!TextUtils.isEmpty(bean.getLogo_url())) {
            GlideUtils.LoadImage(context, bean.getLogo_url(), imageView);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getContext(), WebActivity.class);
                intent.putExtra("loadUrl", bean.getUrl());
                intent.putExtra("title",bean.getTitle());
                getContext().startActivity(intent);
                // After the web page is opened, the logo is shown so the user can bring the ad
                // back later.
                if(!TextUtils.isEmpty(bean.getLogo_url())) {
                    imageView.setVisibility(View.VISIBLE);
                }

                dismiss();
            }
        });
        // Re-showing works because Dialog runs onCreate, and therefore initData, only once per
        // instance, so these listeners are not added again on each show.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageView.setVisibility(View.GONE);
                show();
            }
        });
        delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!TextUtils.isEmpty(bean.getLogo_url())) {
                    // The animation moves the view from 200 pixels right of its place to its place
                    // over 400 ms. fillAfter keeps it at the end position.
                    TranslateAnimation animation = new TranslateAnimation(200, 0, 0, 0);
                    animation.setDuration(400);
                    animation.setFillAfter(true);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.startAnimation(animation);
                }
                // The bean itself is the event, and it is posted whether or not there is a logo,
                // so subscribers learn that the ad was closed.
                EventBus.getDefault().post(bean);
                dismiss();

            }
        });
    }
}
