/*
 * Base class for refresh callbacks. Only onRefresh must be implemented; the load-more and finish
 * hooks do nothing by default.
 */
package cn.brirador.frame.widget;

public abstract class MaterialRefreshListener {

    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }

    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    public void onfinish() {

    }
}
