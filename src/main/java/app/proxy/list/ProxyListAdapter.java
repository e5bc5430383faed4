/*
 * Lists one country's proxies with name and delay text, and colours the delay by its value.
 * Selection is driven from outside: the owner sets selectedIndex and pendingSelect, and three
 * callbacks report back. Binding the selected row calls itemCallback so the owner can remember
 * that radio; if pendingSelect is set, it is consumed and selectListener fires once, as if the row
 * were clicked. Row clicks go through ProxyItemClickListener.
 */
package app.proxy.list;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvezo.khp.R;
import com.lorvezo.khp.beans.resp.ProxyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 节点列表适配器
 */
public class ProxyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<ProxyInfo> proxies = new ArrayList<>();
    public LayoutInflater inflater;
    public ProxyExpandListener expandListener;
    public ProxySelectListener selectListener;
    public ProxyOwnerCallback itemCallback;
    /**
     * -1 means no row is marked.
     */
    public int selectedIndex = -1;
    /**
     * One-shot flag, cleared before selectListener fires so that a callback which triggers another
     * bind does not fire it twice.
     */
    public boolean pendingSelect = false;

    public ProxyListAdapter(Context context, List<ProxyInfo> proxies) {
        this.context = context;
        this.proxies = proxies;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProxyViewHolder(inflater.inflate(R.layout.proxy_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProxyViewHolder proxyHolder = (ProxyViewHolder) holder;
        ProxyInfo info = proxies.get(position);
        proxyHolder.noteNameText.setText(info.getKahoAlias());
        proxyHolder.delayText.setText(String.format(context.getResources().getString(R.string.delay_time), info.getDelay()));
        // Same thresholds as the country rows: below 260, then 260 to 399, then 400 and above.
        if (info.getDelay() < 260) {
            proxyHolder.delayText.setTextColor(Color.parseColor("#07DD97"));
        } else if (info.getDelay() < 400) {
            proxyHolder.delayText.setTextColor(Color.parseColor("#FFD301"));
        } else {
            proxyHolder.delayText.setTextColor(Color.parseColor("#FF9A73"));
        }
        if (selectedIndex == position) {
            proxyHolder.radioButton.setImageResource(R.mipmap.icon_selected);
            // itemCallback must be set before a selected row binds; the owner sets all three
            // callbacks right after creating this adapter.
            itemCallback.listItemCreated(proxyHolder.radioButton, position);
            if (pendingSelect) {
                pendingSelect = false;
                selectListener.onProxySelected(info, position, proxyHolder.radioButton);
            }
        }
        // A new listener on each bind captures this position and proxy, so a rebound holder
        // reports its current row.
        proxyHolder.layoutRow.setOnClickListener(new ProxyItemClickListener(this, position, proxyHolder, info));
    }

    @Override
    public int getItemCount() {
        return proxies == null ? 0 : proxies.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position; onCreateViewHolder ignores the type.
        return position;
    }

    public class ProxyViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout layoutRow;
        public TextView noteNameText;
        public TextView delayText;
        public ImageView radioButton;

        public ProxyViewHolder(View itemView) {
            super(itemView);
            layoutRow = itemView.findViewById(R.id.layout);
            noteNameText = itemView.findViewById(R.id.noteName);
            delayText = itemView.findViewById(R.id.delay);
            radioButton = itemView.findViewById(R.id.radioBtn);
        }
    }

    public interface ProxyExpandListener {
        void proxyExpand(ImageView radioButton);
    }

    public interface ProxyOwnerCallback {
        void listItemCreated(ImageView radioButton, int position);
    }

    public interface ProxySelectListener {
        void onProxySelected(ProxyInfo proxyInfo, int position, ImageView radioButton);
    }
}
