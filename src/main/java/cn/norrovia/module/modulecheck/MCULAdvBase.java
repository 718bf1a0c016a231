/*
 * Builds a scrollable test page for an ad module. createView runs initData first, so the subclass
 * can fill the type names and map through the setters before any buttons exist. It then adds a
 * close button, a title, one button per type name, the subclass's custom views and finally the
 * result text. The callback listener is added at the end of createView and removed in closePanel,
 * so results are listed only while the page is open.
 */
package cn.norrovia.module.modulecheck;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.norrovia.module.modulecheck.panel.BasePanel;

import com.eclipsesource.json.JsonObject;

import java.util.HashMap;

import sdk.core.event.Event;
import sdk.core.event.EventManager;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * Module-check page of an ad module: one button per ad type dispatches the module's show event
 * ("eventShow" + channel + type); what the module answers on its callback event is listed below.
 */
public abstract class MCULAdvBase extends BasePanel {
    /**
     * Button labels; each label is looked up in advTypeMap to get the type part of the show event
     * name.
     */
    private String[] advTypeNames = new String[0];
    private HashMap<String, String> advTypeMap = new HashMap<>();
    private LinearLayout contentLayout;
    private TextView resultView;
    /**
     * post runs the append on the view's UI thread, whichever thread dispatches the callback
     * event.
     */
    private final Event.Listener callbackListener = new Event.Listener() {
        @Override
        public void onEvent(final Event event) {
            resultView.post(() -> resultView.append("\n" + event.data));
        }
    };

    public abstract String getSdkModuleName();

    public abstract String getCheckModuleName();

    public abstract void initData();

    public abstract void initCustomViews();

    public abstract String getShowAdvCallbackEvent();

    public abstract String getDisplayName();

    public abstract String getChannelName();

    public void setAdvTypeNames(String[] advTypeNames) {
        this.advTypeNames = advTypeNames;
    }

    public void setAdvTypeMap(HashMap<String, String> advTypeMap) {
        this.advTypeMap = advTypeMap;
    }

    public View getContentLayout() {
        return contentLayout;
    }

    @Override
    public View createView(Activity activity) {
        // Must come first: the loop below reads advTypeNames and advTypeMap, which initData is
        // expected to set.
        initData();
        final ScrollView page = ViewBuilder.createScrollView(activity);
        contentLayout = ViewBuilder.createColumn(activity);
        page.addView(contentLayout);
        Button closeBtn = ViewBuilder.createButton(activity, "关闭", MATCH_PARENT, WRAP_CONTENT, 0);
        closeBtn.setOnClickListener(v -> closePanel(page));
        contentLayout.addView(closeBtn);
        contentLayout.addView(ViewBuilder.createTextView(activity, getDisplayName() + " (" + getSdkModuleName() + ")"));
        for (String name : advTypeNames) {
            // For example, with channel "Honor" and a label mapped to "Banner", this gives
            // eventShowHonorBanner, the show event ULAdvBase registers for that module.
            final String event = "eventShow" + getChannelName() + advTypeMap.get(name);
            Button button = ViewBuilder.createButton(activity, name, MATCH_PARENT, WRAP_CONTENT, 0);
            button.setOnClickListener(v -> {
                resultView.append("\n" + event);
                // Marks the line when no module has registered this event; the dispatch below
                // still happens, so the page shows that nothing answered.
                if (!EventManager.getInstance().hasListener(event)) {
                    resultView.append(": 无监听");
                }
                EventManager.getInstance().dispatchEvent(event, new JsonObject());
            });
            contentLayout.addView(button);
        }
        // Runs before resultView is made, so custom views sit above the result text and cannot use
        // resultView yet.
        initCustomViews();
        resultView = ViewBuilder.createTextView(activity, "结果:");
        contentLayout.addView(resultView);
        // Registered only after resultView exists, so the listener's append always finds its view.
        EventManager.getInstance().addListener(getShowAdvCallbackEvent(), 0, callbackListener);
        return page;
    }

    @Override
    public void closePanel(View view) {
        // Pairs with the addListener in createView; without it the listener would keep appending
        // to the view of a closed page.
        EventManager.getInstance().removeListener(getShowAdvCallbackEvent(), callbackListener);
        super.closePanel(view);
    }
}
