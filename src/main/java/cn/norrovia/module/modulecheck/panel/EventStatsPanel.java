/*
 * Builds a debug view listing the event counts held in ULAccountTask.eventRecords: a close button,
 * then one row for each fixed event category, each row pairing a label with a spinner of that
 * category's entries. The built view is cached in rootView, so later calls return the same view
 * and the spinners keep the records as they stood at the first build.
 */
package cn.norrovia.module.modulecheck.panel;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.norrovia.module.modulecheck.ViewBuilder;
import cn.norrovia.module.sdk.ULAccountTask;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;

import java.util.List;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class EventStatsPanel extends BasePanel {
    private View rootView;

    @Override
    public View createView(Activity activity) {
        // Reuse the cached view, so the rows are not rebuilt or re-read from eventRecords on later
        // calls.
        if (rootView != null) {
            return rootView;
        }
        LinearLayout root = ViewBuilder.createContainer(activity);

        ScrollView svRoot = ViewBuilder.createScrollView(activity);
        LinearLayout llRoot = ViewBuilder.createColumn(activity);
        Button closeBtn = ViewBuilder.createButton(activity, "关闭", MATCH_PARENT, WRAP_CONTENT, 0);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePanel(rootView);
            }
        });
        root.addView(closeBtn);

        // This array fixes which categories appear and in what order; a category missing from
        // eventRecords falls back to an empty object below and shows the single entry "无".
        final String[] keys = {"coinChange", "commonEvent", "levelStart", "levelComplete", "itemBuy", "buyAction", "videoPointEvent"};
        for (String key : keys) {
            JsonObject itemJs = ULAccountTask.eventRecords;
            LinearLayout llItemEvent = ViewBuilder.createRow(activity);
            TextView tvItemEvent = ViewBuilder.createLabel(activity, key);
            // A missing or non-object value for the category becomes an empty JsonObject, so
            // size() and names() below are safe and give zero entries.
            itemJs = ULTool.asJsonObject(itemJs.get(key), new JsonObject());

            int eventSize = itemJs.size();
            String[] itemEvents = new String[eventSize];
            // Entries are indexed in the order names() returns them, so the spinner lists them in
            // the same order as the stored JSON object.
            List<String> eventKeys = itemJs.names();
            for (int i = 0; i < eventSize; i++) {
                String eventKey = eventKeys.get(i);
                JsonObject eventKeyJs = ULTool.asJsonObject(itemJs.get(eventKeys.get(i)), new JsonObject());
                StringBuilder params = new StringBuilder();
                // Only levelComplete adds a time value and only coinChange adds a change value;
                // for example, a coinChange entry "gold" with count 3 and change 50 renders as
                // "gold:【count=3,change=50】", and a missing number reads as 0.
                if ("levelComplete".equals(key)) {
                    int count = ULTool.asInt(eventKeyJs.get("count"), 0);
                    params.append("【");
                    params.append(String.format("count=%s", count));
                    int time = ULTool.asInt(eventKeyJs.get("time"), 0);
                    params.append(",");
                    params.append(String.format("time=%s", time));
                } else {// 其他事件统一处理
                    int count = ULTool.asInt(eventKeyJs.get("count"), 0);
                    params.append("【");
                    params.append(String.format("count=%s", count));
                }
                if ("coinChange".equals(key)) {
                    int change = ULTool.asInt(eventKeyJs.get("change"), 0);
                    params.append(",");
                    params.append(String.format("change=%s", change));
                }
                itemEvents[i] = String.format("%s:%s", eventKey, params.append("】").toString());
            }
            // An empty category gets a single placeholder item, so the spinner is never built from
            // an empty array.
            if (eventSize == 0) {
                itemEvents = new String[]{"无"};
            }
            Spinner spEvent = ViewBuilder.createSpinner(activity, itemEvents, 2);
            llItemEvent.addView(tvItemEvent);
            llItemEvent.addView(spEvent);
            llRoot.addView(llItemEvent);
        }
        svRoot.addView(llRoot);
        root.addView(svRoot);
        rootView = root;
        return rootView;
    }
}
