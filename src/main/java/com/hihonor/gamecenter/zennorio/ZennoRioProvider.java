package com.hihonor.gamecenter.zennorio;

import org.jetbrains.annotations.NotNull;

/**
 * 端云协同抽象，用于获取client
 */
public abstract class ZennoRioProvider {

  /**
   * 获取端云协同客户端
   */
  @NotNull
  public abstract ZennoRioClient getClient();
}
