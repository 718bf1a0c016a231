/*
 * Receives an agreement check's outcome: consent required, updated texts to show, or proceed.
 */
package app.sign.query;

import org.jetbrains.annotations.Nullable;

public interface AgreementCallback {

    void onAgreementRequired();

    void onAgreementUpdated(@Nullable final String agreementUpdateContent, @Nullable final String privacyUpdateContent);

    void onSuccess();
}
