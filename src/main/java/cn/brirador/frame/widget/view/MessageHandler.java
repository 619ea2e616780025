/*
 * Maps the integer codes posted to it onto LoopView actions on the thread of the handler's Looper:
 * 1000 redraws, 2000 finishes the scroll and 3000 reports the selection.
 */
package cn.brirador.frame.widget.view;

import android.os.Handler;
import android.os.Message;

/**
 * 消息处理
 */
final class MessageHandler extends Handler {
    final LoopView loopView;

    MessageHandler(LoopView loopview) {
        loopView = loopview;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1000)
            loopView.invalidate();
        if (message.what == 2000)
            LoopView.finishScroll(loopView);
        else if (message.what == 3000)
            loopView.onItemSelected();
        super.handleMessage(message);
    }
}
