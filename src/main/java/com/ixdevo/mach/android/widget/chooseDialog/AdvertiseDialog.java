/*
 * Shows a full-width advertisement dialog that neither Back nor outside taps can close, and
 * reports each tap to an AdvertiseDialogListener. The constructor only stores its inputs. onCreate
 * sets up the window, then initViews binds the views and picks the picture, so every input must be
 * given before the dialog is first shown. The picture comes from the first available of a resource
 * id, a Drawable, a Bitmap, a URL loaded asynchronously, or a built-in fallback image. The dialog
 * dismisses itself only when the listener returns true, and with no listener a tap does nothing at
 * all.
 */
package com.ixdevo.mach.android.widget.chooseDialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevo.mach.android.openpos.R;
import com.ixdevo.mach.android.openpos.bean.AdvertiseBean;
import com.ixdevo.mach.android.util.DensityUtil;
import com.ixdevo.mach.android.util.image.ImageLoader2;

public class AdvertiseDialog extends PriorityDialog implements View.OnClickListener {

    /**
     * 广告图的背景视图
     */
    ImageView backgroundView;

    /**
     * 关闭按钮
     */
    private ImageView closeButton;

    /**
     * 我知道了按钮
     */
    private TextView knownButton;

    /**
     * 不再提示按钮
     */
    private TextView noMoreHintView;

    /**
     * -1 means no resource image; any other value takes precedence over every other image source
     * in initViews.
     */
    private int backgroundResId = -1;

    private Drawable drawable;
    private Bitmap bitmap;
    private String imageUrl;
    private Context context;

    /**
     * 自定义窗口动画
     */
    private int windowAnimation;

    /**
     * Advert data that decides what tapping the image does; when it is null, a tap reports
     * onAppAction(-1) instead.
     */
    private AdvertiseBean.AdvertiseItemBean item;

    /**
     * Receives every tap; the boolean each callback returns decides whether the dialog closes.
     */
    private AdvertiseDialogListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_advertise_layout);
        Window window = getWindow();
        //noinspection ConstantConditions
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // -1 keeps the default window animations; any other value is applied as the animation
        // style.
        if (windowAnimation != -1) {
            window.setWindowAnimations(windowAnimation);
        }
        // With both flags off, the only way out is a tap whose listener callback returns true.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initViews();
    }

    private void initViews() {
        context = getContext();
        backgroundView = (ImageView) findViewById(R.id.iv_root_bg_view);
        closeButton = (ImageView) findViewById(R.id.iv_close_dialog);
        knownButton = (TextView) findViewById(R.id.tv_i_have_known);
        noMoreHintView = (TextView) findViewById(R.id.tv_no_more_hint);
        // 17dp in pixels, for example 34 px at density 2, used as both width and height of the
        // icon; setCompoundDrawables draws nothing without explicit bounds.
        int length = DensityUtil.dpToPx(context, 17);
        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_no_hint);
        drawable.setBounds(0, 0, length, length);
        noMoreHintView.setCompoundDrawables(drawable, null, null, null);
        backgroundView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        noMoreHintView.setOnClickListener(this);
        knownButton.setOnClickListener(this);
        // Starts unselected each time the views are created; this selected state is what
        // onNoMoreHintToggle later reports.
        noMoreHintView.setSelected(false);
        // Fixed priority: resource id, Drawable, Bitmap, URL, fallback. Only the URL case is
        // asynchronous, and AdvertiseImageListener is given the dialog so it can deliver the
        // loaded image.
        if (backgroundResId != -1) {
            backgroundView.setImageResource(backgroundResId);
        } else if (this.drawable != null) {
            backgroundView.setImageDrawable(this.drawable);
        } else if (bitmap != null) {
            backgroundView.setImageBitmap(bitmap);
        } else if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader2.getInstance(context).loadBitmapWithSize(imageUrl, 1, new AdvertiseImageListener(this));
        } else {
            backgroundView.setImageResource(R.drawable.tuitui_share_dialog);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        // Each branch calls the listener only when one is set and dismisses only when the callback
        // returns true.
        switch (v.getId()) {
            case R.id.iv_root_bg_view:
                if (listener != null) {
                    if (item == null) {
                        if (listener.onAppAction(-1)) {
                            dismiss();
                        }
                        return;
                    }
                    // ad_jtype selects the action: 0 sends ad_url, 1 sends ad_appto, and 2 sends
                    // the four share fields. Any other value calls nothing and leaves the dialog
                    // open.
                    int adJtype = item.ad_jtype;
                    int adAppto = item.ad_appto;
                    String adUrl = item.ad_url;
                    switch (adJtype) {
                        case 0:
                            if (listener.onUrlAction(adUrl)) {
                                dismiss();
                            }
                            break;
                        case 1:
                            if (listener.onAppAction(adAppto)) {
                                dismiss();
                            }
                            break;
                        case 2:
                            if (listener.onShareAction(item.ad_share_page, item.ad_share_title, item.ad_share_content, item.ad_share_img)) {
                                dismiss();
                            }
                            break;
                    }
                }
                break;
            case R.id.iv_close_dialog:
                if (listener != null) {
                    if (listener.onClose()) {
                        dismiss();
                    }
                }
                break;
            case R.id.tv_i_have_known:
                if (listener != null) {
                    if (listener.onKnow()) {
                        dismiss();
                    }
                }
                break;
            case R.id.tv_no_more_hint:
                if (listener != null) {
                    // The state is flipped before the callback so the listener gets the new value;
                    // the first tap reports true.
                    noMoreHintView.setSelected(!noMoreHintView.isSelected());
                    if (listener.onNoMoreHintToggle(noMoreHintView.isSelected())) {
                        dismiss();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Theme 0 is passed to the parent. imageUrl, drawable and bitmap may each be null, and the
     * image then falls through to the next source.
     */
    public AdvertiseDialog(Context context, int windowAnimation, AdvertiseBean.AdvertiseItemBean item, String imageUrl, Drawable drawable, Bitmap bitmap, AdvertiseDialogListener listener) {
        super(context, 0);
        this.windowAnimation = windowAnimation;
        this.item = item;
        this.imageUrl = imageUrl;
        this.drawable = drawable;
        this.bitmap = bitmap;
        this.listener = listener;
    }

    /**
     * Each callback returns true to close the dialog or false to keep it open.
     */
    public interface AdvertiseDialogListener {

        boolean onAppAction(int param);

        boolean onUrlAction(String url);

        boolean onShareAction(String sharePage, String title, String content, String img);

        boolean onNoMoreHintToggle(boolean selected);

        boolean onKnow();

        boolean onClose();
    }
}
