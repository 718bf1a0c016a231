/*
 * Gives the codec response-side message codes. Encode calls that go through getCodeForBusinessType
 * on this class therefore stamp the response code of each pair, while all encoding and parsing
 * logic is inherited unchanged from CloudMessageCodec.
 */
package com.hihonor.gamecenter.zennorio.message;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class ResponseCodeResolver extends CloudMessageCodec {
   /**
    * Covers the 11 response constants of CloudMessageType with one branch each and never returns a
    * request code.
    */
   @Override
   public int getCodeForBusinessType(@NotNull String businessType) {
      // Objects.equals accepts null, and null or any unlisted string ends at -1. Each response
      // business type appears once, so the branch order does not change the result:
      // "server_report_game_info" gives 10011 and "msg_get_owned_purchased" gives 20061.
      if (Objects.equals(businessType, CloudMessageType.GCSDK_INIT_RESPONSE.getBusinessType())) {
         return CloudMessageType.GCSDK_INIT_RESPONSE.getCode();
      } else if (Objects.equals(businessType, CloudMessageType.GCSDK_REPORT_DATA_RESPONSE.getBusinessType())) {
         return CloudMessageType.GCSDK_REPORT_DATA_RESPONSE.getCode();
      } else if (Objects.equals(businessType, CloudMessageType.GCSDK_JUMP_TO_COMMUNITY_RESPONSE.getBusinessType())) {
         return CloudMessageType.GCSDK_JUMP_TO_COMMUNITY_RESPONSE.getCode();
      } else if (Objects.equals(businessType, CloudMessageType.GCSDK_STATUS_FIRST_FRAME_ARRIVAL_RESPONSE.getBusinessType())) {
         return CloudMessageType.GCSDK_STATUS_FIRST_FRAME_ARRIVAL_RESPONSE.getCode();
      } else if (Objects.equals(businessType, CloudMessageType.GCSDK_IAP_PMS_LAUNCH_PAY_FLOW_RESPONSE.getBusinessType())) {
         return CloudMessageType.GCSDK_IAP_PMS_LAUNCH_PAY_FLOW_RESPONSE.getCode();
      } else if (Objects.equals(businessType, CloudMessageType.GCSDK_IAP_PRICE_LAUNCH_PAY_FLOW_RESPONSE.getBusinessType())) {
         return CloudMessageType.GCSDK_IAP_PRICE_LAUNCH_PAY_FLOW_RESPONSE.getCode();
      } else if (Objects.equals(businessType, CloudMessageType.GCSDK_IAP_CONSUME_PRODUCT_RESPONSE.getBusinessType())) {
         return CloudMessageType.GCSDK_IAP_CONSUME_PRODUCT_RESPONSE.getCode();
      } else if (Objects.equals(businessType, CloudMessageType.GCSDK_IAP_GET_OWNED_PURCHASE_RECORD_RESPONSE.getBusinessType())) {
         return CloudMessageType.GCSDK_IAP_GET_OWNED_PURCHASE_RECORD_RESPONSE.getCode();
      } else if (Objects.equals(businessType, CloudMessageType.GCSDK_IAP_GET_PRODUCT_INFO_RESPONSE.getBusinessType())) {
         return CloudMessageType.GCSDK_IAP_GET_PRODUCT_INFO_RESPONSE.getCode();
      } else if (Objects.equals(businessType, CloudMessageType.GCSDK_IAP_CANCEL_SUBSCRIPTION_PRODUCT_RESPONSE.getBusinessType())) {
         return CloudMessageType.GCSDK_IAP_CANCEL_SUBSCRIPTION_PRODUCT_RESPONSE.getCode();
      } else {
         // Any string left over, such as "msg_check_env_ready", gets -1; a request resolver given
         // the same string would also return -1, so neither side can encode it.
         return Objects.equals(businessType, CloudMessageType.GCSDK_IAP_GET_OWNED_PURCHASED_RESPONSE.getBusinessType()) ? CloudMessageType.GCSDK_IAP_GET_OWNED_PURCHASED_RESPONSE.getCode() : -1;
      }
   }
}
