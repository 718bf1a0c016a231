/*
 * Stands in as a one-argument Kotlin function that ignores its boolean result and returns Unit.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Callback for the dialog manager that ignores the boolean result.
final class NoOpBooleanHandler extends Lambda implements Function1 {
   public static final NoOpBooleanHandler INSTANCE = new NoOpBooleanHandler();

   NoOpBooleanHandler() {
      super(1);
   }

   public final void invoke(boolean result) {
   }

   @Override
   public Object invoke(Object result) {
      // The argument is cast to Boolean and unboxed, so it must be a non-null Boolean.
      this.invoke(((Boolean) result).booleanValue());
      return Unit.INSTANCE;
   }
}
