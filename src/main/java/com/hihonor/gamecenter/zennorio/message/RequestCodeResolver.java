/*
 * Gives the codec request-side message codes. Encode calls that go through getCodeForBusinessType
 * on this class therefore stamp the request code of each pair, while all encoding and parsing
 * logic is inherited unchanged from CloudMessageCodec.
 */
package com.hihonor.gamecenter.zennorio.message;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class RequestCodeResolver extends CloudMessageCodec {
   /**
    * Covers the 11 request constants of CloudMessageType with one branch each and never returns a
    * response code.
    */
   @Override
   public int getCodeForBusinessType(@NotNull String businessType) {
      // Objects.equals accepts null, and null or any unlisted string falls through every branch to
      // -1. Each request business type appears once, so the branch order does not change the
      // result: "msg_get_product_info" gives 20040 and "server_init" gives 10000.
      if (Objects.equals(businessType, CloudMessageType.GCSDK_INIT_REQUEST.getBusinessType())) {
         return CloudMessageType.GCSDK_INIT_REQUEST.getCode();
      } else if (Objects.equals(businessType, CloudMessageType.GCSDK_REPORT_DATA_REQUEST.getBusinessType())) {
         return CloudMessageType.GCSDK_REPORT_DATA_REQUEST.getCode();
      } else if (Objects.equals(businessType, CloudMessageType.GCSDK_JUMP_TO_COMMUNITY_REQUEST.getBusinessType())) {
         return CloudMessageType.GCSDK_JUMP_TO_COMMUNITY_REQUEST.getCode();
      } else if (Objects.equals(businessType, CloudMessageType.GCSDK_STATUS_FIRST_FRAME_ARRIVAL_REQUEST.getBusinessType())) {
         return CloudMessageType.GCSDK_STATUS_FIRST_FRAME_ARRIVAL_REQUEST.getCode();
      } else if (Objects.equals(businessType, CloudMessageType.GCSDK_IAP_PMS_LAUNCH_PAY_FLOW_REQUEST.getBusinessType())) {
         return CloudMessageType.GCSDK_IAP_PMS_LAUNCH_PAY_FLOW_REQUEST.getCode();
      } else if (Objects.equals(businessType, CloudMessageType.GCSDK_IAP_PRICE_LAUNCH_PAY_FLOW_REQUEST.getBusinessType())) {
         return CloudMessageType.GCSDK_IAP_PRICE_LAUNCH_PAY_FLOW_REQUEST.getCode();
      } else if (Objects.equals(businessType, CloudMessageType.GCSDK_IAP_CONSUME_PRODUCT_REQUEST.getBusinessType())) {
         return CloudMessageType.GCSDK_IAP_CONSUME_PRODUCT_REQUEST.getCode();
      } else if (Objects.equals(businessType, CloudMessageType.GCSDK_IAP_GET_OWNED_PURCHASE_RECORD_REQUEST.getBusinessType())) {
         return CloudMessageType.GCSDK_IAP_GET_OWNED_PURCHASE_RECORD_REQUEST.getCode();
      } else if (Objects.equals(businessType, CloudMessageType.GCSDK_IAP_GET_PRODUCT_INFO_REQUEST.getBusinessType())) {
         return CloudMessageType.GCSDK_IAP_GET_PRODUCT_INFO_REQUEST.getCode();
      } else if (Objects.equals(businessType, CloudMessageType.GCSDK_IAP_CANCEL_SUBSCRIPTION_PRODUCT_REQUEST.getBusinessType())) {
         return CloudMessageType.GCSDK_IAP_CANCEL_SUBSCRIPTION_PRODUCT_REQUEST.getCode();
      } else {
         // Any string left over, such as "msg_check_env_ready" or "cloud_game_sdk_init", gets -1,
         // which resolveBusinessType turns into an empty string if it comes back in an envelope.
         return Objects.equals(businessType, CloudMessageType.GCSDK_IAP_GET_OWNED_PURCHASED_REQUEST.getBusinessType()) ? CloudMessageType.GCSDK_IAP_GET_OWNED_PURCHASED_REQUEST.getCode() : -1;
      }
   }
}
