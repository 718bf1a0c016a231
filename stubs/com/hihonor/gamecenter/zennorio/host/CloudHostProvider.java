// Stands in for the cloud-game host's provider of its device-cloud channel (a ZennoRioProvider): the
// host hands the game one channel client, CloudHostClient.
package com.hihonor.gamecenter.zennorio.host;

import com.hihonor.gamecenter.zennorio.ZennoRioClient;
import com.hihonor.gamecenter.zennorio.ZennoRioProvider;

public class CloudHostProvider extends ZennoRioProvider {
    private final CloudHostClient client = new CloudHostClient();

    @Override
    public ZennoRioClient getClient() {
        return client;
    }
}
