// Stand-in for the account SDK's sign-in client (sdk.kit.cloud.support.account.AccountSignInClient): signs in
// the device's local test account (its openId made once and kept, a fresh authorization code per sign-in).
// Without an app id the sign-in fails as an unauthorized app would. The profile is given only when asked for.
package sdk.kit.cloud.support.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

import sdk.kit.cloud.common.CloudApiException;
import sdk.kit.cloud.support.account.result.SignInAccountInfo;
import sdk.kit.cloud.support.tasks.Task;

public class AccountSignInClient {
    public static final String TEST_ACCOUNT_NAME = "测试账号";
    private final SharedPreferences preferences;
    private final SignInOptions options;

    private AccountSignInClient(Context context, SignInOptions options) {
        this.preferences = context.getApplicationContext().getSharedPreferences("account_sign_in", Context.MODE_PRIVATE);
        this.options = options;
    }

    public static AccountSignInClient getClient(Context context, SignInOptions options) {
        return new AccountSignInClient(context, options);
    }

    public Task<SignInAccountInfo> silentSignIn() {
        Task<SignInAccountInfo> task = new Task<>();
        if (TextUtils.isEmpty(options.appId)) {
            task.complete(null, new CloudApiException(55, "app not authorized"));
            return task;
        }
        String openId = preferences.getString("open_id", null);
        if (openId == null) {
            openId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("open_id", openId).apply();
        }
        preferences.edit().putBoolean("signed_in", true).putBoolean("profile", options.needProfile).apply();
        task.complete(new SignInAccountInfo(openId, UUID.randomUUID().toString(), options.needProfile ? TEST_ACCOUNT_NAME : "", ""), null);
        return task;
    }

    public static boolean isSignedIn(Context context) {
        return context.getSharedPreferences("account_sign_in", Context.MODE_PRIVATE).getBoolean("signed_in", false);
    }

    /** The signed-in account's profile (no authorization code), or null before a sign-in. */
    public static SignInAccountInfo getSignedInAccount(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("account_sign_in", Context.MODE_PRIVATE);
        if (!preferences.getBoolean("signed_in", false)) {
            return null;
        }
        boolean profile = preferences.getBoolean("profile", false);
        return new SignInAccountInfo(preferences.getString("open_id", ""), "", profile ? TEST_ACCOUNT_NAME : "", "");
    }
}
