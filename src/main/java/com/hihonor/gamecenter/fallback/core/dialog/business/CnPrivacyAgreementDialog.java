/*
 * Builds the first-run consent dialog by inserting the agreement and privacy names into a resource
 * text, then turning the first occurrence of each name into a tinted, clickable span. A click
 * opens the matching protocol page in WebViewActivity for the given session. The nested factory
 * holds the callback and creates the dialog from its builder's context and session when the dialog
 * is needed.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import app.sign.query.SignStatusCallback;

import com.hihonor.gamecenter.fallback.core.activity.WebViewActivity;
import com.hihonor.gamecenter.fallback.core.dialog.BaseDialogBuilder;
import com.hihonor.gamecenter.fallback.core.dialog.Dialog;
import com.hihonor.gamecenter.fallback.core.session.UserSession;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import game.sdk.joint.ui.core.jointsdk.R;
import game.sdk.util.ProtocolUtil;

/**
 * First-time consent to the user agreement and the privacy statement, each name opening its page.
 * Agree gives onSuccess, disagree onError(1), any other close onError(2).
 */
public final class CnPrivacyAgreementDialog extends ChoiceDialog {
    public CnPrivacyAgreementDialog(@NotNull Context context, @NotNull UserSession session, @NotNull SignStatusCallback listener) {
        // The message is built by a static helper because Java allows no instance method calls
        // before super(). The disagree, agree and dismiss actions are passed in the same order as
        // the two button texts that precede them.
        super(context, R.string.game_sdk_privacy_agreement_title, message(context, session), R.string.game_sdk_disagree, R.string.game_sdk_agree,
                () -> listener.onError(1), listener::onSuccess, () -> listener.onError(2));
    }

    private static CharSequence message(Context context, UserSession session) {
        String agreement = context.getString(R.string.game_sdk_welcome_service_agerrment_new);
        String privacy = context.getString(R.string.game_sdk_welcome_service_privacy_new);
        // The two names are substituted into the format string first, so their positions are only
        // known afterwards and are found by searching the finished text.
        SpannableStringBuilder text = new SpannableStringBuilder(context.getString(R.string.game_sdk_privacy_agreement_content, agreement, privacy));
        link(context, session, text, agreement, 0, R.string.game_sdk_honor_sdk_user_agreement);
        link(context, session, text, privacy, 1, R.string.game_sdk_honor_sdk_privacy_statement);
        return text;
    }

    private static void link(Context context, UserSession session, SpannableStringBuilder text, String name, int type, int titleId) {
        // indexOf returns the first match, so only that occurrence of the name gets the link and
        // the colour.
        int start = text.toString().indexOf(name);
        // Type 0 is passed for the agreement and 1 for the privacy statement, which picks the URL
        // from ProtocolUtil. titleId becomes the web page's title.
        text.setSpan(new ClickableListenerSpan(v -> WebViewActivity.launcher.startSession(
                ProtocolUtil.INSTANCE.getProtocolUrl(type, context), context.getString(titleId), session, 0)),
                start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A second span over the same range gives the link the emphasised button colour, so it
        // stands out from the plain text.
        text.setSpan(new ForegroundColorSpan(context.getColor(R.color.game_sdk_color_dialog_btn_emphasize_enable)),
                start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static final class PrivacyDialogFactory extends BaseDialogBuilder<CnPrivacyAgreementDialog> {
        private final SignStatusCallback listener;

        public PrivacyDialogFactory(@NotNull UserSession session, @NotNull SignStatusCallback listener) {
            super(session);
            this.listener = listener;
        }

        @NotNull
        @Override
        public Dialog build() {
            // If the builder has no context when build runs, requireNonNull throws a
            // NullPointerException instead of building a dialog.
            return new CnPrivacyAgreementDialog(Objects.requireNonNull(getContext()), getSession(), listener);
        }
    }
}
