/*
 * Settings row that inflates setting_item_layout into itself and fills its icon and name from the
 * tag's styled attributes.
 */
package com.lorvezo.khp.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.proxy.ResourceIds;

import com.lorvezo.khp.R;

public class SettingItem extends RelativeLayout {

  public ImageView icon;
  public TextView name;

  public SettingItem(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater inflater = LayoutInflater.from(context);
    View view = inflater.inflate(R.layout.setting_item_layout, this);
    icon = view.findViewById(R.id.icon);
    name = view.findViewById(R.id.name);

    // Index 0 of ResourceIds.settingItemAttrs is the icon drawable and index 1 the title; an
    // attribute left out of the XML yields null for that value.
    TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.settingItemAttrs);
    String title = array.getString(1);
    Drawable drawable = array.getDrawable(0);
    name.setText(title);
    icon.setImageDrawable(drawable);
    array.recycle();
  }

}
