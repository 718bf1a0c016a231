/*
 * Lists every cloud message as a numeric code paired with a business type string. The codecs write
 * the code when encoding and map codes back to business types when decoding.
 */
package com.hihonor.gamecenter.zennorio.message;

import org.jetbrains.annotations.NotNull;

/**
 * Codes come in request/response pairs where the response is the request plus one, as with 10000
 * and 10001. The first digit groups them: 1xxxx for init, report and community, 2xxxx for in-app
 * purchase, 3xxxx for first frame status. A request and its response share one business type, so a
 * business type alone does not fix a code; RequestCodeResolver and ResponseCodeResolver each pick
 * one side.
 */
public enum CloudMessageType {
   GCSDK_INIT_REQUEST(10000, "server_init"),
   GCSDK_INIT_RESPONSE(10001, "server_init"),
   GCSDK_REPORT_DATA_REQUEST(10010, "server_report_game_info"),
   GCSDK_REPORT_DATA_RESPONSE(10011, "server_report_game_info"),
   GCSDK_JUMP_TO_COMMUNITY_REQUEST(10020, "server_jump_community"),
   GCSDK_JUMP_TO_COMMUNITY_RESPONSE(10021, "server_jump_community"),

   GCSDK_IAP_PMS_LAUNCH_PAY_FLOW_REQUEST(20000, "msg_create_product_order_intent"),
   GCSDK_IAP_PMS_LAUNCH_PAY_FLOW_RESPONSE(20001, "msg_create_product_order_intent"),
   GCSDK_IAP_PRICE_LAUNCH_PAY_FLOW_REQUEST(20010, "msg_create_product_order_with_price_intent"),
   GCSDK_IAP_PRICE_LAUNCH_PAY_FLOW_RESPONSE(20011, "msg_create_product_order_with_price_intent"),
   GCSDK_IAP_CONSUME_PRODUCT_REQUEST(20020, "msg_consume_product"),
   GCSDK_IAP_CONSUME_PRODUCT_RESPONSE(20021, "msg_consume_product"),
   GCSDK_IAP_GET_OWNED_PURCHASE_RECORD_REQUEST(20030, "msg_get_owned_purchase_record"),
   GCSDK_IAP_GET_OWNED_PURCHASE_RECORD_RESPONSE(20031, "msg_get_owned_purchase_record"),
   GCSDK_IAP_GET_PRODUCT_INFO_REQUEST(20040, "msg_get_product_info"),
   GCSDK_IAP_GET_PRODUCT_INFO_RESPONSE(20041, "msg_get_product_info"),
   GCSDK_IAP_CANCEL_SUBSCRIPTION_PRODUCT_REQUEST(20050, "msg_cancel_subscription_product"),
   GCSDK_IAP_CANCEL_SUBSCRIPTION_PRODUCT_RESPONSE(20051, "msg_cancel_subscription_product"),
   GCSDK_IAP_GET_OWNED_PURCHASED_REQUEST(20060, "msg_get_owned_purchased"),
   GCSDK_IAP_GET_OWNED_PURCHASED_RESPONSE(20061, "msg_get_owned_purchased"),

   GCSDK_STATUS_FIRST_FRAME_ARRIVAL_REQUEST(30000, "message_status_first_frame_arrival"),
   GCSDK_STATUS_FIRST_FRAME_ARRIVAL_RESPONSE(30001, "message_status_first_frame_arrival");

   /**
    * Distinct across all constants, which lets resolveBusinessType match a code to exactly one
    * constant.
    */
   private final int code;
   /**
    * Shared by the two constants of a pair and matched by the resolvers with Objects.equals, so a
    * change here must be made on both constants of the pair.
    */
   @NotNull
   private final String businessType;

   private CloudMessageType(int code, String businessType) {
      this.code = code;
      this.businessType = businessType;
   }

   @NotNull
   public final String getBusinessType() {
      return this.businessType;
   }

   public final int getCode() {
      return this.code;
   }
}
