/*
 * Single-method callback that receives a scroll position as x and y integers.
 */
package cn.brirador.frame.widget;

public interface OnScrollChangedListener {
    void onScrollChanged(int x, int y);
}
