/*
 * Shows short toasts and AlertDialogs. Toasts use the application context and need no Activity,
 * but dialogs need the caller's context. Some dialogs report button presses to an Android Handler
 * as empty messages. Their what codes are fixed (-200, -400) or derived from resultCode, so the
 * receiving Handler must switch on these values.
 */
package cn.brirador.frame.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.brirador.frame.App;
import cn.brirador.frame.R;

/**
 * 提示信息工具类
 *
 *
 */
public class ToastUtils {

    public static void showToast(String text) {


        Toast.makeText(App.getInstance().getApplicationContext(), text, Toast.LENGTH_SHORT)
                .show();

    }

    /**
     * 显示提示信息
     */
    public static void showMessage(Context context, String msg) {

        // Uses the Holo light theme, and the button only dismisses, so nothing is reported back to
        // the caller.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("温馨提示");
        builder.setMessage(msg);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * 居中显示提示信息
     *
     */
    public static void doShowToast(final String message) {
        Toast toast = Toast.makeText(App.getInstance().getApplicationContext(), message,
                Toast.LENGTH_SHORT);
        // Gravity.CENTER with zero offsets puts the toast in the middle of the screen instead of
        // its default place.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    /**
     * 带关闭按钮的对话框
     * @param context 句柄
     */
    public static void doColsedDialog(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // A null listener makes the button just dismiss the dialog. Tapping outside also closes
        // it, and nobody is notified.
        builder.setPositiveButton(R.string.qgpt_btn_closed, null);
        AlertDialog dialogs = builder.create();
        dialogs.setCanceledOnTouchOutside(true);
        dialogs.show();
    }

    /**
     * 带关闭按钮的对话框，关闭时通知 handler (-200)
     * @param context 句柄
     */
    public static void doColsedDialog(Context context, String title, String message, final Handler handler) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.qgpt_btn_closed,new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                // A null handler is allowed; the dialog then just closes.
                if (handler!=null) {
                    // -200 tells the handler that this close button was pressed.
                    handler.sendEmptyMessage(-200);
                }
            }
        });
        final AlertDialog dialogs = builder.create();
        // Back press and outside taps are blocked, so the button is the user's only way to close
        // the dialog and send the message.
        dialogs.setCancelable(false);
        dialogs.setCanceledOnTouchOutside(false);
        dialogs.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean flag = false;
                // Consuming the search key keeps it from acting while the dialog is up. Every
                // other key returns false and gets default handling, and back does nothing because
                // the dialog is not cancelable.
                if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                    flag = true;
                }
                return flag;
            }
        });
        dialogs.show();
    }
    /**
     * 带自定义按钮文字的对话框，关闭时通知 handler (-400)
     * @param context 句柄
     * @param title 标题
     * @param message alertDialog消息
     * @param btnStr 按钮显示文字
     */
    public static void doColsedDialog(Context context, String title, String message, String btnStr,final Handler handler) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(btnStr,new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                if (handler!=null) {
                    // -400 sets this variant apart from the -200 of the fixed-text one, so one
                    // handler can serve both.
                    handler.sendEmptyMessage(-400);
                }
            }
        });
        final AlertDialog dialogs = builder.create();
        // The same lock-down as the -200 variant: only the button closes the dialog.
        dialogs.setCancelable(false);
        dialogs.setCanceledOnTouchOutside(false);
        dialogs.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean flag = false;
                if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                    flag = true;
                }
                return flag;
            }
        });
        dialogs.show();
    }
    /**
     * 确认对话框
     * @param context 句柄
     * @param message 内容显示文字
     * @param positiveStr 确定按钮文字
     * @param nagativeStr 取消按钮文字
     * @param handler 处理程序
     * @param resultCode 结果标识 (取消按钮返回resultCode*-1)
     */
    public static void doSureDialog(Context context,String message,String positiveStr,
            String nagativeStr,final Handler handler,final int resultCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage(message);
        // Both buttons call handler with no null check, so handler must not be null here.
        builder.setNegativeButton(nagativeStr, new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
                  dialog.cancel();
                  // The negative button sends the negated code. With resultCode 5, cancel sends -5
                  // and confirm sends 5. With resultCode 0, both buttons send 0.
                  handler.sendEmptyMessage(resultCode*-1);
              }
          });
          builder.setPositiveButton(positiveStr, new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
                  dialog.cancel();
                  handler.sendEmptyMessage(resultCode);
              }
          });
        AlertDialog dialog = builder.create();
        // setCancelable is left at its default, so a back press can close this dialog without
        // sending any message.
        dialog.show();
    }
}
