/*
 * Builds a full-width update dialog pinned to the bottom of the screen, with a version label,
 * change text, cancel and confirm buttons, and a download progress area. setDialogData must run
 * before the first show, because onCreate reads the status, version and content only when it
 * builds the view. Tapping confirm disables that button and passes the progress layout, bar and
 * number view to the SureDownloadAPK listener. Status 2 makes the update mandatory: cancel is
 * hidden, and back, outside touches and cancelling are all blocked.
 */
package com.lanleza.saibo.update;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanleza.saibo.R;

public class UpdateDialog extends Dialog {


    private SureDownloadAPK sureDownloadAPK;
    /**
     * Only the value 2 counts as mandatory. Any other value, including this default of 1, leaves
     * the update optional.
     */
    private int mUpdateStatus = 1;//默认提示不强制更新
    private TextView newVersionName;
    private TextView newVersionContent;
    private String mVersionName;
    private String mUpdateContent;
    private TextView mUpdateCancel;
    private TextView mUpdateSure;
    private RelativeLayout mUpdateProgressLayout;
    private ProgressBar mUpdateProgressbar;
    private TextView mUpdateDownloadNumber;


    public UpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setContentView(init());
    }

    private View init() {
        View view = View.inflate(mContext, R.layout.dialog_update_version, null);
        initDialogView(view);
        return view;
    }

    private void initDialogView(View view) {
        newVersionName = view.findViewById(R.id.new_version_value);
        newVersionContent = view.findViewById(R.id.update_content);
        mUpdateProgressLayout = view.findViewById(R.id.update_download_layout);
        mUpdateProgressbar = view.findViewById(R.id.update_download_progressbar);
        mUpdateDownloadNumber = view.findViewById(R.id.update_download_number);
        mUpdateCancel = view.findViewById(R.id.cancel);
        mUpdateSure = view.findViewById(R.id.sure);

        mUpdateCancel.setOnClickListener(v -> {
            if (isShowing()) {
                dismiss();
            }
        });

        // With no listener set, the tap does nothing. With one, the button is disabled first so
        // repeated taps cannot start another download while it stays disabled.
        mUpdateSure.setOnClickListener(v -> {
            if (sureDownloadAPK != null) {
                setSureBtnStatus(false);
                sureDownloadAPK.onDownAPK(mUpdateProgressLayout, mUpdateProgressbar, mUpdateDownloadNumber);
            }
        });
        if (mUpdateStatus == 2) {      //强制更新
            setCanceledOnTouchOutside(false);
            mUpdateCancel.setVisibility(View.GONE);
            setOnKeyListener(keyListener);
            setCancelable(false);
        } else {    //不强制更新
            setCanceledOnTouchOutside(true);
        }
        // For example, version 2.1.0 shows as V2.1.0, and a version that was never set shows as
        // Vnull.
        String versionName = "V" + mVersionName;
        newVersionName.setText(versionName);
        if (!TextUtils.isEmpty(mUpdateContent)) {
            newVersionContent.setText(mUpdateContent);
        } else {
            newVersionContent.setText(mContext.getResources().getString(R.string.updateNewVersion));
        }
        mUpdateSure.setText(mContext.getString(R.string.new_update));
    }

    //监听返回键,当更新提示为强制更新时该监听有效
    private DialogInterface.OnKeyListener keyListener = (dialog, keyCode, event) -> (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0);

    public void setDialogData(int updateStatus, String versionName, String updateContent) {
        mUpdateStatus = updateStatus;
        mVersionName = versionName;
        mUpdateContent = updateContent;
    }

    /**
     * mUpdateSure is assigned only in initDialogView, so this works only after the first show has
     * built the view. Passing true restores the original label.
     */
    public void setSureBtnStatus(boolean status) {
        mUpdateSure.setEnabled(status);
        if (!status) {
            mUpdateSure.setText(mContext.getString(R.string.tv_installing));
        } else {
            mUpdateSure.setText(mContext.getString(R.string.new_update));
        }
    }

    /**
     * Does nothing if the dialog is already visible. Otherwise it shows the dialog, then stretches
     * the window to fill the screen and anchors it to the bottom.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.height = WindowManager.LayoutParams.FILL_PARENT;
            lp.width = WindowManager.LayoutParams.FILL_PARENT;
            getWindow().setAttributes(lp);
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public void setOnSureDownloadAPKListener(SureDownloadAPK sure) {
        sureDownloadAPK = sure;
    }

    /**
     * Implemented by the caller to run the download, using the dialog's progress views to report
     * progress.
     */
    public interface SureDownloadAPK {
        void onDownAPK(RelativeLayout layout, ProgressBar progressbar, TextView text);
    }

}
