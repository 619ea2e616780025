/*
 * Shows a full-screen signing popup and hands the drawn signature to a listener as a bitmap,
 * together with the ImageView it belongs to. show records the target ImageView, clears the pad and
 * opens the popup at the bottom of the screen. When something has been drawn and a listener is
 * set, the ok button shows a non-cancellable progress dialog and renders the pad to a bitmap on a
 * new thread. That thread posts message 0 to the handler, which closes the dialog and delivers the
 * bitmap. The imageView and bitmap fields are therefore shared between the click, the worker
 * thread and the handler.
 */
package cn.brirador.securityli.utils;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.brirador.frame.utils.ToastUtils;
import cn.brirador.securityli.R;
import cn.brirador.securityli.widget.SignatureView;

public class SignatureWindow {
    private Context context;
    private View contentView;
    private PopupWindow pop;

    private OnSignatureListener listener;
    private ImageView imageView;
    private ProgressDialog dialog;
    private SignatureView signatureView;
    private Bitmap bitmap;
    @SuppressLint("InflateParams")
    public SignatureWindow(Context c) {
        context = c;
        contentView = LayoutInflater.from(c).inflate(R.layout.security_signature_layout,
                                                     null, false);
        signatureView = (SignatureView) contentView.findViewById(R.id.qm_sv);
        contentView.findViewById(R.id.ok_bt).setOnClickListener(clickListener);
        contentView.findViewById(R.id.qx_bt).setOnClickListener(clickListener);
        contentView.findViewById(R.id.cx_bt).setOnClickListener(clickListener);
        contentView.findViewById(R.id.content).setOnClickListener(clickListener);
        pop = new PopupWindow(contentView);
        pop.setFocusable(true);
        pop.setOutsideTouchable(false);
    }

    /**
     * The bitmap field is set before the message is sent, so the handler reads the finished
     * bitmap.
     */
    private void creatSign() {
        dialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
        dialog.setMessage("正在生成签名...");
        dialog.setCancelable(false);
        dialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                bitmap = signatureView.createViewBitmap();
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    public void show(View contentView, ImageView imageView) {
        this.imageView = imageView;
        // Clearing bitmap and the pad on each show starts every signing from empty; the ImageView
        // is stored even when the popup is already showing.
        bitmap = null;
        if (pop != null && !pop.isShowing()) {
            signatureView.clear();
            pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            pop.setTouchable(true);
            pop.setFocusable(true);
            pop.setOutsideTouchable(true);
            ColorDrawable dw = new ColorDrawable(0x00000000);
            pop.setBackgroundDrawable(dw);

            pop.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismiss() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
    }

    public interface OnSignatureListener {
        void signature(Bitmap bitmap, ImageView imageView);
        void delete(ImageView imageView);
    }

    public void setOnSignatureListener(OnSignatureListener l) {
        listener = l;
    }
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    dialog.dismiss();
                    // Message 0 is sent only from creatSign, which the click handler calls only
                    // while listener is non-null.
                    listener.signature(bitmap, imageView);
                    break;
            }
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            v.setClickable(false);
            if (v.getId() == R.id.ok_bt) {
                if (signatureView.isWrite()) {
                    if (listener != null) {
                        creatSign();
                    }
                    // The popup closes right after the rendering thread starts, while the progress
                    // dialog stays up until the handler runs.
                    dismiss();
                } else {
                    ToastUtils.showToast("请编辑你的签名!");
                }
            } else if (v.getId() == R.id.qx_bt || v.getId() == R.id.content) {
                dismiss();
            } else if (v.getId() == R.id.cx_bt) {
                dismiss();
                if (listener != null) {
                    listener.delete(imageView);
                }
            }
            v.setClickable(true);
        }
    };
}
