/*
 * Encodes an init request with a distinct string in each identity slot, then reads it back both as
 * header client info and as a full message. The union and session ids must come back in their own
 * fields, the session id must also appear in the business parameters, and the init type must
 * resolve to "server_init".
 */
package com.hihonor.gamecenter.zennorio.message;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The envelope keeps each identity field in its own slot and its client info in the header. */
public class CloudMessageCodecTest {

    @Test
    public void clientInfoIsReadBackFromTheHeaderWithUnionAndSessionInPlace() {
        CloudMessageCodec codec = new CloudMessageCodec();
        String json = codec.encodeCloudMessage(CloudMessageType.GCSDK_INIT_REQUEST, 1, "{}", "open", "token",
                "union", "session", "pkg", "1.0", "1", "2.0.14.301", "20014301", "42");

        GameHeader header = codec.parseClientInfo(json);
        ZennoRioMessage message = codec.parseMessage(json);

        assertEquals("union", header.getUnionId());
        assertEquals("session", header.getSessionId());
        assertEquals("session", message.businessParameters().sessionId());
        assertEquals("server_init", codec.resolveBusinessType(message));
    }
}
