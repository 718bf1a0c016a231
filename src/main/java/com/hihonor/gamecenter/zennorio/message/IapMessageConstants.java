/*
 * Names the in-app purchase message types as strings, once as members of the annotation type and
 * again in the nested Constants class exposed through the constants field.
 */
package com.hihonor.gamecenter.zennorio.message;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.RUNTIME)
public @interface IapMessageConstants {
   /**
    * Seven of the eight values, all but checkEnvReady, equal the business types of the 2xxxx
    * CloudMessageType pairs; for example, consumeProduct resolves to 20020 or 20021.
    */
   @NotNull String createProductOrderIntent = "msg_create_product_order_intent";
   @NotNull String createProductOrderWithPriceIntent = "msg_create_product_order_with_price_intent";
   @NotNull String consumeProduct = "msg_consume_product";
   /**
    * Has no CloudMessageType constant, so both resolvers return -1 for it and it never gets its
    * own message code.
    */
   @NotNull String checkEnvReady = "msg_check_env_ready";
   @NotNull String getProductInfo = "msg_get_product_info";
   @NotNull String getOwnedPurchased = "msg_get_owned_purchased";
   @NotNull String getOwnedPurchaseRecord = "msg_get_owned_purchase_record";
   @NotNull String cancelSubscriptionProduct = "msg_cancel_subscription_product";
   @NotNull Constants constants = Constants.INSTANCE;

   /**
    * Repeats the same values as static final fields behind a private constructor, leaving INSTANCE
    * as its only object.
    */
   final class Constants {
      @NotNull public static final String createProductOrderIntent = "msg_create_product_order_intent";
      @NotNull public static final String createProductOrderWithPriceIntent = "msg_create_product_order_with_price_intent";
      @NotNull public static final String consumeProduct = "msg_consume_product";
      @NotNull public static final String checkEnvReady = "msg_check_env_ready";
      @NotNull public static final String getProductInfo = "msg_get_product_info";
      @NotNull public static final String getOwnedPurchased = "msg_get_owned_purchased";
      @NotNull public static final String getOwnedPurchaseRecord = "msg_get_owned_purchase_record";
      @NotNull public static final String cancelSubscriptionProduct = "msg_cancel_subscription_product";
      static final Constants INSTANCE = new Constants();

      private Constants() {
      }
   }
}
