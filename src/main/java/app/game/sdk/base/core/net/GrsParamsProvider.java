package app.game.sdk.base.core.net;

import java.util.Locale;

import app.http.bean.ResourceMeta;

/** GRS parameters of the SDK: the device's country picks the server. */
public class GrsParamsProvider extends ResourceMeta {
    @Override
    public String getCountry() {
        return Locale.getDefault().getCountry();
    }
}
