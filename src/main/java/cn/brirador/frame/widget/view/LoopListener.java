/*
 * Callback interface that reports a chosen item by its integer index.
 */
package cn.brirador.frame.widget.view;

/**
 * 选择监听
 */
public interface LoopListener {

    void onItemSelect(int index);

}
