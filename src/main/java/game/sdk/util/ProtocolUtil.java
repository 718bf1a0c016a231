/*
 * Builds the web address of a legal document: type 0 selects the user agreement, type 1 the
 * privacy statement, and any other type gives "". The base address comes from a string resource
 * looked up by name through ResourceHelper. The method then appends query parameters for the
 * branch, the language tag, and a region bucket derived from the default locale's country.
 */
package game.sdk.util;

import android.content.Context;

import com.hihonor.gamecenter.gamesdk.sdk.logger.SDKLog;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

import game.base.res.R;

public final class ProtocolUtil {
    public static final ProtocolUtil INSTANCE = new ProtocolUtil();

    private ProtocolUtil() {
    }

    @NotNull
    public final String getProtocolUrl(int type, @NotNull Context context) {
        Locale locale = Locale.getDefault();
        String string;
        // environment flag; the uat addresses are for non-prod builds
        final boolean isProd = "prod".equals("prod");
        if (isProd) {
            if (type == 0) {
                string = context.getResources().getString(ResourceHelper.INSTANCE.getStringId(context, "game_sdk_prod_user_agreement_url", R.string.game_sdk_prod_user_agreement_url));
            } else if (type == 1) {
                string = context.getResources().getString(ResourceHelper.INSTANCE.getStringId(context, "game_sdk_prod_privacy_statement_url", R.string.game_sdk_prod_privacy_statement_url));
            } else {
                string = "";
            }
        } else if (type == 0) {
            string = context.getResources().getString(ResourceHelper.INSTANCE.getStringId(context, "game_sdk_uat_user_agreement_url", R.string.game_sdk_uat_user_agreement_url));
        } else if (type == 1) {
            string = context.getResources().getString(ResourceHelper.INSTANCE.getStringId(context, "game_sdk_uat_privacy_statement_url", R.string.game_sdk_uat_privacy_statement_url));
        } else {
            string = "";
        }
        // Returns before any parameters are appended, so an unknown type yields "" rather than a
        // bare parameter list.
        if ("".equals(string)) {
            return "";
        }
        StringBuilder sb = new StringBuilder(string);
        sb.append("&branchId=0");
        sb.append("&langCode=");
        sb.append(locale.toLanguageTag());
        sb.append("&country=");
        String country = locale.getCountry();
        String upperCase = country.toUpperCase();
        // The region checks run in a fixed order and the first match wins, so a country listed in
        // both the Asia-Africa-Latin-America and Europe arrays gets "aala". For example, with
        // locale en-GB and GB in both the country array and the Europe array, the tail is
        // "&branchId=0&langCode=en-GB&country=euro". Countries outside the first array always get
        // "global".
        if (RegionUtil.INSTANCE.isAmsCountry(upperCase)) {
            if (RegionUtil.INSTANCE.isAsiaAfricaLatinAmerica(upperCase)) {
                sb.append("aala");
            } else if (RegionUtil.INSTANCE.isEurope(upperCase)) {
                sb.append("euro");
            } else if (RegionUtil.INSTANCE.isChina(upperCase)) {
                sb.append("cn");
            } else if (RegionUtil.INSTANCE.isRussia(upperCase)) {
                sb.append("ru");
            } else {
                sb.append("global");
            }
        } else {
            sb.append("global");
        }
        String url = sb.toString();
        SDKLog.INSTANCE.d("ProtocolUtil", url);
        return url;
    }
}
