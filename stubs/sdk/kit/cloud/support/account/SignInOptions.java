// Stand-in for the account SDK's sign-in options (sdk.kit.cloud.support.account.SignInOptions): the app id
// and whether the profile is asked for.
package sdk.kit.cloud.support.account;

public class SignInOptions {
    final String appId;
    final boolean needProfile;

    public SignInOptions(String appId, boolean needProfile) {
        this.appId = appId;
        this.needProfile = needProfile;
    }
}
