/*
 * Holds one stored exit-dialog config for a game package and openId. The empty constructor leaves
 * every field at its default for the setters to fill. The five-argument constructor copies a
 * server ExitDataBean and stamps it with the caller's index, package, openId and validTime. It
 * starts remainCount equal to exposeCount and turns the button list into a JSON string through
 * GsonUtil.
 */
package com.hihonor.gamecenter.fallback.core.bean;

import com.hihonor.gamecenter.fallback.core.bean.exit.ExitDataBean;

import game.sdk.util.GsonUtil;

/** A stored exit-dialog config (table UnionExitConfigInfo). */
public class UnionExitConfigInfoEntity {
    private int configIndex;
    private String id;
    private String gamePackageName;
    private String openId;
    private String backgroundImage;
    private String link;
    private int exposeCount;
    /**
     * Starts equal to exposeCount when built from a config; after that only setRemainCount changes
     * it.
     */
    private int remainCount;
    /**
     * Kept as the JSON text of the button list, not as the list itself.
     */
    private String buttons;
    private long validTime;
    private String version;
    private String extendData;

    public UnionExitConfigInfoEntity() {
    }

    /** A server config as stored from validTime on: full count left, buttons as their JSON list. */
    public UnionExitConfigInfoEntity(int configIndex, String gamePackageName, String openId, long validTime, ExitDataBean config) {
        // The config index, package, openId and validTime come from the arguments, and the rest is
        // read from config, which must not be null. The stored validTime is the argument, not
        // config's own validTime. Config's isLogin, gameCenterDownloadUrl and remainCount are not
        // copied.
        this.configIndex = configIndex;
        this.gamePackageName = gamePackageName;
        this.openId = openId;
        this.validTime = validTime;
        id = config.getId();
        backgroundImage = config.getBackgroundImage();
        link = config.getLink();
        exposeCount = config.getExposeCount();
        // Read from the same getter as exposeCount, so a fresh record has its whole count left;
        // for example, exposeCount 3 gives remainCount 3.
        remainCount = config.getExposeCount();
        buttons = GsonUtil.INSTANCE.toJson(config.getButtons());
        version = config.getVersion();
        extendData = config.getExtendData();
    }

    public int getConfigIndex() {
        return configIndex;
    }

    public void setConfigIndex(int configIndex) {
        this.configIndex = configIndex;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGamePackageName() {
        return gamePackageName;
    }

    public void setGamePackageName(String gamePackageName) {
        this.gamePackageName = gamePackageName;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getExposeCount() {
        return exposeCount;
    }

    public void setExposeCount(int exposeCount) {
        this.exposeCount = exposeCount;
    }

    public int getRemainCount() {
        return remainCount;
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }

    public String getButtons() {
        return buttons;
    }

    public void setButtons(String buttons) {
        this.buttons = buttons;
    }

    public long getValidTime() {
        return validTime;
    }

    public void setValidTime(long validTime) {
        this.validTime = validTime;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getExtendData() {
        return extendData;
    }

    public void setExtendData(String extendData) {
        this.extendData = extendData;
    }
}
