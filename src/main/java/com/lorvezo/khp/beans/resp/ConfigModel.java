/*
 * Gathers one response's settings into a single mutable bean: a list of AdConfig, a list of
 * ConnectMode, one UpdateConfig, and a run of flat int, boolean and String settings. The nested
 * types form a tree, where AdConfig owns a list of AdSource and ConnectMode owns a list of Config.
 * Every nested type is a non-static inner class, so creating one directly needs an enclosing
 * instance, as in outer.new AdSource(). Values are stored as given, with no copying, checking or
 * defaults beyond Java's own 0, false and null. toString walks the whole tree by delegating to
 * each child's toString.
 */
package com.lorvezo.khp.beans.resp;

import java.util.List;

public class ConfigModel {
    /**
     * The list setters store the caller's list reference and the getters hand that same reference
     * back, so a change made through either side is seen by the other.
     */
    private List<AdConfig> kahoAdCfgs;
    private List<ConnectMode> kahoConnectModes;
    private UpdateConfig kahoUpdateCfg;
    /**
     * An int that no setter or constructor touches stays 0 and a boolean stays false, so a stored
     * 0 or false cannot be told apart from one that was never set.
     */
    private int kaho_start_ani_maximum_time;
    private int kaho_native_clicks_rang;
    private String kaho_priority_countries;
    private boolean kaho_vplist_back_ad;
    private boolean kaho_report_back_ad;
    private String kaho_black_list_ad;
    private int kaho_maximum_time;
    private boolean kaho_first_start_ad;
    private int kaho_get_global_gap;
    private int kaho_maximum_traffic;
    private boolean first_guide_skr;
    private boolean homeadditionaladswitch;
    private boolean homeadditionalreturnadswitch;


    /**
     * The setter below assigns without this because its parameter differs from this field only in
     * the case of the first letter; making the two names identical would turn the assignment into
     * a self-assignment that leaves the field unchanged.
     */
    private boolean NavigationBaradSwitch;

    /**
     * Boolean accessors in this class mix the get and is prefixes (getNavigationBaradSwitch beside
     * isTabNavAd), so callers must use the exact name each property has.
     */
    public boolean getNavigationBaradSwitch() {
        return NavigationBaradSwitch;
    }

    public void setNavigationBaradSwitch(boolean navigationBaradSwitch) {
        NavigationBaradSwitch = navigationBaradSwitch;
    }

    /**
     * Same case-difference pattern as NavigationBaradSwitch: the setter relies on the lowercase
     * parameter name to reach this field without this.
     */
    private boolean NavigationBarreturnadSwitch;

    public boolean getNavigationBarreturnadSwitch() {
        return NavigationBarreturnadSwitch;
    }

    public void setNavigationBarreturnadSwitch(boolean navigationBarreturnadSwitch) {
        NavigationBarreturnadSwitch = navigationBarreturnadSwitch;
    }

    private boolean tabNavAd;

    public boolean isTabNavAd() {
        return tabNavAd;
    }

    public void setTabNavAd(boolean tabNavAd) {
        this.tabNavAd = tabNavAd;
    }

    /**
     * One of the few boolean accessors here that uses the is prefix; the underscore in the
     * property name is kept as it stands.
     */
    public boolean isFirst_guide_skr() {
        return first_guide_skr;
    }

    public void setFirst_guide_skr(boolean first_guide_skr) {
        this.first_guide_skr = first_guide_skr;
    }

    public boolean getHomeadditionaladswitch() {
        return homeadditionaladswitch;
    }

    public void setHomeadditionaladswitch(boolean homeadditionaladswitch) {
        this.homeadditionaladswitch = homeadditionaladswitch;
    }

    public boolean getHomeadditionalreturnadswitch() {
        return homeadditionalreturnadswitch;
    }

    public void setHomeadditionalreturnadswitch(boolean homeadditionalreturnadswitch) {
        this.homeadditionalreturnadswitch = homeadditionalreturnadswitch;
    }

    /**
     * Leaves both lists and the UpdateConfig null, every int 0, every boolean false and both
     * String settings null.
     */
    public ConfigModel() {

    }

    /**
     * Sets only the two lists and the UpdateConfig; all other settings keep their defaults, so
     * getKaho_maximum_time() returns 0 and getNoVpnPackage() returns null after this constructor
     * alone.
     */
    public ConfigModel(List<AdConfig> kahoAdCfgs, List<ConnectMode> kahoConnectModes, UpdateConfig kahoUpdateCfg) {
        this.kahoAdCfgs = kahoAdCfgs;
        this.kahoConnectModes = kahoConnectModes;
        this.kahoUpdateCfg = kahoUpdateCfg;
    }

    public List<AdConfig> getKahoAdCfgs() {
        return kahoAdCfgs;
    }

    public List<ConnectMode> getKahoConnectModes() {
        return kahoConnectModes;
    }

    public UpdateConfig getKahoUpdateCfg() {
        return kahoUpdateCfg;
    }

    public void setKahoAdCfgs(List<AdConfig> kahoAdCfgs) {
        this.kahoAdCfgs = kahoAdCfgs;
    }

    public void setKahoConnectModes(List<ConnectMode> kahoConnectModes) {
        this.kahoConnectModes = kahoConnectModes;
    }

    public void setKahoUpdateCfg(UpdateConfig kahoUpdateCfg) {
        this.kahoUpdateCfg = kahoUpdateCfg;
    }

    /**
     * Carries four values for one entry of an AdConfig's source list; it is an inner class, so
     * each instance holds a reference to an enclosing ConfigModel.
     */
    public class AdSource {
        private int kahoCloseSize;
        private String kahoAdUnitId;
        private int kahoAdWeight;
        private String kahoAdType;

        public AdSource() {
        }

        /**
         * The order is int, String, int, String, so swapping kahoCloseSize and kahoAdWeight
         * compiles without complaint.
         */
        public AdSource(int kahoCloseSize, String kahoAdUnitId, int kahoAdWeight, String kahoAdType) {
            this.kahoCloseSize = kahoCloseSize;
            this.kahoAdUnitId = kahoAdUnitId;
            this.kahoAdWeight = kahoAdWeight;
            this.kahoAdType = kahoAdType;
        }

        public String getKahoAdType() {
            return kahoAdType;
        }

        public String getKahoAdUnitId() {
            return kahoAdUnitId;
        }

        public int getKahoAdWeight() {
            return kahoAdWeight;
        }

        public int getKahoCloseSize() {
            return kahoCloseSize;
        }

        public void setKahoAdType(String kahoAdType) {
            this.kahoAdType = kahoAdType;
        }

        public void setKahoAdUnitId(String kahoAdUnitId) {
            this.kahoAdUnitId = kahoAdUnitId;
        }

        public void setKahoAdWeight(int kahoAdWeight) {
            this.kahoAdWeight = kahoAdWeight;
        }

        public void setKahoCloseSize(int kahoCloseSize) {
            this.kahoCloseSize = kahoCloseSize;
        }

        @Override
        public String toString() {
            // Puts each field on its own line after a "\n, " separator; an instance built as (5,
            // "u", 2, "t") prints AdSource{, kahoCloseSize=5, , kahoAdUnitId='u', ,
            // kahoAdWeight=2, , kahoAdType='t' and a closing brace, each on a separate line.
            return "AdSource{\n" +
                    "kahoCloseSize=" + kahoCloseSize +
                    "\n, kahoAdUnitId='" + kahoAdUnitId + '\'' +
                    "\n, kahoAdWeight=" + kahoAdWeight +
                    "\n, kahoAdType='" + kahoAdType + '\'' +
                    "\n" +
                    '}';
        }
    }

    /**
     * Binds a list of AdSource entries to an on/off flag and a location string; the flag and the
     * list are independent, so a switched-on config may still hold a null or empty list.
     */
    public class AdConfig {
        private List<AdSource> kahoAdSource;
        private boolean kahoAdSwitch;
        private String kahoAdLocation;

        public AdConfig() {
        }

        public AdConfig(List<AdSource> kahoAdSource, boolean kahoAdSwitch, String kahoAdLocation) {
            this.kahoAdSource = kahoAdSource;
            this.kahoAdSwitch = kahoAdSwitch;
            this.kahoAdLocation = kahoAdLocation;
        }

        public String getKahoAdLocation() {
            return kahoAdLocation;
        }

        public List<AdSource> getKahoAdSource() {
            return kahoAdSource;
        }

        public boolean isKahoAdSwitch() {
            return kahoAdSwitch;
        }

        public void setKahoAdLocation(String kahoAdLocation) {
            this.kahoAdLocation = kahoAdLocation;
        }

        public void setKahoAdSource(List<AdSource> kahoAdSource) {
            this.kahoAdSource = kahoAdSource;
        }

        public void setKahoAdSwitch(boolean kahoAdSwitch) {
            this.kahoAdSwitch = kahoAdSwitch;
        }

        @Override
        public String toString() {
            // kahoAdSource is printed through the list's own toString, which wraps the AdSource
            // strings in brackets separated by commas; an empty list prints [] and a null list
            // prints null.
            return "AdConfig{\n" +
                    "kahoAdSource=" + kahoAdSource +
                    "\n, kahoAdSwitch=" + kahoAdSwitch +
                    "\n, kahoAdLocation='" + kahoAdLocation + '\'' +
                    "\n" +
                    '}';
        }
    }

    /**
     * Groups a list of Config entries under one int mode type, which is stored as given and not
     * checked against any set of values here.
     */
    public class ConnectMode {
        private List<Config> kahoConfigs;
        private int kahoModeType;

        public ConnectMode() {
        }

        public ConnectMode(List<Config> kahoConfigs, int kahoModeType) {
            this.kahoConfigs = kahoConfigs;
            this.kahoModeType = kahoModeType;
        }

        public List<Config> getKahoConfigs() {
            return kahoConfigs;
        }

        public int getKahoModeType() {
            return kahoModeType;
        }

        public void setKahoConfigs(List<Config> kahoConfigs) {
            this.kahoConfigs = kahoConfigs;
        }

        public void setKahoModeType(int kahoModeType) {
            this.kahoModeType = kahoModeType;
        }

        @Override
        public String toString() {
            return "ConnectMode{\n" +
                    "kahoConfigs=" + kahoConfigs +
                    "\n, kahoModeType=" + kahoModeType +
                    "\n" +
                    '}';
        }
    }

    /**
     * Three int settings for one entry of a ConnectMode list; all default to 0 when built with the
     * empty constructor.
     */
    public class Config {
        private int kahoVpnPort;
        private int kahoConnectType;
        private int kahoTimeOut;

        public Config() {
        }

        /**
         * All three parameters are int, in the order port, connect type, timeout, so a misordered
         * call compiles and silently stores the values under the wrong fields.
         */
        public Config(int kahoVpnPort, int kahoConnectType, int kahoTimeOut) {
            this.kahoVpnPort = kahoVpnPort;
            this.kahoConnectType = kahoConnectType;
            this.kahoTimeOut = kahoTimeOut;
        }

        public int getKahoConnectType() {
            return kahoConnectType;
        }

        public int getKahoTimeOut() {
            return kahoTimeOut;
        }

        public int getKahoVpnPort() {
            return kahoVpnPort;
        }

        public void setKahoConnectType(int kahoConnectType) {
            this.kahoConnectType = kahoConnectType;
        }

        public void setKahoTimeOut(int kahoTimeOut) {
            this.kahoTimeOut = kahoTimeOut;
        }

        public void setKahoVpnPort(int kahoVpnPort) {
            this.kahoVpnPort = kahoVpnPort;
        }

        @Override
        public String toString() {
            // Follows the same one-field-per-line layout as the other nested toString methods, so
            // a ConnectMode's output embeds these blocks inside brackets.
            return "Config{\n" +
                    "kahoVpnPort=" + kahoVpnPort +
                    "\n, kahoConnectType=" + kahoConnectType +
                    "\n, kahoTimeOut=" + kahoTimeOut +
                    "\n" +
                    '}';
        }
    }

    /**
     * The flat accessors from here down only pass values through; string settings such as
     * kaho_priority_countries and kaho_black_list_ad are stored whole and never split or parsed
     * here.
     */
    public int getKaho_start_ani_maximum_time() {
        return kaho_start_ani_maximum_time;
    }

    public void setKaho_start_ani_maximum_time(int kaho_start_ani_maximum_time) {
        this.kaho_start_ani_maximum_time = kaho_start_ani_maximum_time;
    }

    public int getKaho_native_clicks_rang() {
        return kaho_native_clicks_rang;
    }

    public void setKaho_native_clicks_rang(int kaho_native_clicks_rang) {
        this.kaho_native_clicks_rang = kaho_native_clicks_rang;
    }

    public String getKaho_priority_countries() {
        return kaho_priority_countries;
    }

    public void setKaho_priority_countries(String kaho_priority_countries) {
        this.kaho_priority_countries = kaho_priority_countries;
    }

    public boolean getKaho_vplist_back_ad() {
        return kaho_vplist_back_ad;
    }

    public void setKaho_vplist_back_ad(boolean kaho_vplist_back_ad) {
        this.kaho_vplist_back_ad = kaho_vplist_back_ad;
    }

    public boolean getKaho_report_back_ad() {
        return kaho_report_back_ad;
    }

    public void setKaho_report_back_ad(boolean kaho_report_back_ad) {
        this.kaho_report_back_ad = kaho_report_back_ad;
    }

    public String getKaho_black_list_ad() {
        return kaho_black_list_ad;
    }

    public void setKaho_black_list_ad(String kaho_black_list_ad) {
        this.kaho_black_list_ad = kaho_black_list_ad;
    }

    public int getKaho_maximum_time() {
        return kaho_maximum_time;
    }

    public void setKaho_maximum_time(int kaho_maximum_time) {
        this.kaho_maximum_time = kaho_maximum_time;
    }

    public boolean getKaho_first_start_ad() {
        return kaho_first_start_ad;
    }

    public void setKaho_first_start_ad(boolean kaho_first_start_ad) {
        this.kaho_first_start_ad = kaho_first_start_ad;
    }

    public int getKaho_get_global_gap() {
        return kaho_get_global_gap;
    }

    public void setKaho_get_global_gap(int kaho_get_global_gap) {
        this.kaho_get_global_gap = kaho_get_global_gap;
    }

    public int getKaho_maximum_traffic() {
        return kaho_maximum_traffic;
    }

    public void setKaho_maximum_traffic(int kaho_maximum_traffic) {
        this.kaho_maximum_traffic = kaho_maximum_traffic;
    }

    /**
     * Declared after the accessors above but still a field of ConfigModel, and it is included at
     * the end of toString.
     */
    private String noVpnPackage;

    public String getNoVpnPackage() {
        return noVpnPackage;
    }

    public void setNoVpnPackage(String noVpnPackage) {
        this.noVpnPackage = noVpnPackage;
    }

    /**
     * Holds a force flag, two int version bounds, a package name, and a title and message string;
     * both bounds are stored as given, and no ordering between them is enforced here.
     */
    public class UpdateConfig {
        private boolean kahoIsForce;
        private int kahoStartVersion;
        private int kahoEndVersion;
        private String kahoPkgName;
        private String kahoUpdateTitle;
        private String kahoUpdateMsg;

        public UpdateConfig() {
        }

        /**
         * The order is boolean, int, int, then three Strings; swapping the two version ints or any
         * of the three strings compiles unnoticed.
         */
        public UpdateConfig(boolean kahoIsForce, int kahoStartVersion, int kahoEndVersion, String kahoPkgName, String kahoUpdateTitle, String kahoUpdateMsg) {
            this.kahoIsForce = kahoIsForce;
            this.kahoStartVersion = kahoStartVersion;
            this.kahoEndVersion = kahoEndVersion;
            this.kahoPkgName = kahoPkgName;
            this.kahoUpdateTitle = kahoUpdateTitle;
            this.kahoUpdateMsg = kahoUpdateMsg;
        }

        public int getKahoEndVersion() {
            return kahoEndVersion;
        }

        public String getKahoPkgName() {
            return kahoPkgName;
        }

        public int getKahoStartVersion() {
            return kahoStartVersion;
        }

        public String getKahoUpdateMsg() {
            return kahoUpdateMsg;
        }

        public String getKahoUpdateTitle() {
            return kahoUpdateTitle;
        }

        public boolean isKahoIsForce() {
            return kahoIsForce;
        }

        public void setKahoEndVersion(int kahoEndVersion) {
            this.kahoEndVersion = kahoEndVersion;
        }

        public void setKahoIsForce(boolean kahoIsForce) {
            this.kahoIsForce = kahoIsForce;
        }

        public void setKahoPkgName(String kahoPkgName) {
            this.kahoPkgName = kahoPkgName;
        }

        public void setKahoStartVersion(int kahoStartVersion) {
            this.kahoStartVersion = kahoStartVersion;
        }

        public void setKahoUpdateMsg(String kahoUpdateMsg) {
            this.kahoUpdateMsg = kahoUpdateMsg;
        }

        public void setKahoUpdateTitle(String kahoUpdateTitle) {
            this.kahoUpdateTitle = kahoUpdateTitle;
        }

        @Override
        public String toString() {
            // Prints the six fields one per line in constructor order, quoting only the three
            // String values.
            return "UpdateConfig{\n" +
                    "kahoIsForce=" + kahoIsForce +
                    "\n, kahoStartVersion=" + kahoStartVersion +
                    "\n, kahoEndVersion=" + kahoEndVersion +
                    "\n, kahoPkgName='" + kahoPkgName + '\'' +
                    "\n, kahoUpdateTitle='" + kahoUpdateTitle + '\'' +
                    "\n, kahoUpdateMsg='" + kahoUpdateMsg + '\'' +
                    "\n" +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Although this outer string has no line breaks, the nested AdConfig, ConnectMode and
        // UpdateConfig strings do, so the full output spans many lines; noVpnPackage is printed
        // without quotes, unlike the other String settings.
        return "ConfigModel{" +
                "kahoAdCfgs=" + kahoAdCfgs +
                ", kahoConnectModes=" + kahoConnectModes +
                ", kahoUpdateCfg=" + kahoUpdateCfg +
                ", kaho_start_ani_maximum_time=" + kaho_start_ani_maximum_time +
                ", kaho_native_clicks_rang=" + kaho_native_clicks_rang +
                ", kaho_priority_countries='" + kaho_priority_countries + '\'' +
                ", kaho_vplist_back_ad=" + kaho_vplist_back_ad +
                ", kaho_report_back_ad=" + kaho_report_back_ad +
                ", kaho_black_list_ad='" + kaho_black_list_ad + '\'' +
                ", kaho_maximum_time=" + kaho_maximum_time +
                ", kaho_first_start_ad=" + kaho_first_start_ad +
                ", kaho_get_global_gap=" + kaho_get_global_gap +
                ", kaho_maximum_traffic=" + kaho_maximum_traffic +
                ", first_guide_skr=" + first_guide_skr +
                ", homeadditionaladswitch=" + homeadditionaladswitch +
                ", homeadditionalreturnadswitch=" + homeadditionalreturnadswitch +
                ", NavigationBaradSwitch=" + NavigationBaradSwitch +
                ", NavigationBarreturnadSwitch=" + NavigationBarreturnadSwitch +
                ", tabNavAd=" + tabNavAd +
                ", noVpnPackage=" + noVpnPackage +
                '}';
    }
}
