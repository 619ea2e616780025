/*
 * Shows a small drop-down popup with two buttons from an inflated layout, and passes their taps to
 * a listener the caller supplies. The constructor inflates the layout and wires both buttons to
 * one shared click handler. show anchors the popup below a given view, and dismiss closes it. A
 * tap on either button first closes the popup and then calls the matching listener method, so
 * setClickListener should be called before the user can tap.
 */
package cn.brirador.securityli.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.brirador.securityli.R;

public class ChoiceWindow {
    private Context context;
    private View contentView;
    private PopupWindow pop;
    private OnWindowClickListener listener;
    @SuppressLint("InflateParams")
    public ChoiceWindow(Context c) {
        context = c;
        contentView = LayoutInflater.from(c).inflate(R.layout.security_choice_layout,
                                                     null, false);
        contentView.findViewById(R.id.add_jcfa_bt).setOnClickListener(clickListener);
        contentView.findViewById(R.id.add_jcjl_bt).setOnClickListener(clickListener);
        pop = new PopupWindow(contentView);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setOnDismissListener(onDismissListener);
    }

    /**
     * Runs however the popup closes, including outside touches, and forwards to dismiss, whose
     * isShowing guard keeps it from closing a window that is no longer showing.
     */
    PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            dismiss();
        }
    };

    /**
     * Does nothing while the popup is already showing; otherwise it sizes the popup to its content
     * and places it directly below the given anchor view, which is a different view from the
     * contentView field.
     */
    public void show(View contentView) {
        if (pop != null && !pop.isShowing()) {
            pop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            pop.setTouchable(true);
            pop.setFocusable(true);
            pop.setOutsideTouchable(true);
            ColorDrawable dw = new ColorDrawable(0x00000000);
            pop.setBackgroundDrawable(dw);
            pop.showAsDropDown(contentView);
        }
    }

    public void dismiss() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
    }

    public interface OnWindowClickListener {
        void xcjcfa();

        void xcjcjl();
    }
    public void setClickListener(OnWindowClickListener l) {
        listener = l;
    }
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            v.setClickable(false);
            // The view id picks the callback; if the listener is null, a tap only closes the
            // popup.
            if (v.getId() == R.id.add_jcfa_bt) {
                dismiss();
                if (listener != null) {
                    listener.xcjcfa();
                }
            } else if (v.getId() == R.id.add_jcjl_bt) {
                dismiss();
                if (listener != null) {
                    listener.xcjcjl();
                }
            }
            v.setClickable(true);
        }
    };
}
