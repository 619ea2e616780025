/*
 * Runs one timer tick that scrolls LoopView 10 px per tick toward a target item index. The first
 * tick measures the distance from the current index in row heights and picks the direction. Each
 * tick then moves totalScrollY, reduces the remaining distance and posts a redraw. Below one pixel
 * it cancels its Timer and posts 2000 so the view finishes the scroll.
 */
package cn.brirador.frame.widget.view;

import java.util.Timer;
import java.util.TimerTask;

final class MyTimerTask extends TimerTask {
    final int targetPosition;
    float remainingDistance;
    float speed;
    final Timer timer;
    final LoopView loopView;

    MyTimerTask(LoopView loopview, int i, Timer timer) {
        this.loopView = loopview;
        this.targetPosition = i;
        this.timer = timer;
        // sentinel: distance not yet computed
        this.remainingDistance = 2.147484E09F;
        this.speed = 0;
    }

    @Override
    public final void run() {
        if (remainingDistance == 2.147484E09F) {
            // Example: target 3, current index 1 and a 40 px row give 80 px. The speed becomes
            // -1000, so each step adds 10 to totalScrollY and 8 ticks reach the target.
            remainingDistance = (float) (targetPosition - LoopView.getCurrentIndex(loopView)) * loopView.lineSpacingMultiplier * loopView.maxTextHeight;
            if (targetPosition > LoopView.getCurrentIndex(loopView))
                speed = -1000F;
            else
                speed = 1000F;
        }
        // When the target equals the current index, the distance is 0 and the first tick stops at
        // once.
        if (Math.abs(remainingDistance) < 1.0F) {
            timer.cancel();
            loopView.handler.sendEmptyMessage(2000);
            return;
        }
        int i = (int) (((float) 10 * speed) / 1000F);
        int j = i;
        // The last step is trimmed to the truncated remainder. For example, 5.5 left moves 5 and
        // leaves 0.5, which then meets the stop test.
        if (Math.abs(remainingDistance) < Math.abs(i))
            j = (int) -remainingDistance;
        loopView.totalScrollY -= j;
        // j always has the opposite sign to remainingDistance, so adding it moves the distance
        // toward zero.
        remainingDistance = remainingDistance + (float) j;
        loopView.handler.sendEmptyMessage(1000);
        return;
    }
}
