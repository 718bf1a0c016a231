/*
 * Builds a scrollable test page for a pay module. createView runs initData, then adds a close
 * button and a row holding the pay label and one button per entry of the config object at
 * getPayInfoConfigKey(). Then come the subclass's custom views and the result text. Each pay
 * button dispatches getOpenPayEvent() with its entry plus a payId key. That entry has no fromGame
 * key, so if it reaches ULModuleBaseSdk.onOpenPay, the result comes back only on the pay callback
 * event, not to the game. The callback listener lives from the end of createView until closePanel.
 */
package cn.norrovia.module.modulecheck;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.norrovia.module.modulecheck.panel.BasePanel;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;

import sdk.core.event.Event;
import sdk.core.event.EventManager;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * Module-check page of a pay module: one button per pay point of the module's pay config
 * ({payId:{productId, productName, price}}) dispatches the open-pay event with that item and its
 * payId; what the module answers on its pay callback event is listed below.
 */
public abstract class MCULPayBase extends BasePanel {
    private LinearLayout contentLayout;
    private TextView resultView;
    private final Event.Listener callbackListener = new Event.Listener() {
        @Override
        public void onEvent(final Event event) {
            // post runs the append on the view's UI thread, whichever thread dispatches the pay
            // callback.
            resultView.post(() -> resultView.append("\n" + event.data));
        }
    };

    public abstract void initCustomViews();

    public abstract void initData();

    public abstract String getPayCallbackEvent();

    public abstract String getPayInfoConfigKey();

    public abstract String getPayLabel();

    public abstract String getOpenPayEvent();

    public View getContentLayout() {
        return contentLayout;
    }

    @Override
    public View createView(Activity activity) {
        // Runs before the page is built, so anything it sets is ready for the config lookups and
        // custom views below.
        initData();
        final ScrollView page = ViewBuilder.createScrollView(activity);
        contentLayout = ViewBuilder.createColumn(activity);
        page.addView(contentLayout);
        Button closeBtn = ViewBuilder.createButton(activity, "关闭", MATCH_PARENT, WRAP_CONTENT, 0);
        closeBtn.setOnClickListener(v -> closePanel(page));
        contentLayout.addView(closeBtn);
        LinearLayout payRow = ViewBuilder.createRowLayout(activity);
        payRow.addView(ViewBuilder.createTextView(activity, getPayLabel()));
        // A missing key yields an empty object, so the page shows the not-configured note and no
        // pay buttons instead of failing.
        JsonObject payInfo = ULTool.getConfigJsonObject(getPayInfoConfigKey(), new JsonObject());
        if (payInfo.isEmpty()) {
            payRow.addView(ViewBuilder.createTextView(activity, "未配置 " + getPayInfoConfigKey()));
        }
        for (JsonObject.Member member : payInfo) {
            // Copies the entry before adding payId, so the config entry itself is left as it was;
            // a non-object value becomes an empty object. For example, "p1":{"price":"6"} gives
            // {"price":"6","payId":"p1"}.
            final JsonObject item = new JsonObject(ULTool.asJsonObject(member.getValue(), new JsonObject()))
                    .set("payId", member.getName());
            Button payBtn = ViewBuilder.createButton(activity, member.getName());
            payBtn.setOnClickListener(v -> {
                // Logs the request before dispatching, so it is listed above any reply that the
                // dispatch produces at once.
                resultView.append("\n" + getOpenPayEvent() + " " + item);
                EventManager.getInstance().dispatchEvent(getOpenPayEvent(), item);
            });
            payRow.addView(payBtn);
        }
        contentLayout.addView(payRow);
        // Runs before resultView is made, so custom views sit above the result text and cannot use
        // resultView yet.
        initCustomViews();
        resultView = ViewBuilder.createTextView(activity, "结果:");
        contentLayout.addView(resultView);
        // Registered only after resultView exists, so the listener's append always finds its view.
        EventManager.getInstance().addListener(getPayCallbackEvent(), 0, callbackListener);
        return page;
    }

    @Override
    public void closePanel(View view) {
        // Pairs with the addListener in createView; without it the listener would keep appending
        // to the view of a closed page.
        EventManager.getInstance().removeListener(getPayCallbackEvent(), callbackListener);
        super.closePanel(view);
    }
}
