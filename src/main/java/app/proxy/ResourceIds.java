package app.proxy;

import com.lorvezo.khp.R;

/**
 * Holds two fixed integer arrays whose entries keep their listed order: RatingBar's and
 * SettingItem's attrs (aapt gives attrs type 0x01, so they are named, not written as numbers).
 */
public final class ResourceIds {
    public static final int[] ratingBarAttrs = new int[]{R.attr.starCount, R.attr.starEmpty, R.attr.starFill, R.attr.starImageSize, R.attr.starPadding};
    public static final int[] settingItemAttrs = new int[]{R.attr.itemIcon, R.attr.itemName};
}
