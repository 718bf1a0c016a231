/*
 * Groups string constants for cloud message events, message types and state, mode and level
 * values. Each value is declared twice: as an implicitly public static final member of the
 * annotation type, and again in the nested Constants class reached through the constants field.
 */
package com.hihonor.gamecenter.zennorio.message;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.RUNTIME)
public @interface CloudMessageConstants {
   @NotNull String eventOnStop = "onStop";
   @NotNull String eventFirstFrameArrival = "firstFrameArrival";
   /**
    * Differs from "server_init", the business type of the init pair in CloudMessageType, so both
    * resolvers return -1 for it.
    */
   @NotNull String sdkInitType = "cloud_game_sdk_init";
   /**
    * Equals the business type of the first frame arrival pair, so the resolvers map it to 30000 or
    * 30001.
    */
   @NotNull String statusFirstFrameArrivalType = "message_status_first_frame_arrival";
   /**
    * State and mode values share the strings "1" to "3", so a value alone does not show which
    * group it came from.
    */
   @NotNull String stateOne = "1";
   @NotNull String stateTwo = "2";
   @NotNull String stateThree = "3";
   @NotNull String stateFour = "4";
   @NotNull String modeOne = "1";
   @NotNull String modeTwo = "2";
   @NotNull String modeThree = "3";
   @NotNull String levelOne = "1";

   @NotNull Constants constants = Constants.INSTANCE;

   /**
    * Repeats every value as static final fields behind a private constructor, leaving INSTANCE as
    * its only object.
    */
   final class Constants {
      @NotNull public static final String eventOnStop = "onStop";
      @NotNull public static final String eventFirstFrameArrival = "firstFrameArrival";
      @NotNull public static final String sdkInitType = "cloud_game_sdk_init";
      @NotNull public static final String statusFirstFrameArrivalType = "message_status_first_frame_arrival";
      @NotNull public static final String stateOne = "1";
      @NotNull public static final String stateTwo = "2";
      @NotNull public static final String stateThree = "3";
      @NotNull public static final String stateFour = "4";
      @NotNull public static final String modeOne = "1";
      @NotNull public static final String modeTwo = "2";
      @NotNull public static final String modeThree = "3";
      @NotNull public static final String levelOne = "1";
      static final Constants INSTANCE = new Constants();

      private Constants() {
      }
   }
}
