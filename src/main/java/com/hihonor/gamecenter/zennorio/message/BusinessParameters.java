package com.hihonor.gamecenter.zennorio.message;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 业务参数
 */
public final class BusinessParameters {

  @com.google.gson.annotations.Expose
  @com.google.gson.annotations.SerializedName("openid")
  @Nullable
  private final String openid;

  /**
   * 用户登录游戏token
   */
  @com.google.gson.annotations.Expose
  @com.google.gson.annotations.SerializedName("token")
  @Nullable
  private final String token;

  /**
   * 用户登录游戏id
   */
  @com.google.gson.annotations.Expose
  @com.google.gson.annotations.SerializedName("unionId")
  @Nullable
  private final String unionId;

  /**
   * 用户登录游戏会话Id
   */
  @com.google.gson.annotations.Expose
  @com.google.gson.annotations.SerializedName("sessionId")
  @Nullable
  private final String sessionId;

  /**
   * 客户端包名
   */
  @com.google.gson.annotations.Expose
  @com.google.gson.annotations.SerializedName("clientPackageName")
  @Nullable
  private final String clientPackageName;

  /**
   * 客户端版本名称
   */
  @com.google.gson.annotations.Expose
  @com.google.gson.annotations.SerializedName("clientVersionName")
  @Nullable
  private final String clientVersionName;

  /**
   * 客户端版本号
   */
  @com.google.gson.annotations.Expose
  @com.google.gson.annotations.SerializedName("clientVersionCode")
  @Nullable
  private final String clientVersionCode;

  /**
   * 消息Id
   */
  @com.google.gson.annotations.Expose
  @com.google.gson.annotations.SerializedName("messageId")
  @Nullable
  private final String messageId;

  /**
   * Each getX accessor here returns the same field as the matching unprefixed accessor further
   * down.
   */
  @Nullable
  public final String getOpenid() {
    return openid;
  }

  @Nullable
  public final String getToken() {
    return token;
  }

  @Nullable
  public final String getUnionId() {
    return unionId;
  }

  @Nullable
  public final String getSessionId() {
    return sessionId;
  }

  @Nullable
  public final String getClientPackageName() {
    return clientPackageName;
  }

  @Nullable
  public final String getClientVersionName() {
    return clientVersionName;
  }

  @Nullable
  public final String getClientVersionCode() {
    return clientVersionCode;
  }

  @Nullable
  public final String getMessageId() {
    return messageId;
  }

  /**
   * Primary constructor. Every field is optional and is stored exactly as given, null included.
   */
  public BusinessParameters(
      @Nullable String openid,
      @Nullable String token,
      @Nullable String unionId,
      @Nullable String sessionId,
      @Nullable String clientPackageName,
      @Nullable String clientVersionName,
      @Nullable String clientVersionCode,
      @Nullable String messageId) {
    this.openid = openid;
    this.token = token;
    this.unionId = unionId;
    this.sessionId = sessionId;
    this.clientPackageName = clientPackageName;
    this.clientVersionName = clientVersionName;
    this.clientVersionCode = clientVersionCode;
    this.messageId = messageId;
  }

  // mask中置位的参数取默认值null
  public BusinessParameters(String openid, String token, String unionId, String sessionId, String clientPackageName, String clientVersionName, String clientVersionCode, String messageId, int mask, DefaultConstructorMarker marker) {
    // Mask bits follow parameter order: 1 openid, 2 token, 4 unionId, 8 sessionId, 16
    // clientPackageName, 32 clientVersionName, 64 clientVersionCode, 128 messageId. For example,
    // mask 6 nulls token and unionId and keeps the rest. The marker is never read.
    this((mask & 1) != 0 ? null : openid, (mask & 2) != 0 ? null : token, (mask & 4) != 0 ? null : unionId, (mask & 8) != 0 ? null : sessionId, (mask & 16) != 0 ? null : clientPackageName, (mask & 32) != 0 ? null : clientVersionName, (mask & 64) != 0 ? null : clientVersionCode, (mask & 128) == 0 ? messageId : null);
  }

  public BusinessParameters() {
    // 255 sets all eight mask bits, so every field starts as null.
    this(null, null, null, null, null, null, null, null, 255, null);
  }

  // mask中置位的参数沿用原对象的值
  public static BusinessParameters copyDefault(BusinessParameters businessParameters, String openid, String token, String unionId, String sessionId, String clientPackageName, String clientVersionName, String clientVersionCode, String messageId, int mask, Object marker) {
    // A set bit keeps the source object's value instead of the argument, using the same bit order
    // as the constructor. For example, mask 254 takes only openid from the arguments. The source
    // must be non-null because copy is called on it. The marker is unused.
    return businessParameters.copy((mask & 1) != 0 ? businessParameters.openid : openid, (mask & 2) != 0 ? businessParameters.token : token, (mask & 4) != 0 ? businessParameters.unionId : unionId, (mask & 8) != 0 ? businessParameters.sessionId : sessionId, (mask & 16) != 0 ? businessParameters.clientPackageName : clientPackageName, (mask & 32) != 0 ? businessParameters.clientVersionName : clientVersionName, (mask & 64) != 0 ? businessParameters.clientVersionCode : clientVersionCode, (mask & 128) != 0 ? businessParameters.messageId : messageId);
  }

  @Nullable
  public final String openid() {
    return this.openid;
  }

  @Nullable
  public final String token() {
    return this.token;
  }

  @Nullable
  public final String unionId() {
    return this.unionId;
  }

  @Nullable
  public final String sessionId() {
    return this.sessionId;
  }

  @Nullable
  public final String clientPackageName() {
    return this.clientPackageName;
  }

  @Nullable
  public final String clientVersionName() {
    return this.clientVersionName;
  }

  @Nullable
  public final String clientVersionCode() {
    return this.clientVersionCode;
  }

  @Nullable
  public final String messageId() {
    return this.messageId;
  }

  /**
   * Compares all eight fields in declaration order. Keep this list in step with hashCode, or equal
   * objects could hash differently.
   */
  public boolean equals(@Nullable Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof BusinessParameters)) {
      return false;
    } else {
      BusinessParameters that = (BusinessParameters)other;
      if (!Intrinsics.areEqual(this.openid, that.openid)) {
        return false;
      } else if (!Intrinsics.areEqual(this.token, that.token)) {
        return false;
      } else if (!Intrinsics.areEqual(this.unionId, that.unionId)) {
        return false;
      } else if (!Intrinsics.areEqual(this.sessionId, that.sessionId)) {
        return false;
      } else if (!Intrinsics.areEqual(this.clientPackageName, that.clientPackageName)) {
        return false;
      } else if (!Intrinsics.areEqual(this.clientVersionName, that.clientVersionName)) {
        return false;
      } else if (!Intrinsics.areEqual(this.clientVersionCode, that.clientVersionCode)) {
        return false;
      } else {
        if (!Intrinsics.areEqual(this.messageId, that.messageId)) {
          return false;
        }

        return true;
      }
    }
  }

  public int hashCode() {
    // A 31-based fold over the same eight fields, where a null field contributes 0. An instance
    // whose fields are all null hashes to 0.
    int result = this.openid == null ? 0 : this.openid.hashCode();
    result = result * 31 + (this.token == null ? 0 : this.token.hashCode());
    result = result * 31 + (this.unionId == null ? 0 : this.unionId.hashCode());
    result = result * 31 + (this.sessionId == null ? 0 : this.sessionId.hashCode());
    result = result * 31 + (this.clientPackageName == null ? 0 : this.clientPackageName.hashCode());
    result = result * 31 + (this.clientVersionName == null ? 0 : this.clientVersionName.hashCode());
    result = result * 31 + (this.clientVersionCode == null ? 0 : this.clientVersionCode.hashCode());
    result = result * 31 + (this.messageId == null ? 0 : this.messageId.hashCode());
    return result;
  }

  /**
   * Always builds a new instance and leaves the receiver unchanged.
   */
  @NotNull
  public final BusinessParameters copy(@Nullable String openid, @Nullable String token, @Nullable String unionId, @Nullable String sessionId, @Nullable String clientPackageName, @Nullable String clientVersionName, @Nullable String clientVersionCode, @Nullable String messageId) {
    return new BusinessParameters(openid, token, unionId, sessionId, clientPackageName, clientVersionName, clientVersionCode, messageId);
  }

  @NotNull
  public String toString() {
    return "BusinessParameters(openid=" + this.openid + ", token=" + this.token + ", unionId=" + this.unionId + ", sessionId=" + this.sessionId + ", clientPackageName=" + this.clientPackageName + ", clientVersionName=" + this.clientVersionName + ", clientVersionCode=" + this.clientVersionCode + ", messageId=" + this.messageId + ")";
  }
}
