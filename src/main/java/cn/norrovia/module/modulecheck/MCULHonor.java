/*
 * Module-check page for Honor payments on top of MCULPayBase. Besides returning pay event names, a
 * config key and a label, it adds a row for editing a sandbox token. The token is loaded from
 * preferences under module ULHonor, and sandboxToken tracks it as the user types. It is written
 * back only when Save is pressed.
 */
package cn.norrovia.module.modulecheck;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.norrovia.base.NorroVia;
import cn.norrovia.utils.PreferenceUtil;
import cn.norrovia.utils.ULTool;

public class MCULHonor extends MCULPayBase {
    private String sandboxToken;

    @Override
    public void initCustomViews() {
        // The cast requires getContentLayout to return a LinearLayout, otherwise it throws
        // ClassCastException.
        LinearLayout root = (LinearLayout) getContentLayout();
        String moduleName = "ULHonor";
        // The namespace ULHonor and the key sandbox_token must match the save call below, or a
        // saved token would not be read back.
        sandboxToken = PreferenceUtil.getInstance().getString(root.getContext(), moduleName, "sandbox_token", "");

        LinearLayout layout = ViewBuilder.createRowLayout(root.getContext());
        layout.addView(ViewBuilder.createTextView(root.getContext(), "荣耀沙盒："));
        EditText editText = ViewBuilder.createEditText(root.getContext(), "token");
        editText.setText(sandboxToken);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing only updates the field, and nothing is stored until Save is pressed.
                sandboxToken = s.toString();
            }
        });
        layout.addView(editText);

        Button saveButton = ViewBuilder.createButton(root.getContext(), "保存");
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This stores the latest typed value, and the toast tells the tester the token
                // takes effect after a restart.
                PreferenceUtil.getInstance().putString(root.getContext(), moduleName, "sandbox_token", sandboxToken);
                ULTool.showToast(NorroVia.getCurrentActivity(), "保存token(重启生效):" + sandboxToken);
            }
        });
        layout.addView(saveButton);

        root.addView(layout);
    }

    @Override
    public void initData() {
    }

    @Override
    public String getPayCallbackEvent() {
        return "eventOpenHonorPayCallBack";
    }

    @Override
    public String getPayInfoConfigKey() {
        return "o_sdk_pay_honor_pay_info";
    }

    @Override
    public String getPayLabel() {
        return "荣耀支付：";
    }

    @Override
    public String getOpenPayEvent() {
        return "eventOpenHonorPay";
    }
}
