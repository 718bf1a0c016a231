/*
 * Feedback screen: onCreate inflates the layout, reads the title and type extras from the
 * launching intent and wires the views. Two text watchers keep titleText and contentText in step
 * with the inputs. commit validates those copies, submits them through ULAccountTask with the
 * type, then returns result code 1000 with a commit flag. The quit button and close only finish
 * the activity.
 */
package cn.norrovia.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.norrovia.module.sdk.ULAccountTask;
import cn.norrovia.utils.ResUtil;
import cn.norrovia.utils.ULTool;

public class ULFeedbackActivity extends Activity {

    private ImageView quitButton;
    private TextView titleView;
    private EditText titleInput;
    private EditText contentInput;

    private String feedbackType;
    private String feedbackTitle;
    /**
     * These start empty so commit rejects the form before the user has typed anything.
     */
    private String titleText = "";
    private String contentText = "";

    /**
     * Type and title stay empty until loadIntentExtras replaces them, and a missing extra turns
     * them into null.
     */
    public ULFeedbackActivity() {
        super();
        this.feedbackType = "";
        this.feedbackTitle = "";
    }

    private void loadIntentExtras() {
        this.feedbackTitle = getIntent().getStringExtra("title");
        this.feedbackType = getIntent().getStringExtra("type");
    }

    /**
     * setContentView and loadIntentExtras must run first, because the lookups search the inflated
     * layout and the header shows feedbackTitle.
     */
    private void initViews() {
        this.quitButton = findViewById(ResUtil.getId(this, "ul_feedback_btn_quit"));
        this.titleView = findViewById(ResUtil.getId(this, "ul_feedback_title"));
        this.titleView.setText(feedbackTitle);

        this.titleInput = findViewById(ResUtil.getId(this, "ul_feedback_edit_title"));
        this.contentInput = findViewById(ResUtil.getId(this, "ul_feedback_edit_content"));

        this.quitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        this.titleInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A copy is kept after each edit, so commit never reads the EditText itself.
                titleText = editable.toString();
            }
        });
        this.contentInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                contentText = editable.toString();
            }
        });
    }

    /**
     * The View parameter fits the signature Android requires for a handler named in a layout's
     * onClick attribute.
     */
    public void close(View view) {
        finish();
    }

    /**
     * The checks run in order with both-empty first, so an empty form gets one combined prompt;
     * with the title filled and the content blank, only the third check fires.
     */
    public void commit(View view) {
        if (TextUtils.isEmpty(this.titleText) && TextUtils.isEmpty(this.contentText)) {
            ULTool.showToast(this, ResUtil.getString(this, "ul_please_input_title_and_content","请输入标题和内容"));
            return;
        }
        if (TextUtils.isEmpty(this.titleText)) {
            ULTool.showToast(this, ResUtil.getString(this, "ul_please_input_title","请输入标题"));
            return;
        }
        if (TextUtils.isEmpty(this.contentText)) {
            ULTool.showToast(this, ResUtil.getString(this, "ul_please_input_content","请输入内容"));
            return;
        }
        ULAccountTask.submitFeedback(this.feedbackType, this.titleText, this.contentText);

        ULTool.showToast(this, ResUtil.getString(this, "ul_commit_successfully","提交成功"));
        // Result code 1000 with commit=true lets the caller tell a submission from a plain close,
        // which sets no result.
        Intent intent = new Intent();
        intent.putExtra("commit", true);
        setResult(1000, intent);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);

        // The layout must be set before initViews, or its findViewById calls find nothing.
        setContentView(ResUtil.getLayout(this, "ul_activity_feedback"));

        loadIntentExtras();

        initViews();

    }
}
