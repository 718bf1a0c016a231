package cn.norrovia.module.sdk;

import cn.norrovia.utils.ULTool;
import cn.norrovia.utils.ULUserId;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

/**
 * Reads a save written by UserData.toJson. Text that is not a JSON object counts as "{}"; a save
 * that names no userId belongs to this install.
 */
public class UserDataParser {

    public static UserData parse(String json) {
        JsonObject object;
        try {
            object = Json.parse(json).asObject();
        } catch (RuntimeException e) {
            object = new JsonObject();
        }
        UserData userData = new UserData();
        userData.openId = ULTool.getString(object, "openId", "");
        userData.version = ULTool.getInt(object, "version", 0);
        userData.content = ULTool.getString(object, "content", "");
        userData.userId = ULTool.getString(object, "userId", ULUserId.getUserId());
        JsonValue uploadTime = object.get("uploadTime");
        userData.uploadTime = uploadTime != null && uploadTime.isNumber() ? uploadTime.asLong() : 0;
        return userData;
    }
}
