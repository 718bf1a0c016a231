/*
 * Creates and styles the Android views of the module-check pages, so the screens need no layout
 * XML. Most views get LinearLayout.LayoutParams and so belong in a LinearLayout. Weighted views
 * get zero width and split a row's spare width by weight. Layouts and scroll views use a light
 * grey background, and text views use black text with 8-pixel padding.
 */
package cn.norrovia.module.modulecheck;

import android.content.Context;
import android.graphics.Color;
import android.util.Pair;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * Builds the views of the module-check pages and panels in code. Sizes are LayoutParams values
 * (MATCH_PARENT, WRAP_CONTENT or pixels); a weight shares a row's width.
 */
public class ViewBuilder {

    /**
     * Width 0 with a weight lets the row divide its width by weight. For example, a label of
     * weight 1 next to an edit text of weight 2 gets one third of the width and the edit text gets
     * two thirds.
     */
    private static LinearLayout.LayoutParams weighted(int weight) {
        return new LinearLayout.LayoutParams(0, WRAP_CONTENT, weight);
    }

    /**
     * The layout is vertical by default; createRowLayout switches the orientation after this call.
     */
    public static LinearLayout createLinearLayout(Context context, int width, int height) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        return layout;
    }

    /** A page's root: fills the screen, on a light background. */
    public static LinearLayout createContainer(Context context) {
        LinearLayout layout = createLinearLayout(context, MATCH_PARENT, MATCH_PARENT);
        layout.setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
        return layout;
    }

    public static LinearLayout createColumn(Context context) {
        return createLinearLayout(context, MATCH_PARENT, WRAP_CONTENT);
    }

    /**
     * Same sizes as a column, but horizontal, with 8 pixels of padding on each side.
     */
    public static LinearLayout createRowLayout(Context context) {
        LinearLayout layout = createLinearLayout(context, MATCH_PARENT, WRAP_CONTENT);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setPadding(8, 8, 8, 8);
        return layout;
    }

    /**
     * Same as createRowLayout.
     */
    public static LinearLayout createRow(Context context) {
        return createRowLayout(context);
    }

    /**
     * A ScrollView takes only one child, so callers add a single column that holds the entries.
     */
    public static ScrollView createScrollView(Context context) {
        ScrollView scrollView = new ScrollView(context);
        scrollView.setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
        return scrollView;
    }

    public static TextView createTextView(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.BLACK);
        textView.setPadding(8, 8, 8, 8);
        return textView;
    }

    /** A label that takes one share of its row. */
    public static TextView createLabel(Context context, String text) {
        TextView textView = createTextView(context, text);
        textView.setLayoutParams(weighted(1));
        return textView;
    }

    public static EditText createEditText(Context context, String hint) {
        // Weight 1, so two such edit texts in a row get equal widths.
        return createEditText(context, hint, 1);
    }

    public static EditText createEditText(Context context, String hint, int weight) {
        EditText editText = new EditText(context);
        editText.setHint(hint);
        // Keeps the input to one line.
        editText.setSingleLine();
        editText.setLayoutParams(weighted(weight));
        return editText;
    }

    public static Button createButton(Context context, String text) {
        return createButton(context, text, WRAP_CONTENT, WRAP_CONTENT, 0);
    }

    /**
     * Weight 0 with MATCH_PARENT width gives a full-width button, as the menu entries use.
     */
    public static Button createButton(Context context, String text, int width, int height, int weight) {
        Button button = new Button(context);
        button.setText(text);
        // Shows the label in its own case instead of all capitals.
        button.setAllCaps(false);
        button.setLayoutParams(new LinearLayout.LayoutParams(width, height, weight));
        return button;
    }

    public static Spinner createSpinner(Context context, String[] items, int weight) {
        Spinner spinner = new Spinner(context);
        // Lists the items in array order with the platform's simple item layout, so the selected
        // position equals the array index.
        spinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, items));
        spinner.setLayoutParams(weighted(weight));
        return spinner;
    }

    /** A switch with its text, taking the given share of a row; first is the view to add. */
    public static Pair<View, Switch> createSwitchRow(Context context, String text, int weight) {
        Switch switchView = new Switch(context);
        switchView.setText(text);
        switchView.setTextColor(Color.BLACK);
        switchView.setLayoutParams(weighted(weight));
        // Both elements of the pair are the same Switch, so callers may add first to the layout
        // and attach listeners to second.
        return new Pair<>(switchView, switchView);
    }

    public static View createDivider(Context context) {
        View divider = new View(context);
        divider.setBackgroundColor(Color.GRAY);
        // It is 2 pixels wide and as tall as its parent, so it draws a vertical line between the
        // views of a row.
        divider.setLayoutParams(new LinearLayout.LayoutParams(2, MATCH_PARENT));
        return divider;
    }
}
