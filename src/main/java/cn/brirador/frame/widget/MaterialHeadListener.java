/*
 * Callback contract for a pull-down refresh header view; every method receives the owning
 * MaterialRefreshLayout, and the pull and release callbacks also get a float fraction.
 */
package cn.brirador.frame.widget;

/**
 * 下拉刷新的view回调
 *
 */
public interface MaterialHeadListener {

    void onComlete(MaterialRefreshLayout materialRefreshLayout);

    void onBegin(MaterialRefreshLayout materialRefreshLayout);

    void onPull(MaterialRefreshLayout materialRefreshLayout, float fraction);

    void onRefreshing(MaterialRefreshLayout materialRefreshLayout);

    void onRelease(MaterialRefreshLayout materialRefreshLayout, float fraction);
}
