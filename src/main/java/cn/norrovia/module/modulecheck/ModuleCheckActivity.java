/*
 * Builds the module-check screen in code. onCreate looks up a page class for each configured
 * module by name and adds a button for each page it finds, then the two statistics panels and a
 * feedback button, and stacks the scrolling menu and an empty page holder in one FrameLayout. A
 * click creates the page class and adds its view to the holder. The holder's hierarchy listener
 * hides the menu while a page is in it and shows the menu again when the page is removed, as
 * BasePanel.closePanel does, so opening and closing pages needs no other bookkeeping.
 */
package cn.norrovia.module.modulecheck;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.norrovia.base.Logger2;
import cn.norrovia.base.ULConfig;
import cn.norrovia.base.ULFeedbackActivity;
import cn.norrovia.module.modulecheck.panel.BasePanel;
import cn.norrovia.module.modulecheck.panel.EventStatsPanel;
import cn.norrovia.module.modulecheck.panel.TestAccountPanel;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * The module-check screen (setting n_sdk_module_check = 1 opens it over the game at the start): a
 * button for the check page of each configured module that has one (MC + module name), the two
 * statistics panels and the feedback form. An open page covers the list until it is closed.
 */
public class ModuleCheckActivity extends Activity {
    private static final String TAG = "ModuleCheckActivity";

    /**
     * Only the pageHolder listener shows or hides this view.
     */
    private ScrollView menu;
    /**
     * Holds the open page's view. It is added to root after menu, so it draws on top of the menu.
     */
    private FrameLayout pageHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = ViewBuilder.createColumn(this);
        list.addView(ViewBuilder.createTextView(this, "模块检测"));
        for (String module : ULConfig.getModules()) {
            try {
                // A module named Pay is looked up as class MCPay in this package. A module without
                // such a class is logged and gets no button. The class must extend BasePanel and
                // have a no-argument constructor, because addEntry casts it and constructs it.
                addEntry(list, module, Class.forName("cn.norrovia.module.modulecheck.MC" + module));
            } catch (ClassNotFoundException e) {
                Logger2.info(TAG, "no check page for " + module);
            }
        }
        addEntry(list, "事件统计", EventStatsPanel.class);
        addEntry(list, "测试统计", TestAccountPanel.class);
        Button feedback = ViewBuilder.createButton(this, "意见反馈", MATCH_PARENT, WRAP_CONTENT, 0);
        feedback.setOnClickListener(v -> startActivityForResult(new Intent(this, ULFeedbackActivity.class)
                .putExtra("title", "意见反馈").putExtra("type", "feedback"), 0));
        list.addView(feedback);
        menu = ViewBuilder.createScrollView(this);
        menu.addView(list);
        pageHolder = new FrameLayout(this);
        // Adding a page hides the menu, so only the page is seen and the menu buttons cannot be
        // clicked behind it. Removing the page brings the menu back.
        pageHolder.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                menu.setVisibility(View.GONE);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                menu.setVisibility(View.VISIBLE);
            }
        });
        FrameLayout root = new FrameLayout(this);
        root.addView(menu);
        root.addView(pageHolder);
        setContentView(root);
    }

    private void addEntry(LinearLayout list, String label, final Class<?> page) {
        Button button = ViewBuilder.createButton(this, label, MATCH_PARENT, WRAP_CONTENT, 0);
        button.setOnClickListener(v -> {
            try {
                // Each click builds a new panel and a new view, so a page keeps no state between
                // openings.
                pageHolder.addView(((BasePanel) page.getDeclaredConstructor().newInstance()).createView(this));
            } catch (ReflectiveOperationException e) {
                Logger2.error(TAG, "cannot open " + page.getName() + ": " + e);
            }
        });
        list.addView(button);
    }
}
