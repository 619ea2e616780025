/*
 * Runs one timer tick of a fling. It turns an initial velocity into per-tick steps on
 * LoopView.totalScrollY, slows by a fixed amount each tick and posts a redraw through the view's
 * handler. When the speed drops to 20 or less it cancels its own Timer and posts message 2000 so
 * the view can finish the scroll. In non-looping mode it clamps the offset at the first and last
 * item.
 */
package cn.brirador.frame.widget.view;

import java.util.Timer;
import java.util.TimerTask;

final class LoopTimerTask extends TimerTask {
    float velocity;
    final Timer timer;
    final LoopView loopView;
    final float initialVelocity;


    LoopTimerTask(LoopView loopview, float f, Timer timer) {
        loopView = loopview;
        initialVelocity = f;
        this.timer = timer;
        // sentinel: velocity not yet taken from initialVelocity
        this.velocity = 2.147484E09F;
    }

    @Override
    public final void run() {
        if (velocity == 2.147484E09F) {
            // The first speed is clamped to ±2000, so a hard fling moves at most 20 px per tick
            // (2000 * 10 / 1000).
            if (Math.abs(initialVelocity) > 2000F) {
                if (initialVelocity > 0.0F) {
                    velocity = 2000F;
                } else {
                    velocity = -2000F;
                }
            } else {
                velocity = initialVelocity;
            }
        }
        // Stops once |velocity| is 20 or less. The timer is cancelled before 2000 is posted, so no
        // later tick moves the view.
        if (Math.abs(velocity) >= 0.0F && Math.abs(velocity) <= 20F) {
            timer.cancel();
            loopView.handler.sendEmptyMessage(2000);
            return;
        }
        // The step is velocity / 100 truncated toward zero: 2000 gives 20 and 150 gives 1, so
        // steps shrink as velocity decays. A positive velocity lowers totalScrollY.
        int i = (int) (((float) 10 * velocity) / 1000F);
        LoopView loopview = loopView;
        loopview.totalScrollY -= i;
        if (!loopView.isLoop) {
            // Bounds are item offsets relative to positon times one row height
            // (lineSpacingMultiplier * maxTextHeight). For example, positon 2, row 40 and 10 items
            // give the range -80 to 280.
            if (loopView.totalScrollY <= (int) ((float) (-loopView.positon) * (loopView.lineSpacingMultiplier * loopView.maxTextHeight))) {
                loopView.totalScrollY = (int) ((float) (-loopView.positon) * (loopView.lineSpacingMultiplier * loopView.maxTextHeight));
                // Setting 40 means the decay below leaves 20, so the next tick hits the stop test
                // and the fling ends at the edge.
                velocity = 40F;
            } else if (loopView.totalScrollY >= (int) ((float) (loopView.arrayList.size() - 1 - loopView.positon) * (loopView.lineSpacingMultiplier * loopView.maxTextHeight))) {
                loopView.totalScrollY = (int) ((float) (loopView.arrayList.size() - 1 - loopView.positon) * (loopView.lineSpacingMultiplier * loopView.maxTextHeight));
                velocity = -40F;
            }
        }
        // Decays by 20 per tick toward zero. Starting from 2000, it reaches 20 after 99 moving
        // ticks.
        if (velocity < -20F)
            velocity = velocity + 20F;
        else if (velocity > 20F)
            velocity = velocity - 20F;
        loopView.handler.sendEmptyMessage(1000);
    }
}
