/*
 * Holds placeholder tokens as String constants, each an upper-case name wrapped in double
 * underscores, so other code can share one spelling of each token. As fields of an interface they
 * are implicitly public, static and final.
 */
package com.hihonor.adsdk.base.track.event;

/**
 * Code reads these as MacroKeys.winPriceMacro and so on, without implementing the interface or
 * creating an instance.
 */
public interface MacroKeys {
    String winPriceMacro = "__WIN_PRICE__";
    String highestLossPriceMacro = "__HIGHEST_LOSS_PRICE__";
    String auctionLossMacro = "__AUCTION_LOSS__";
    String extDataMacro = "__EXT_DATA__";
    String heightMacro = "__HEIGHT__";
    String widthMacro = "__WIDTH__";
    String downXMacro = "__DOWN_X__";
    String downYMacro = "__DOWN_Y__";
    String upXMacro = "__UP_X__";
    String upYMacro = "__UP_Y__";
    String clickPressureMacro = "__CLICK_PRESSURE__";
    String upClickPressureMacro = "__UP_CLICK_PRESSURE__";
    String downClickPressureMacro = "__DOWN_CLICK_PRESSURE__";
    String showTimeMacro = "__SHOW_TIME__";
    String gaidMacro = "__GAID__";
    String gaidMd5Macro = "__GAID_MD5__";
    String oaidMacro = "__OAID__";
    String oaidMd5Macro = "__OAID_MD5__";
    String actionMacro = "__ACTION__";
    String codeMacro = "__CODE__";
    String msgMacro = "__MSG__";
    String extMacro = "__EXT__";
    String timeMacro = "__TIME__";
    String srcMacro = "__SRC__";
    String tsMacro = "__TS__";
    String installTypeMacro = "__INSTALL_TYPE__";
    String reqBodyMacro = "__REQ_BODY__";
    String trackMethodMacro = "__TRACK_METHOD__";
    String priceMacro = "__PRICE__";
    String priceRsMacro = "__PRICE_RS__";
}
