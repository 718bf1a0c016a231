/*
 * Builds a cached settings view for a test statistics endpoint: a switch, plus three text fields
 * for the address, the account id and the user id. Starting values come from the "ul_mc_config"
 * preferences, falling back to ULAccountTask's current values. Each edit is mirrored into the
 * matching package-visible field, and it is written back to preferences only while the switch is
 * checked. The switch's behaviour lives in ToggleListener, which is given this panel, the activity
 * and the switch.
 */
package cn.norrovia.module.modulecheck.panel;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import cn.norrovia.module.modulecheck.ViewBuilder;
import cn.norrovia.module.sdk.ULAccountTask;
import cn.norrovia.utils.PreferenceUtil;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * 测试统计地址, 设置面板
 */
public class TestAccountPanel extends BasePanel {
    private View rootView;
    @Override
    public View createView(final Activity activity) {
        if (rootView != null) {
            return rootView;
        }
        // Preferences are read only on the first build; after that the cached view keeps whatever
        // state its widgets hold.
        final boolean isTestAccountOpen = PreferenceUtil.getInstance().getBoolean(activity, "ul_mc_config", "isTestAccountOpen", false);
        String accountAddr = PreferenceUtil.getInstance().getString(activity, "ul_mc_config", "testAccountAddr", ULAccountTask.accountAddr);
        String accountId = PreferenceUtil.getInstance().getString(activity, "ul_mc_config", "testAccountId", ULAccountTask.accountId);
        String userId = PreferenceUtil.getInstance().getString(activity, "ul_mc_config", "testUserId", ULAccountTask.userId);
        // Seeding the fields makes them hold the shown values even if the user never edits a box.
        this.accountAddr = accountAddr;
        this.accountId = accountId;
        this.userId = userId;
        final ScrollView sv_root = ViewBuilder.createScrollView(activity);
        LinearLayout root = ViewBuilder.createLinearLayout(activity, MATCH_PARENT, MATCH_PARENT);
        Button closeBtn = ViewBuilder.createButton(activity, "关闭", MATCH_PARENT, WRAP_CONTENT, 0);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePanel(rootView);
            }
        });
        root.addView(closeBtn);
        LinearLayout ll_test = ViewBuilder.createRow(activity);

        TextView textView_test = ViewBuilder.createLabel(activity, "测试统计");
        textView_test.setGravity(Gravity.LEFT);
        // The first element of the pair is the row view that gets added to the layout, and the
        // second is the switch that both the toggle listener and the text watchers read.
        Pair<View, Switch> tsp = ViewBuilder.createSwitchRow(activity, "测试统计开关", 1);
        final Switch switch_test = tsp.second;
        tsp.second.setChecked(isTestAccountOpen);
        // The listener is attached after setChecked, so setting the stored starting state does not
        // itself fire the toggle logic.
        tsp.second.setOnCheckedChangeListener(new ToggleListener(this, activity, switch_test));
        ll_test.addView(textView_test);
        ll_test.addView(ViewBuilder.createDivider(activity));
        ll_test.addView(tsp.first);
        LinearLayout ll_test_url = ViewBuilder.createRow(activity);
        TextView textView_test_addr = ViewBuilder.createLabel(activity, "测试统计地址");
        textView_test_addr.setGravity(Gravity.LEFT);
        final EditText editText_addr = ViewBuilder.createEditText(activity, "输入测试统计地址", 3);
        editText_addr.setBackgroundColor(Color.WHITE);
        editText_addr.setTextColor(Color.BLACK);
        editText_addr.setText(accountAddr);
        editText_addr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // This stores the text as it was before the edit; onTextChanged then replaces it
                // with the new text, so after each edit the field holds the current contents.
                TestAccountPanel.this.accountAddr = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                TestAccountPanel.this.accountAddr = s.toString();
                // The switch is checked on every keystroke. With it off, typing updates
                // accountAddr but leaves the stored testAccountAddr unchanged; once it is on, each
                // change is saved immediately.
                if (switch_test.isChecked()) {
                    PreferenceUtil.getInstance().putString(activity, "ul_mc_config", "testAccountAddr", TestAccountPanel.this.accountAddr);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ll_test_url.addView(textView_test_addr);
        ll_test_url.addView(editText_addr);

        LinearLayout ll_test_id = ViewBuilder.createRow(activity);
        TextView textView_test_id = ViewBuilder.createLabel(activity, "测试统计id");
        textView_test_id.setGravity(Gravity.LEFT);
        final EditText editText_account = ViewBuilder.createEditText(activity, "输入测试统计id", 3);
        editText_account.setText(accountId);
        editText_account.setBackgroundColor(Color.WHITE);
        editText_account.setTextColor(Color.BLACK);
        editText_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                TestAccountPanel.this.accountId = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                TestAccountPanel.this.accountId = s.toString();
                // This follows the same rule as the address: the id is saved to preferences only
                // while the switch is on, while the field always tracks the text.
                if (switch_test.isChecked()) {
                    PreferenceUtil.getInstance().putString(activity, "ul_mc_config", "testAccountId", TestAccountPanel.this.accountId);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ll_test_id.addView(textView_test_id);
        ll_test_id.addView(editText_account);

        LinearLayout ll_test_uid = ViewBuilder.createRow(activity);
        TextView textView_test_uid = ViewBuilder.createLabel(activity, "测试用户id");
        textView_test_uid.setGravity(Gravity.LEFT);
        final EditText editText_uid = ViewBuilder.createEditText(activity, "输入测试用户id", 3);
        editText_uid.setText(userId);
        editText_uid.setBackgroundColor(Color.WHITE);
        editText_uid.setTextColor(Color.BLACK);
        editText_uid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unlike the other two watchers, only onTextChanged updates userId here; the
                // result after an edit is the same, because the field ends up holding the current
                // text.
                TestAccountPanel.this.userId = s.toString();
                if (switch_test.isChecked()) {
                    PreferenceUtil.getInstance().putString(activity, "ul_mc_config", "testUserId", TestAccountPanel.this.userId);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ll_test_uid.addView(textView_test_uid);
        ll_test_uid.addView(editText_uid);

        root.addView(ll_test);
        root.addView(ll_test_url);
        root.addView(ll_test_id);
        root.addView(ll_test_uid);
        sv_root.addView(root);
        // The cached root is the outer ScrollView, so the close button, which reads rootView only
        // when clicked, passes the whole scrollable view to closePanel.
        this.rootView = sv_root;
        return rootView;
    }

    /**
     * These package-visible fields always hold the latest text of the three boxes, or the
     * preference and ULAccountTask values they were seeded with.
     */
    String accountAddr;
    String accountId;
    String userId;
}
