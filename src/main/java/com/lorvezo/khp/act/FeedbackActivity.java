/*
 * Feedback form: the user picks one of three issue types, types a message and sends it. Choosing a
 * type stores its string in issueType, highlights that option and enables the send button, which
 * starts unclickable and grey. Sending submits a FeedbackModel through ApiClient; the result of
 * that request is only logged. A confirmation dialog opens at once, and confirming it closes the
 * screen.
 */
package com.lorvezo.khp.act;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;

import app.ads.display.MainAdUtil;
import app.ui.activity.BaseActivity;
import app.network.api.ApiClient;
import app.network.api.BaseResponseObserver;

import butterknife.BindView;

import com.lorvezo.khp.R;
import com.lorvezo.khp.beans.ToolbarArgs;
import com.lorvezo.khp.beans.req.FeedbackModel;
import com.lorvezo.khp.beans.resp.BaseResponse;
import com.lorvezo.khp.ui.RoundCornerDialog;

import io.reactivex.Observable;

/**
 * 意见反馈
 */

public class FeedbackActivity extends BaseActivity {
    /**
     * Holds the text of the chosen issue type, which is sent with the feedback; it stays null
     * until an option is checked.
     */
    public String issueType;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.group)
    public RadioGroup group;
    @BindView(R.id.connection)
    public RadioButton connection;
    @BindView(R.id.speed)
    public RadioButton speed;
    @BindView(R.id.others)
    public RadioButton others;
    @BindView(R.id.sent)
    public Button sent;
    @BindView(R.id.content)
    public EditText content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        MainAdUtil.resetReturnFlags();
        // The toolbar uses the back icon, and its navigation click simply finishes the screen.
        ToolbarArgs args = new ToolbarArgs(getResources().getString(R.string.feedback),
                R.mipmap.icon_back2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setTitle(args.getTitle());
        toolbar.setNavigationIcon(args.getIcon());
        toolbar.setNavigationOnClickListener(args.getOnClickListener());
        toolbar.setTitleMarginStart(15);
        // Each option's listener acts only when isChecked is true. It enables sending, clears all
        // three options through resetOptions, then re-checks and highlights itself. The reset
        // fires the other options' listeners with false, so they do nothing.
        connection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sent.setClickable(true);
                    sent.setBackgroundResource(R.drawable.bg_black_btn);
                    resetOptions(FeedbackActivity.this);
                    connection.setChecked(true);
                    connection.setTextColor(Color.parseColor("#313DFD"));
                    // issueType takes the string resource for the current configuration, so the
                    // sent value follows the app's language resources.
                    issueType = getResources().getString(R.string.connection_issue);
                }
            }
        });
        speed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sent.setClickable(true);
                    sent.setBackgroundResource(R.drawable.bg_black_btn);
                    resetOptions(FeedbackActivity.this);
                    speed.setChecked(true);
                    speed.setTextColor(Color.parseColor("#313DFD"));
                    issueType = getResources().getString(R.string.slow_speed);

                }
            }
        });

        others.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sent.setClickable(true);
                    sent.setBackgroundResource(R.drawable.bg_black_btn);
                    resetOptions(FeedbackActivity.this);
                    others.setChecked(true);
                    others.setTextColor(Color.parseColor("#313DFD"));
                    issueType = getResources().getString(R.string.others);
                }
            }
        });
        // This handler can only run after an option has been checked, because the button stays
        // unclickable until then.
        sent.setOnClickListener( v -> {
            Log.d("KahoLog", "ready upload feedback");
            // An empty message is still sent; only the choice of an issue type gates the button.
            FeedbackModel model = new FeedbackModel(getPackageName(), "en", issueType, content.getText().toString(), null);
            BaseResponseObserver observer = new BaseResponseObserver(new BaseResponseObserver.Callback() {
                @Override
                public void onSuccess(BaseResponse response) {
                    Log.e("KahoLog", "uploadFeedback response:" + response.toString());
                }

                @Override
                public void onError(String message) {
                    Log.d("KahoLog", "uploadFeedback error:" + message);
                }

            });
            // The dialog below opens right after subscribing, without waiting for the response.
            Observable<BaseResponse<BaseResponse>> call = ApiClient.getInstance().apiService.submitFeedback(model);
            ApiClient.getInstance().subscribe(call, observer);
            RoundCornerDialog dialog = new RoundCornerDialog(FeedbackActivity.this);
            dialog.showDialog(false, "",
                    getResources().getString(R.string.send_feedback_dialog_content), "", "", false, true);
            // Confirm dismisses the dialog, then finishes the screen 200 ms later through a post
            // on the content view.
            dialog.confirmListener = new RoundCornerDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                    content.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 200);
                }
            };
        });

        // This must come after setOnClickListener, which makes the view clickable again. It leaves
        // send disabled and grey until an option is chosen.
        sent.setClickable(false);
        sent.setBackgroundResource(R.drawable.bg_grey_btn);
    }

    /**
     * Unchecks all three options and resets their text color to #000000; the calling listener then
     * re-checks the option just chosen.
     */
    public static void resetOptions(FeedbackActivity feedbackActivity) {
        feedbackActivity.connection.setChecked(false);
        feedbackActivity.speed.setChecked(false);
        feedbackActivity.others.setChecked(false);
        feedbackActivity.connection.setTextColor(Color.parseColor("#000000"));
        feedbackActivity.speed.setTextColor(Color.parseColor("#000000"));
        feedbackActivity.others.setTextColor(Color.parseColor("#000000"));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
