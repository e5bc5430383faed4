/*
 * Composite view that inflates the loading_view layout straight into this LinearLayout, so the
 * layout's content becomes its children; its only constructor takes XML attributes.
 */
package com.lorvezo.khp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.lorvezo.khp.R;

public class LoadingView extends LinearLayout {
    public Context context;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.loading_view, this, true);
    }
}
