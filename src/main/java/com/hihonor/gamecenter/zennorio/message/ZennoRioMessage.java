/*
 * Immutable message carrying an integer message code and state, non-null header and body strings,
 * and optional BusinessParameters, each bound by Gson to the JSON key in its @SerializedName. Both
 * constructors and copy reject a null header or body. The STATE_ constants name state values 0, 1
 * and 2. Equality and hashing cover all five fields, and copyDefault derives a new message from an
 * existing one.
 */
package com.hihonor.gamecenter.zennorio.message;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 端云协同消息DTO
 *
 * @property messageCode 消息id
 * @property state 状态
 * @property businessHeader 接收消息客户端的业务状态
 * @property businessBody 接收消息的客户端对当前消息的回应
 * @property businessParameters 请求的业务参数
 */
public final class ZennoRioMessage {

  @Expose
  @SerializedName("messageCode")
  private final int messageCode;

  @Expose
  @SerializedName("state")
  private final int state;

  /**
   * Stored from the constructor's businessHeader argument. Its JSON key is header, while toString
   * labels it businessHeader.
   */
  @Expose
  @SerializedName("header")
  @NotNull
  private final String header;

  @Expose
  @SerializedName("body")
  @NotNull
  private final String body;

  @Expose
  @SerializedName("businessParameters")
  @Nullable
  private final BusinessParameters businessParameters;

  /**
   * 消息id
   */
  public final int messageCode() {
    return messageCode;
  }

  /**
   * 状态
   */
  public final int state() {
    return state;
  }

  /**
   * 接收消息客户端的业务状态
   */
  @NotNull
  public final String header() {
    return header;
  }

  /**
   * 接收消息的客户端对当前消息的回应
   */
  @NotNull
  public final String body() {
    return body;
  }

  /**
   * 业务参数
   */
  @Nullable
  public final BusinessParameters businessParameters() {
    return businessParameters;
  }

  /**
   * These name values for the state field, but the constructor does not check state against them,
   * so any int is accepted.
   */
  public static final int STATE_IDLE = 0;

  public static final int STATE_ACTIVE = 1;

  public static final int STATE_READY = 2;

  @NotNull
  public static final Companion COMPANION = new Companion(null);

  /**
   * The null checks run before any assignment, so a null header or body throws and no instance is
   * made.
   */
  public ZennoRioMessage(int messageCode, int state, @NotNull String businessHeader, @NotNull String businessBody, @Nullable BusinessParameters businessParameters) {
    Intrinsics.checkNotNullParameter(businessHeader, "businessHeader");
    Intrinsics.checkNotNullParameter(businessBody, "businessBody");
    this.messageCode = messageCode;
    this.state = state;
    this.header = businessHeader;
    this.body = businessBody;
    this.businessParameters = businessParameters;
  }

  // mask中置位时businessParameters取默认值null
  public ZennoRioMessage(int messageCode, int state, String header, String body, BusinessParameters businessParameters, int mask, DefaultConstructorMarker marker) {
    // Only bit 16 of mask matters: when set, businessParameters becomes null. Every other argument
    // passes through, and marker is not read.
    this(messageCode, state, header, body, (mask & 16) != 0 ? null : businessParameters);
  }

  // mask中置位的参数沿用原对象的值
  public static ZennoRioMessage copyDefault(ZennoRioMessage zennoRioMessage, int messageCode, int state, String header, String body, BusinessParameters businessParameters, int mask, Object marker) {

    // A set bit keeps the source value, in the order 1 messageCode, 2 state, 4 header, 8 body, 16
    // businessParameters. For example, mask 27 (1+2+8+16) keeps everything except header, which is
    // taken from the argument.
    return zennoRioMessage.copy((mask & 1) != 0 ? zennoRioMessage.messageCode : messageCode, (mask & 2) != 0 ? zennoRioMessage.state : state, (mask & 4) != 0 ? zennoRioMessage.header : header, (mask & 8) != 0 ? zennoRioMessage.body : body, (mask & 16) != 0 ? zennoRioMessage.businessParameters : businessParameters);
  }

  /**
   * Positional readers in field order, returning the same values as the named readers above.
   */
  public final int component1() {
    return this.messageCode;
  }

  public final int component2() {
    return this.state;
  }

  @NotNull
  public final String component3() {
    return this.header;
  }

  @NotNull
  public final String component4() {
    return this.body;
  }

  @Nullable
  public final BusinessParameters component5() {
    return this.businessParameters;
  }

  public boolean equals(@Nullable Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof ZennoRioMessage)) {
      return false;
    } else {
      ZennoRioMessage that = (ZennoRioMessage)other;
      if (this.messageCode != that.messageCode) {
        return false;
      } else if (this.state != that.state) {
        return false;
      } else if (!Intrinsics.areEqual(this.header, that.header)) {
        return false;
      } else if (!Intrinsics.areEqual(this.body, that.body)) {
        return false;
      } else {
        if (!Intrinsics.areEqual(this.businessParameters, that.businessParameters)) {
          return false;
        }

        return true;
      }
    }
  }

  /**
   * Folds the fields with multiplier 31. For example, messageCode 1 and state 2 give 1*31+2 = 33
   * before header is added. header and body are hashed without a null check because the
   * constructors forbid null for them.
   */
  public int hashCode() {
    int result = this.messageCode;
    result = result * 31 + this.state;
    result = result * 31 + this.header.hashCode();
    result = result * 31 + this.body.hashCode();
    result = result * 31 + (this.businessParameters == null ? 0 : this.businessParameters.hashCode());
    return result;
  }

  /**
   * Runs the same non-null checks as the constructor and then builds a new message, leaving this
   * object unchanged.
   */
  @NotNull
  public final ZennoRioMessage copy(int messageCode, int state, @NotNull String businessHeader,
      @NotNull String businessBody, @Nullable BusinessParameters businessParameters) {
    Intrinsics.checkNotNullParameter(businessHeader, "businessHeader");
    Intrinsics.checkNotNullParameter(businessBody, "businessBody");
    return new ZennoRioMessage(messageCode, state, businessHeader, businessBody, businessParameters);
  }

  @NotNull
  public String toString() {
    return "ZennoRioMessage(messageCode=" + this.messageCode + ", state=" + this.state + ", businessHeader=" + this.header + ", businessBody=" + this.body + ", businessParameters=" + this.businessParameters + ")";
  }

  /**
   * Type of the COMPANION constant; it has no members beyond its two constructors.
   */
  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
