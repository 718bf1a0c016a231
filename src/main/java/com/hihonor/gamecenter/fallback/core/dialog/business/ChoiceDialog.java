/*
 * Shows a title, a message whose links respond to taps, and two buttons. It runs the tapped
 * button's action, or onOtherClose when the dialog is dismissed without a button. The answered
 * flag links the button handlers to the overridden dismiss.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.TextView;

import com.hihonor.gamecenter.fallback.core.dialog.business.window.BaseDialog;

import org.jetbrains.annotations.NotNull;

import game.sdk.joint.ui.core.jointsdk.R;
import game.sdk.util.ResourceHelper;

/**
 * A title, a message and two buttons: the plain form of the session's consent and confirm
 * dialogs. Back and outside taps do nothing; a close that is neither button (the host dismissing
 * it) goes to onOtherClose.
 */
@SuppressLint("UseCompatLoadingForDrawables")
class ChoiceDialog extends BaseDialog {
    private final Runnable onOtherClose;
    /**
     * Set before the dialog closes, so the dismiss that follows a button tap does not also run
     * onOtherClose.
     */
    private boolean answered;

    ChoiceDialog(@NotNull Context context, int titleId, @NotNull CharSequence message, int negativeTextId, int positiveTextId,
            @NotNull Runnable onNegative, @NotNull Runnable onPositive, @NotNull Runnable onOtherClose) {
        super(context);
        this.onOtherClose = onOtherClose;
        getWindow().setBackgroundDrawable(context.getDrawable(ResourceHelper.INSTANCE.getDrawableId(context, "game_sdk_transparent", R.color.game_sdk_transparent)));
        setContentView(ResourceHelper.INSTANCE.getLayoutId(context, "gcjoint_sdk_dialog_choice", R.layout.gcjoint_sdk_dialog_choice));
        // Back and outside taps cannot close it, so it closes only through a button or a dismiss
        // from code.
        setCancelable(false);
        ((TextView) findViewById(R.id.tv_title)).setText(titleId);
        TextView messageView = findViewById(R.id.tv_message);
        messageView.setText(message);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        Button negative = findViewById(R.id.btn_negative);
        negative.setText(negativeTextId);
        negative.setOnClickListener(v -> answer(onNegative));
        Button positive = findViewById(R.id.btn_positive);
        positive.setText(positiveTextId);
        positive.setOnClickListener(v -> answer(onPositive));
    }

    private void answer(Runnable action) {
        answered = true;
        // Dismisses with answered already true, then runs the button's action.
        dismiss();
        action.run();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs onOtherClose at most once, even if dismiss is called again.
        if (!answered) {
            answered = true;
            onOtherClose.run();
        }
    }
}
