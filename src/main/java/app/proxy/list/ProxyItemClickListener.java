/*
 * Click handler for one ProxyListAdapter row. It keeps the row's position, holder and proxy from
 * bind time and reports them through the adapter's callbacks.
 */
package app.proxy.list;

import android.view.View;

import com.lorvezo.khp.beans.resp.ProxyInfo;

/**
 * 节点item点击事件，通知展开及选中回调
 */
public class ProxyItemClickListener implements View.OnClickListener {
    public final int position;
    public final ProxyListAdapter.ProxyViewHolder holder;
    public final ProxyInfo info;
    public final ProxyListAdapter adapter;

    public ProxyItemClickListener(ProxyListAdapter adapter, int position, ProxyListAdapter.ProxyViewHolder holder, ProxyInfo info) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // The expand callback fires before the select callback. Both must be set on the adapter,
        // or the click throws NullPointerException.
        adapter.expandListener.proxyExpand(holder.radioButton);
        adapter.selectListener.onProxySelected(info, position, holder.radioButton);
    }
}
