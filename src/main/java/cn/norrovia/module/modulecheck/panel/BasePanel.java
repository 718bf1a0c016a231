package cn.norrovia.module.modulecheck.panel;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page of the module-check screen: it builds its view, and takes it off the screen when closed.
 */
public abstract class BasePanel {

    public abstract View createView(Activity activity);

    public void closePanel(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
