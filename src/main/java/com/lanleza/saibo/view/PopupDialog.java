/*
 * Builds a themed AlertDialog from the popup_dialog layout, with a title, a scrollable HTML
 * message and up to three text buttons, sized to 80% of the real screen width. The static
 * factories construct an instance, fill it in title, message, buttons order, and return it without
 * showing it. The short overloads also store the result in the shared static dialog field, and the
 * two main string factories first dismiss that stored dialog when it is still showing. Every
 * button click runs the caller's listener and then dismisses the dialog. The resource-id factory
 * neither dismisses nor records the shared dialog.
 */
package com.lanleza.saibo.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanleza.saibo.R;

import java.lang.reflect.Method;

public class PopupDialog extends AlertDialog {
    private static final String TAG = "PopupDialog";

    /**
     * Holds the dialog returned by the storing overloads; the main string factories dismiss and
     * null it only when it is still showing.
     */
    static PopupDialog dialog;

    private Context context;

    /**
     * Root of popup_dialog, inflated in the constructor so the setters can fill its children at
     * once; onCreate attaches it to the window only when the dialog is first shown.
     */
    private View view;

    private TextView title;

    private TextView msg;

    private static TextView tv_desc2;

    private TextView cancel;

    private TextView confirm;

    private LinearLayout bottomLl;

    private RelativeLayout topRl;

    /**
     * 80% of the real screen width in pixels, truncated, e.g. 1080 gives 864; it is 0 when the
     * screen size cannot be read.
     */
    private int width;
    private TextView gospeed;
    /**
     * Static and shared by every instance; createGoGoogleDown makes it visible only when it holds
     * a view.
     */
    private static ImageView imageIcon;

    protected PopupDialog(Context context, boolean cancelable,
                          boolean canceledOnTouchOutside) {
        super(context, R.style.Dialog_Common);
        this.context = context;
        // Computed here but applied only in onCreate, through the layout params passed to
        // setContentView.
        this.width = (int) (getScreenWidth(context) * 0.8);

        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);

        // Inflated with a null parent, so the root's own layout width and height attributes are
        // not applied; onCreate supplies explicit params instead.
        view = LayoutInflater.from(this.context).inflate(
                R.layout.popup_dialog, null);

        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Width is the constructor's 80% value and height wraps the content; the third argument is
        // a layout weight of 0.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
                ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        setContentView(view, params);
    }

    public void setDialogTitle(CharSequence title, boolean closeBtn) {
        // A null title or an empty String hides the title view. "".equals only matches a String,
        // so an empty CharSequence of another type is set as text instead of hiding the view.
        if (title == null || "".equals(title)) {
            if (this.title != null) {
                this.title.setVisibility(View.GONE);
            }
        } else {
            if (this.title != null) {
                this.title.setText(title);
            }
        }
    }

    public void setDialogMessage(CharSequence message) {
        // A null message leaves whatever text the layout holds. Otherwise the text is parsed as
        // HTML, so tags such as <b> or <br> take effect and a literal '<' must be escaped.
        if (msg != null && message != null) {
            msg.setText(Html.fromHtml(message.toString()));
        }
    }

    /**
     * Maps BUTTON_POSITIVE to confirm, BUTTON_NEGATIVE to cancel and BUTTON_NEUTRAL to gospeed;
     * any other value is only logged. A non-empty label replaces the view's click listener with a
     * wrapper.
     */
    protected void setDialogButton(int whichButton, CharSequence text,
                                   final android.view.View.OnClickListener listener) {

        // Hiding is one-way here: the text branch below never sets VISIBLE, so a confirm or cancel
        // view hidden once stays gone even if a later call gives it text.
        if (text == null || "".equals(text)) {
            switch (whichButton) {
                case Dialog.BUTTON_POSITIVE:
                    if (confirm != null) {
                        confirm.setVisibility(View.GONE);
                    }
                    break;
                case Dialog.BUTTON_NEGATIVE:
                    if (cancel != null) {
                        cancel.setVisibility(View.GONE);
                    }
                    break;
                case Dialog.BUTTON_NEUTRAL:
                    if (gospeed != null) {
                        gospeed.setVisibility(View.GONE);
                    }
                    break;
                default:
                    Log.e(TAG, "Button can not be found. whichButton="
                            + whichButton);
                    break;
            }
        } else {
            switch (whichButton) {
                case Dialog.BUTTON_POSITIVE:
                    if (confirm != null) {
                        confirm.setText(text);
                        confirm.setOnClickListener(new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onClick(v);
                                }

                                // The caller's listener runs while the dialog is still showing,
                                // and the dialog is dismissed afterwards even when no listener was
                                // given.
                                dismiss();
                            }
                        });
                    }
                    break;
                case Dialog.BUTTON_NEGATIVE://非首要按钮
                    if (cancel != null) {
                        cancel.setText(text);
                        cancel.setOnClickListener(new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onClick(v);
                                }

                                dismiss();
                            }
                        });
                    }
                    break;
                case Dialog.BUTTON_NEUTRAL:
                    if (gospeed != null) {
                        gospeed.setText(text);
                        gospeed.setOnClickListener(new android.view.View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onClick(v);
                                }
                                dismiss();
                            }
                        });
                    }
                    break;
                default:
                    Log.e(TAG, "Button can not be found. whichButton="
                            + whichButton);
                    break;
            }
        }

    }

    /**
     * Picks a layout from which labels are non-empty. Both labels give the confirm-plus-cancel
     * pair, exactly one gives a single button, and neither hides the whole bottom bar.
     */
    public void setDialogButton(String confirm,
                                final android.view.View.OnClickListener positiveClickListener,
                                String cancel,
                                final android.view.View.OnClickListener negativeClickListener) {
        if ((confirm != null && !"".equals(confirm))
                || (cancel != null && !"".equals(cancel))) {
            if (confirm != null && !"".equals(confirm) && cancel != null
                    && !"".equals(cancel)) {
                setDialogButton(Dialog.BUTTON_POSITIVE, confirm,
                        positiveClickListener);
                setDialogButton(Dialog.BUTTON_NEGATIVE, cancel,
                        negativeClickListener);
            } else {
                // With a single label, the confirm view is hidden and the label goes into the
                // cancel view with its own listener. For example, confirm "OK" with cancel null
                // leaves the cancel view showing "OK" and running positiveClickListener.
                setDialogButton(Dialog.BUTTON_POSITIVE, null, null);
                if (confirm != null && !"".equals(confirm)) {
                    setDialogButton(Dialog.BUTTON_NEGATIVE, confirm,
                            positiveClickListener);
                } else {
                    setDialogButton(Dialog.BUTTON_NEGATIVE, cancel,
                            negativeClickListener);
                }
            }
        } else {
            if (bottomLl != null) {
                bottomLl.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Sets all three buttons independently, with no single-button fallback: each empty label hides
     * only its own view.
     */
    public void setDialogButtonUpDate(String confirm,
                                      final android.view.View.OnClickListener positiveClickListener,
                                      String goSpeed,
                                      final android.view.View.OnClickListener goSpeedClickListener,
                                      String cancel,
                                      final android.view.View.OnClickListener negativeClickListener) {
        // Made visible first so a neutral button hidden by an earlier empty label can reappear; an
        // empty goSpeed hides it again through the call two lines below.
        gospeed.setVisibility(View.VISIBLE);
        setDialogButton(Dialog.BUTTON_POSITIVE, confirm, positiveClickListener);
        setDialogButton(Dialog.BUTTON_NEUTRAL, goSpeed, goSpeedClickListener);
        setDialogButton(Dialog.BUTTON_NEGATIVE, cancel, negativeClickListener);
    }

    /**
     * Runs from the constructor, so the views exist before any setter is called.
     */
    private void initView() {
        // The setters null-check these views, but msg is dereferenced right after its lookup, so
        // popup_dialog must contain that id.
        title = view.findViewById(R.id.common_dialog_title_tv);
        msg = view.findViewById(R.id.common_dialog_message_tv);
        msg.setMovementMethod(ScrollingMovementMethod.getInstance()); // 让TextView可以滚动
        confirm = view.findViewById(R.id.common_dialog_confirm_tv);
        // The neutral button, reached through BUTTON_NEUTRAL and filled only by the update
        // factories.
        gospeed = view.findViewById(R.id.common_dialog_confirm_tv1);
        cancel = view.findViewById(R.id.common_dialog_cancel_tv);
        bottomLl = view.findViewById(R.id.common_dialog_bottom_ll);
        topRl = view.findViewById(R.id.common_dialog_top_rl);
    }

    /**
     * Main string factory. It does not store its result itself; the short overloads assign it to
     * dialog.
     */
    public static PopupDialog create(Context context, String title,
                                     String message, String confirm,
                                     final android.view.View.OnClickListener positiveClickListener,
                                     String cancel,
                                     final android.view.View.OnClickListener negativeClickListener,
                                     boolean cancelable, boolean canceledOnTouchOutside, boolean closeBtn) {
        // A stored dialog that is not showing is left alone here and is only replaced when a
        // storing overload assigns the new one.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }

        PopupDialog newDialog = new PopupDialog(context, cancelable,
                canceledOnTouchOutside);

        newDialog.setDialogTitle(title, closeBtn);
        newDialog.setDialogMessage(message);
        newDialog.setDialogButton(confirm, positiveClickListener, cancel,
                negativeClickListener);

        return newDialog;
    }

    /**
     * Like the main factory, but adds a third, neutral button through setDialogButtonUpDate; it
     * also returns without storing or showing the dialog.
     */
    public static PopupDialog createUpDate(Context context, String title,
                                           String message, String confirm,
                                           final android.view.View.OnClickListener positiveClickListener,
                                           String goSpeed,
                                           final android.view.View.OnClickListener goSpeedClickListener,
                                           String cancel,
                                           final android.view.View.OnClickListener negativeClickListener,
                                           boolean cancelable, boolean canceledOnTouchOutside, boolean closeBtn) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }

        PopupDialog newDialog = new PopupDialog(context, cancelable,
                canceledOnTouchOutside);

        newDialog.setDialogTitle(title, closeBtn);
        newDialog.setDialogMessage(message);
        newDialog.setDialogButtonUpDate(confirm, positiveClickListener, goSpeed, goSpeedClickListener, cancel, negativeClickListener);

        return newDialog;
    }

    /**
     * Single-button form: cancelable by back press but not by outside touches. Through the
     * single-label fallback, the confirm text ends up in the cancel view. The result is stored in
     * dialog.
     */
    public static PopupDialog create(Context context, String title,
                                     String message, String confirm,
                                     final android.view.View.OnClickListener positiveClickListener) {
        return dialog = create(context, title, message, confirm,
                positiveClickListener, null, null, true, false, false);
    }

    /**
     * Same single-button dialog with cancelable false, so only its button closes it; back press
     * and outside touches are ignored.
     */
    public static PopupDialog create(Context context, String title,
                                     String message, boolean bool, String confirm,
                                     final android.view.View.OnClickListener positiveClickListener) {
        return dialog = create(context, title, message, confirm,
                positiveClickListener, null, null, false, false, false);
    }


    /**
     * Two-button form with the same cancel flags as the single-button one, stored in dialog.
     */
    public static PopupDialog create(Context context, String title,
                                     String message, String confirm,
                                     final android.view.View.OnClickListener positiveClickListener,
                                     String cancel,
                                     final android.view.View.OnClickListener negativeClickListener) {
        return dialog = create(context, title, message, confirm,
                positiveClickListener, cancel, negativeClickListener, true, false, false);
    }

    /**
     * Styled two-button form. The static style fields are written first because setTextInit reads
     * them right after creation. Colours are colour resource ids and sizes are in sp; a 0 keeps
     * the layout's own value.
     */
    public static PopupDialog create(Context context, String title,
                                     String message, boolean ad, String confirm,
                                     final android.view.View.OnClickListener positiveClickListener,
                                     String cancel,
                                     final android.view.View.OnClickListener negativeClickListener,
                                     int cancalColor,
                                     int confirmColor, float cancalSize, float confirmSize) {
        mCancalColor = cancalColor;
        mConfirmColor = confirmColor;
        mCancalSize = cancalSize;
        mConfirmSize = confirmSize;
        dialog = create(context, title, message, confirm, positiveClickListener, cancel, negativeClickListener, true, false, false);
        dialog.setTextInit(context);
        return dialog;
    }

    /**
     * Static, so the last styled call's values outlive its dialog; only the styled factory writes
     * them, and only setTextInit reads them.
     */
    private static int mCancalColor;
    private static int mConfirmColor;
    private static float mCancalSize;
    private static float mConfirmSize;

    /**
     * Applies each nonzero value. If only one label was given, that label sits in the cancel view,
     * so the cancel colour and size style it; e.g. confirmSize 16f with cancel null changes
     * nothing visible.
     */
    private void setTextInit(Context context) {
        //设置颜色
        if (mConfirmColor != 0)
            confirm.setTextColor(context.getResources().getColor(mConfirmColor));
        if (mCancalColor != 0)
            cancel.setTextColor(context.getResources().getColor(mCancalColor));
        //设置大小
        if (mCancalSize != 0)
            cancel.setTextSize(mCancalSize);
        if (mConfirmSize != 0)
            confirm.setTextSize(mConfirmSize);
    }

    /**
     * Behaves exactly as the two-button overload without the boolean.
     */
    public static PopupDialog create(Context context, String title,
                                     String message, boolean ad, String confirm,
                                     final android.view.View.OnClickListener positiveClickListener,
                                     String cancel,
                                     final android.view.View.OnClickListener negativeClickListener) {
        return dialog = create(context, title, message, confirm,
                positiveClickListener, cancel, negativeClickListener, true, false, false);
    }

    /**
     * Three-button update dialog built through createUpDate, cancelable but not on outside touch,
     * and stored in dialog.
     */
    public static PopupDialog createUpdateDown(Context context,
                                               String title,
                                               String message,
                                               boolean ad, String confirm,
                                               final android.view.View.OnClickListener positiveClickListener,
                                               String goSpeed,
                                               final android.view.View.OnClickListener goSpeedClickListener,
                                               String cancel,
                                               final android.view.View.OnClickListener negativeClickListener) {
        return dialog = createUpDate(context, title, message, confirm, positiveClickListener, goSpeed, goSpeedClickListener,
                cancel, negativeClickListener, true, false, false);
    }

    /**
     * Two-button dialog stored in dialog; after that, the shared static imageIcon is made visible
     * if it holds a view.
     */
    public static PopupDialog createGoGoogleDown(Context context,
                                                 String title,
                                                 String message,
                                                 String confirm,
                                                 final android.view.View.OnClickListener positiveClickListener,
                                                 String cancel,
                                                 final android.view.View.OnClickListener negativeClickListener) {
        dialog = create(context, title, message, confirm,
                positiveClickListener, cancel, negativeClickListener, true, false, false);
        if (imageIcon != null) {
            imageIcon.setVisibility(View.VISIBLE);
        }
        return dialog;
    }

    /**
     * Resource-id form without a dismiss listener; it delegates with null.
     */
    public static PopupDialog create(
            Context context,
            int titleRes,
            int messageRes,
            int confirmRes,
            final android.view.View.OnClickListener positiveClickListener,
            int cancelRes,
            final android.view.View.OnClickListener negativeClickListener,
            boolean cancelable, boolean canceledOnTouchOutside,
            boolean closeBtnVisibility) {
        return create(context, titleRes, messageRes, confirmRes,
                positiveClickListener, cancelRes, negativeClickListener,
                cancelable, canceledOnTouchOutside, closeBtnVisibility, null);
    }

    /**
     * Ids of 0 or below count as absent, and a missing resource is logged and treated as absent.
     * So a missing title hides the title view, and missing labels follow the button rules of
     * setDialogButton.
     */
    public static PopupDialog create(
            Context context,
            int titleRes,
            int messageRes,
            int confirmRes,
            final android.view.View.OnClickListener positiveClickListener,
            int cancelRes,
            final android.view.View.OnClickListener negativeClickListener,
            boolean cancelable, boolean canceledOnTouchOutside,
            boolean closeBtnVisibility,
            DialogInterface.OnDismissListener listener) {
        PopupDialog newDialog = new PopupDialog(context, cancelable,
                canceledOnTouchOutside);

        // Attached before the setters. Because every button wrapper calls dismiss, it also fires
        // after any button click, not only on back press or a dismiss from code.
        if (listener != null) {
            newDialog.setOnDismissListener(listener);
        }

        String title = null;
        if (titleRes > 0) {
            try {
                title = context.getResources().getString(titleRes);
            } catch (Resources.NotFoundException ignore) {
                Log.w(TAG, "Resource not found. resId=" + titleRes, ignore);
            }
        }
        newDialog.setDialogTitle(title, closeBtnVisibility);

        String msg = null;
        if (messageRes > 0) {
            try {
                msg = context.getResources().getString(messageRes);
            } catch (Resources.NotFoundException ignore) {
                Log.w(TAG, "Resource not found. resId=" + messageRes, ignore);
            }
        }
        newDialog.setDialogMessage(msg);

        String confirm = null;
        String cancel = null;
        // One try block covers both labels. If confirmRes throws, cancel is never read and both
        // stay null, which hides the bottom bar; if only cancelRes throws, confirm becomes a
        // single button in the cancel view.
        try {
            if (confirmRes > 0) {
                confirm = context.getResources().getString(confirmRes);
            }
            if (cancelRes > 0) {
                cancel = context.getResources().getString(cancelRes);
            }
        } catch (Resources.NotFoundException ignore) {
            Log.w(TAG, "Resource not found.", ignore);
        }
        newDialog.setDialogButton(confirm, positiveClickListener, cancel,
                negativeClickListener);

        return newDialog;
    }

    /**
     * Only replaces the cancel view's text; its click listener and visibility stay as they were,
     * and an unknown res throws Resources.NotFoundException.
     */
    public void setCancel(int res) {
        cancel.setText(context.getResources().getString(res));
    }

    private int getScreenWidth(Context context) {
        int[] size = getScreenSize(context);
        return size[0];
    }

    private int getScreenHeight(Context context) {
        int[] size = getScreenSize(context);
        return size[1];
    }

    /**
     * Returns {width, height} of the full display, including areas such as system bars, by calling
     * Display.getRealSize through reflection.
     */
    private int[] getScreenSize(Context context) {
        WindowManager windowManager = null;
        try {
            windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
        } catch (Throwable t) {
            Log.w(TAG, t);
        }

        // A null manager, or a failure obtaining it, gives a zero size, which makes the dialog
        // width 0.
        if (windowManager == null) {
            return new int[]{0, 0};
        }

        Display display = windowManager.getDefaultDisplay();

        try {
            Point size = new Point();
            Method method = display.getClass()
                    .getMethod("getRealSize", Point.class);
            method.setAccessible(true);
            method.invoke(display, size);
            return new int[]{size.x, size.y};
        } catch (Throwable t) {
            // Any reflection failure, such as the method being absent, is logged and falls through
            // to {0, 0}.
            Log.w(TAG, t);
        }

        return new int[]{0, 0};
    }

}
