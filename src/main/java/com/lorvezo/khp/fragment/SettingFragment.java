/*
 * Shows the settings page: a version label plus five entries that open the privacy or terms web
 * page, the feedback screen, a rating dialog, or a plain-text send intent. As in the other
 * fragments, the inflated view is cached in rootView, detached from its old parent when reused,
 * and released together with its bindings in onDestroy.
 */
package com.lorvezo.khp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorvezo.khp.R;
import com.lorvezo.khp.act.FeedbackActivity;
import com.lorvezo.khp.act.WebActivity;
import com.lorvezo.khp.ui.RateDialog;

import androidx.fragment.app.Fragment;

public class SettingFragment extends Fragment {


    @BindView(R.id.versiontv)
    public TextView versionTv;
    public View rootView;
    public Unbinder unbinder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_setting, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            // Built once, on first inflation, from the resource prefix and a fixed literal; it is
            // not read from the installed package.
            String version = getResources().getString(R.string.version) + "V1.4.3";
            versionTv.setText(version);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * Unbinds once, and drops rootView so that the instance, added again, inflates and binds a new
     * view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
            rootView = null;
        }
    }

    /**
     * Each entry's click lands here and is split by view id; an id not listed in the switch does
     * nothing.
     */
    @OnClick({R.id.privacy, R.id.feedback, R.id.rate, R.id.share, R.id.terms})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.privacy:
                intent = new Intent(getActivity(), WebActivity.class);
                // WebActivity receives the page title as its target extra; the privacy and terms
                // cases differ only in that text.
                intent.putExtra("target", "Privacy Policy");
                startActivity(intent);
                break;
            case R.id.terms:
                intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("target", "Terms of Use");
                startActivity(intent);
                break;
            case R.id.feedback:
                intent = new Intent(getActivity(), FeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.rate:
                // getActivity() supplies the dialog's context, so the fragment must be attached.
                RateDialog rateDialog = new RateDialog(getActivity());
                rateDialog.show();
                break;
            case R.id.share:
                intent = new Intent();
                // Sent without a chooser. startActivity throws ActivityNotFoundException if no
                // installed app accepts ACTION_SEND with text/plain.
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                intent.setType("text/plain");
                startActivity(intent);
                break;
        }
    }
}
