// Stand-in for the account SDK's signed-in account (sdk.kit.cloud.support.account.result.SignInAccountInfo).
package sdk.kit.cloud.support.account.result;

public class SignInAccountInfo {
    private final String openId;
    private final String authorizationCode;
    private final String displayName;
    private final String avatarUri;

    public SignInAccountInfo(String openId, String authorizationCode, String displayName, String avatarUri) {
        this.openId = openId;
        this.authorizationCode = authorizationCode;
        this.displayName = displayName;
        this.avatarUri = avatarUri;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAvatarUri() {
        return avatarUri;
    }
}
