/*
 * Shows a list of countries, each row with its delay text, signal icon, flag image and a nested
 * list of its proxies, plus one ad row at the third position. Each country bind builds a fresh
 * ProxyListAdapter and wires its callbacks back here, so a click on a country's radio or on one of
 * its proxies reaches CountryClickListener.onProxyClick with the country's index. onProxyClicked
 * and onChildSelected update the shared selection state: selectedGroup, selectedChild and the two
 * remembered radio icons lastRadio and selectedRadio. Binding reads that state back so rows
 * re-marked after recycling show it, and autoSelect pins the choice to the first proxy of the
 * first country.
 */
package app.proxy.list;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.display.AdShowUtil;
import app.ads.nativead.NativeAdLoader;
import app.proxy2.PrefUtil;
import app.util.LogUtil;

import common.config.ConfigDefaults;

import com.lorvezo.khp.MyApplication;
import com.lorvezo.khp.R;
import com.lorvezo.khp.beans.CountryProxy;
import com.lorvezo.khp.beans.ad.AdInfo;
import com.lorvezo.khp.beans.resp.ProxyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 国家地区适配器实现
 */
public class CountryProxyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    public List<CountryProxy> countries = new ArrayList<>();
    public LayoutInflater inflater;
    public CountryClickListener listener;
    /**
     * Reloaded on every country bind, so this one field is shared by all rows and onProxyClicked
     * plays whichever instance the latest bind loaded.
     */
    public Animation expandAnimation; // 向下展开动画
    // 记录上次点击的RadioButton图标
    public ImageView lastRadio = null;
    // 记录上次点击的图标
    public ImageView selectedRadio = null;
    /**
     * True only after onProxyClicked leaves country 0, proxy 0 selected; onProxyClicked and
     * onChildSelected clear it first. While it is true, binding row 0 forces that selection.
     */
    public boolean autoSelect;
    /**
     * -1 means no selection. Group is the index in countries; child is the index within that
     * country's proxy list.
     */
    public int selectedGroup = -1; // 选中的组
    public int selectedChild = -1; // 选中的序号

    public CountryProxyAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new CountryViewHolder(inflater.inflate(R.layout.country_proxy_item, parent, false));
        } else {
            return new AdViewHolder(inflater.inflate(R.layout.small_native_ad_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int adapterPosition) {
        // Maps the adapter position to an index in countries by skipping the ad row: positions 0
        // and 1 stay 0 and 1, position 3 becomes 2, position 5 becomes 4. Position 2 keeps 2 but
        // is the ad row and never reads countries.
        final int position = adapterPosition > 2 ? adapterPosition - 1 : adapterPosition;
        if (getItemViewType(adapterPosition) == 1) {
            final CountryViewHolder countryHolder = (CountryViewHolder) holder;
            final CountryProxy country = countries.get(position);
            countryHolder.countryNameText.setText(country.getCountryName());
            countryHolder.delayText.setText(String.format(activity.getResources().getString(R.string.delay_time), country.getDelay()));
            // Delays below 260 get the strong icon, 260 to 399 the medium one, 400 and above the
            // weak one; a delay of 300 lands in the middle band. ProxyListAdapter colours its rows
            // with the same thresholds.
            if (country.getDelay() < 260) {
                countryHolder.delayText.setTextColor(Color.parseColor("#07DD97"));
                countryHolder.signalIcon.setImageResource(R.mipmap.icon_signal_strong);
            } else if (country.getDelay() < 400) {
                countryHolder.delayText.setTextColor(Color.parseColor("#FFD301"));
                countryHolder.signalIcon.setImageResource(R.mipmap.icon_signal_medium);
            } else {
                countryHolder.delayText.setTextColor(Color.parseColor("#FF9A73"));
                countryHolder.signalIcon.setImageResource(R.mipmap.icon_signal_weak);
            }
            // The flag path is built from the country name as given, so a country named X loads
            // PNG/X.png.
            countryHolder.countryIcon.setImageBitmap(ConfigDefaults.loadBitmap(activity, LogUtil.newBuilder("PNG/").append(country.getCountryName()).append(".png").toString()));

            // A new layout manager and child adapter are made on every bind, so the child's
            // selectedIndex and pendingSelect start at -1 and false and are set again below from
            // this adapter's state.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL,false);
            countryHolder.proxyList.setLayoutManager(linearLayoutManager);
            final ProxyListAdapter proxyAdapter = new ProxyListAdapter(activity, country.getProxyList());
            countryHolder.proxyList.setAdapter(proxyAdapter);
            // Expansion lives on the CountryProxy, so it survives view recycling; the arrow is set
            // directly here, without animation.
            if (country.isExpand()) {
                countryHolder.proxyList.setVisibility(View.VISIBLE);
                countryHolder.expandIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.ic_up));
            } else {
                countryHolder.proxyList.setVisibility(View.GONE);
                countryHolder.expandIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.ic_down));
            }

            // 向下展开动画
            LinearInterpolator lin = new LinearInterpolator();
            expandAnimation = AnimationUtils.loadAnimation(activity, R.anim.expand_rotate);
            expandAnimation.setInterpolator(lin);
            // 收缩动画
            final Animation collapseAnimation = AnimationUtils.loadAnimation(activity, R.anim.collapse_rotate);
            collapseAnimation.setInterpolator(lin);

            // 更新选中状态
            if (!autoSelect) {
                // The row whose index matches selectedGroup takes over lastRadio. The old child
                // icon is reset because it may sit in another holder; the new child adapter marks
                // the child again through itemCallback when it binds selectedChild.
                if (position == selectedGroup) {
                    // 记录上次选中
                    countryHolder.radioButton.setImageResource(R.mipmap.icon_selected);
                    lastRadio = countryHolder.radioButton;
                    if (null != selectedRadio) {
                        selectedRadio.setImageResource(R.mipmap.icon_normal);
                    }
                    proxyAdapter.selectedIndex = selectedChild;
                }
            } else if (position == 0) {
                // In auto-select mode the selection is forced to group 0, child 0, on group 0's
                // row only. The group block runs when that state has drifted or the row came back
                // in another holder; the new child adapter then gets the selected index.
                if (selectedGroup != 0 || lastRadio != countryHolder.radioButton) {
                    // Runs when the selection moved off group 0 or row 0 came back in a different
                    // holder; it pins group 0 and marks this holder's radio.
                    selectedGroup = 0;
                    setLastRadio(countryHolder.radioButton);
                    selectedChild = 0;
                    if (null != selectedRadio) {
                        selectedRadio.setImageResource(R.mipmap.icon_normal);
                    }
                    proxyAdapter.notifyDataSetChanged();
                }

                // 更新selectIndex
                if (selectedChild != 0) {
                    selectedChild = 0;
                    if (null != selectedRadio) {
                        selectedRadio.setImageResource(R.mipmap.icon_normal);
                    }
                    proxyAdapter.notifyDataSetChanged();
                }
                proxyAdapter.selectedIndex = selectedChild;
            }
            // Toggles the country's expand flag and its child list's visibility, playing
            // expandAnimation or the local collapse animation on the arrow.
            countryHolder.countryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (country.isExpand()) {
                        country.setExpand(false);
                        countryHolder.proxyList.setVisibility(View.GONE);
                        countryHolder.expandIcon.startAnimation(collapseAnimation);
                    } else {
                        country.setExpand(true);
                        countryHolder.proxyList.setVisibility(View.VISIBLE);
                        countryHolder.expandIcon.startAnimation(expandAnimation);
                    }
                }
            });

            // 点击事件
            countryHolder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The country radio reports the country's first proxy as child 0 with no child
                    // radio; the proxy list must hold at least one entry, or get(0) throws
                    // IndexOutOfBoundsException.
                    listener.onProxyClick(
                            proxyAdapter, 
                            country.getProxyList().get(0), 
                            position, 
                            countryHolder.radioButton, 
                            0, 
                            null, 
                            country, 
                            countryHolder.proxyList, 
                            countryHolder.expandIcon
                    );
                }
            });

            // 设置回调
            proxyAdapter.expandListener = new ProxyListAdapter.ProxyExpandListener() {
                // This callback does nothing, but it must be set: ProxyItemClickListener calls it
                // before the select callback and would throw on null.
                @Override
                public void proxyExpand(ImageView radioButton) {
                }
            };

            proxyAdapter.itemCallback = new ProxyListAdapter.ProxyOwnerCallback() {
                @Override
                public void listItemCreated(ImageView radioButton, int childPosition) {
                    // The child adapter calls this when it binds the row at its selectedIndex, so
                    // the child recorded here and its radio become the single marked child.
                    selectedChild = childPosition;
                    setSelectedRadio(radioButton);
                }
            };

            proxyAdapter.selectListener = new ProxyListAdapter.ProxySelectListener() {
                @Override
                public void onProxySelected(ProxyInfo proxyInfo, int proxyPosition, ImageView radioButton) {
                    // Passes the child's own position and radio together with this country's index
                    // and views, so the listener sees both levels of the selection.
                    listener.onProxyClick(
                            proxyAdapter, 
                            proxyInfo, 
                            position, 
                            countryHolder.radioButton, 
                            proxyPosition, 
                            radioButton, 
                            country, 
                            countryHolder.proxyList, 
                            countryHolder.expandIcon
                    );
                }
            };
        } else {
            final AdViewHolder adHolder = (AdViewHolder) holder;
            // Shows the extra native ad in this row's container, then registers a load-finish
            // listener on the NativeAdLoader singleton.
            AdShowUtil.showExtraNativeAd(activity, adHolder.adContainer);
            // 刷新一次失败的广告
            NativeAdLoader.getInstance().setLoadFinishListener(new NativeAdLoader.LoadFinishListener() {
                @Override
                public void onLoadFinished(boolean isFail) {
                    AdInfo navAds = PrefUtil.getAdInfo(MyApplication.instance, "home");
                    // When a load finishes and the "home" ad settings name the checked type while
                    // the container still has no children, showReportAd fills the container
                    // instead.
                    if ((navAds != null) && "admob_nav".equals(navAds.getAdType()) && (adHolder.adContainer.getChildCount() <= 0)) {
                        AdShowUtil.showReportAd(activity, adHolder.adContainer, null);
                    }
                }
            });
        }
    }

    /**
     * 子View 点击事件
     * @param proxyAdapter current proxy adapter
     * @param groupPosition current group view didSelected position
     * @param selectedIndex current proxy list didSelected
     * @param groupRadio group radio button
     * @param childRadio child radio button
     */
    public void onChildSelected(ProxyListAdapter proxyAdapter, int groupPosition, int selectedIndex, ImageView groupRadio, ImageView childRadio) {
        // A manual choice clears autoSelect so later binds of row 0 stop forcing the first proxy.
        // Three cases follow: nothing chosen yet, the same country, or another country. Example:
        // with group 1 child 2 selected, picking group 1 child 2 returns at once and no icon
        // changes; picking group 4 child 0 sets 4 and 0 and moves both radios.
        autoSelect = false;
        if (selectedChild == -1) {
            selectedGroup = groupPosition;
            selectedChild = selectedIndex;
            proxyAdapter.selectedIndex = selectedChild;
            setLastRadio(groupRadio);
        } else if (selectedGroup == groupPosition) {
            if (selectedIndex == selectedChild) {
                return;
            }
            selectedChild = selectedIndex;
            proxyAdapter.selectedIndex = selectedChild;
        } else {

            selectedGroup = groupPosition;
            selectedChild = selectedIndex;
            proxyAdapter.selectedIndex = selectedChild;
            setLastRadio(groupRadio);
        }
        // Reached in every case but the repeat, so the child mark always moves to childRadio,
        // which must not be null.
        setSelectedRadio(childRadio);
    }

    /**
     * group 点击事件
     *
     * @param proxyAdapter 当前proxy 适配器
     * @param currentCountry 当前国家 class
     * @param proxyRv 国家下使用 recyclerView
     * @param currentPosition current index
     */
    public void onProxyClicked(ProxyListAdapter proxyAdapter, CountryProxy currentCountry, RecyclerView proxyRv, ImageView expandIcon, int currentPosition, ImageView radioButton) {

        // Handles a click on a country's own radio: it expands the country if needed and always
        // ends with that country's first proxy selected.
        autoSelect = false;

        if (!currentCountry.isExpand()) {
            currentCountry.setExpand(true);
            proxyRv.setVisibility(View.VISIBLE);
            expandIcon.startAnimation(expandAnimation);
        }
        // Only the very first selection sets pendingSelect, which makes the child adapter fire
        // onProxySelected once when it rebinds row 0; later branches leave it false so no extra
        // callback fires.
        if (selectedGroup == -1) {
            selectedGroup = currentPosition;
            setLastRadio(radioButton);
            proxyAdapter.pendingSelect = true;
            selectedChild = 0;
        } else if (selectedGroup != currentPosition) {
            selectedGroup = currentPosition;
            setLastRadio(radioButton);
            proxyAdapter.pendingSelect = false;

            // Clears the old child mark, which may belong to another country's list, before the
            // rebind marks row 0 of this list.
            if (null != selectedRadio) {
                selectedRadio.setImageResource(R.mipmap.icon_normal);
            }
            selectedChild = 0;
        } else { // 列表刷新时，相同组下，已选序号重新设置为0，需要刷新
            proxyAdapter.pendingSelect = false;

            if (null != selectedRadio) {
                selectedRadio.setImageResource(R.mipmap.icon_normal);
            }
            selectedChild = 0;
        }
        // 更新selectIndex
        proxyAdapter.selectedIndex = 0;
        // The rebind lets the child adapter mark row 0 and report its radio back through
        // itemCallback.
        proxyAdapter.notifyDataSetChanged();
        // selectedChild is always 0 here, so autoSelect becomes true exactly when country 0 was
        // clicked.
        autoSelect =  ((selectedGroup == 0) && (selectedChild == 0));
    }

    /**
     * Keeps at most one group radio marked: it clears the previous one, then marks rb, which must
     * not be null. Passing the view already held clears it and marks it again.
     */
    public final void setLastRadio(ImageView rb) {
        if (null != lastRadio) {
            lastRadio.setImageResource(R.mipmap.icon_normal);
        }
        lastRadio = rb;
        rb.setImageResource(R.mipmap.icon_selected);
    }

    /**
     * Same single-mark rule as setLastRadio, but for the proxy-level radio icons.
     */
    public final void setSelectedRadio(ImageView rb) {
        if (null != selectedRadio) {
            selectedRadio.setImageResource(R.mipmap.icon_normal);
        }
        selectedRadio = rb;
        rb.setImageResource(R.mipmap.icon_selected);
    }

    /**
     * Examples: 1 country gives 1 row and no ad; 2 countries give 3 rows with the ad last; 5
     * countries give 6 rows.
     */
    @Override
    public int getItemCount() {
        // A null list counts as empty; from two countries on, the ad row is one row more.
        return countries == null ? 0 : countries.size() < 2 ? countries.size() : countries.size() + 1;
    }

    // 第2个位置为广告
    @Override
    public int getItemViewType(int position) {
        // Position 2 is always the ad row; the rows after it show countries from index 2 on
        // (onBindViewHolder shifts them by one). Every other position is a country row, and
        // onCreateViewHolder treats any type other than 1 as an ad.
        if (position == 2) {
            return 2;
        }
        return 1;
    }

    // 国家分组viewHolder
    public class CountryViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout countryView;
        public ImageView expandIcon;
        public ImageView countryIcon;
        public TextView countryNameText;
        public TextView delayText;
        public ImageView radioButton;
        public ImageView signalIcon;
        public RecyclerView proxyList;

        public CountryViewHolder(View itemView) {
            super(itemView);
            countryView = itemView.findViewById(R.id.countryView);
            expandIcon = itemView.findViewById(R.id.expandIcon);
            countryIcon = itemView.findViewById(R.id.countryIcon);
            countryNameText = itemView.findViewById(R.id.countryName);
            delayText = itemView.findViewById(R.id.delay);
            radioButton = itemView.findViewById(R.id.radioBtn);
            signalIcon = itemView.findViewById(R.id.signal);
            proxyList = itemView.findViewById(R.id.proxyRv);
        }
    }

    /**
     * The ad branch adds ad views into this container and checks its child count to tell whether
     * an ad is already shown.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout adContainer;

        public AdViewHolder(View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.smallNativeAdContainer);
        }
    }

    /**
     * Told of a click on a country's radio (childRadioBtn null) or on one of its servers; parentPos
     * is the country's index in countries.
     */
    public interface CountryClickListener {
        /**
         * childPos is the proxy's index within the country's list, and it is 0 for a click on the
         * country radio.
         */
        void onProxyClick(ProxyListAdapter adapter, ProxyInfo proxy, int parentPos, ImageView parentRadioBtn, int childPos,
                          ImageView childRadioBtn, CountryProxy countryProxy, RecyclerView countryRv, ImageView expandIcon);
    }
}
