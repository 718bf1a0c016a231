/*
 * Describes a client for device-cloud collaboration: callers check isAvailable, may set a token
 * and a MessageListener, send JSON strings, and receive incoming JSON through onMessage.
 */
package com.hihonor.gamecenter.zennorio;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 端云协同client抽象
 */
public interface ZennoRioClient {
  /**
   * 判断端云协同client是否可用
   */
  boolean isAvailable();

  /**
   * 设置token
   */
  void setToken(@Nullable String token);

  /**
   * 设置端云协同消息回调
   */
  void setMessageListener(@Nullable MessageListener listener);

  /**
   * 发送端云协同消息
   */
  void send(@NotNull String messageJson);

  /**
   * This callback is passed to setMessageListener, and incoming messages reach onMessage as
   * non-null JSON strings.
   */
  interface MessageListener {
    /**
     * 当接收到消息
     *
     * @param messageJson 消息
     */
    void onMessage(@NotNull String messageJson);
  }
}
