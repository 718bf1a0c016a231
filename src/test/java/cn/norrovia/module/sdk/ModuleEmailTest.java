/*
 * Drives the SDK's email commands end to end through the shared game harness. One test sends a
 * mail to two users and reads it back for one of them. The other checks that a request without
 * recipients is refused, and that the module answers "unsupported" once its switch is off and it
 * has been initialised again.
 */
package cn.norrovia.module.sdk;

import static org.junit.Assert.assertEquals;

import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.ULConfig;
import cn.norrovia.base.callback.SdkModule;

import com.eclipsesource.json.JsonArray;
import com.eclipsesource.json.JsonObject;

import org.junit.Test;

public class ModuleEmailTest extends ModuleJobsTest {

    @Test
    public void mailSentToUsersIsReadBack() {
        // The same mail goes to mail-1 and mail-2 with one attachment entry of 100 units, so
        // either user's inbox should now hold it.
        JsonObject sent = call("/c/sendEmailToUser", new JsonObject().add("userData", "s").add("title", "奖励")
                .add("content", "登录奖励").add("attachment", new JsonArray().add(new JsonObject().add("id", 1).add("num", 100)))
                .add("userIds", new JsonArray().add("mail-1").add("mail-2")).add("expiration", 7));
        assertEquals(1, sent.getInt("code", 0));
        assertEquals("奖励", sent.getString("title", ""));

        JsonObject got = call("/c/getUserEmail", new JsonObject().add("userId", "mail-2").add("userData", "g"));
        assertEquals(1, got.getInt("code", 0));
        assertEquals("g", got.getString("userData", ""));
        // mail-2's inbox holds exactly this one mail, and its content and the attachment's num of
        // 100 come back unchanged.
        JsonArray mails = got.get("emailData").asArray();
        assertEquals(1, mails.size());
        assertEquals("登录奖励", mails.get(0).asObject().getString("content", ""));
        assertEquals(100, mails.get(0).asObject().get("attachment").asArray().get(0).asObject().getInt("num", 0));
    }

    @Test
    public void refusedMailAndSwitchedOffModule() {
        JsonObject refused = call("/c/sendEmailToUser", new JsonObject().add("title", "t"));
        assertEquals(0, refused.getInt("code", 1));
        assertEquals("userIds is empty", refused.getString("msg", ""));

        // Setting the switch alone is not enough: onInitModule is run again on each ULModuleEmail
        // so the module reads the new value before the next request.
        ULConfig.getConfig().set("n_sdk_ul_email_switch", 0);
        for (SdkModule module : NorroViaManager.getModules()) {
            if (module instanceof ULModuleEmail) {
                module.onInitModule();
            }
        }
        JsonObject off = call("/c/getUserEmail", new JsonObject().add("userId", "mail-1"));
        assertEquals(0, off.getInt("code", 1));
        assertEquals("unsupported", off.getString("msg", ""));
    }
}
