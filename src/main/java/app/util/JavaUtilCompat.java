package app.util;

import errors.TaskException;

import futures.ResultFuture;

import android.os.LocaleList;

import java.util.Collection;
import java.util.Comparator;
import java.util.Locale;
import java.util.PriorityQueue;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.concurrent.CompletableFuture;

public abstract class JavaUtilCompat {
   public static void completeFuture(ResultFuture future, Object value) {
      future.complete(value);
   }

   /**
    * Only the first, highest-priority locale of the list is used.
    */
   public static Locale getFirstLocale(LocaleList localeList) {
      return localeList.get(0);
   }

   public static PriorityQueue newPriorityQueue(Comparator comparator) {
      return new PriorityQueue(comparator);
   }

   /**
    * 1296 = 1024 (IMMUTABLE) + 256 (NONNULL) + 16 (ORDERED); the spliterator reports these flags
    * whatever the collection actually is.
    */
   public static Spliterator createSpliterator(Collection collection) {
      // IMMUTABLE | NONNULL | ORDERED
      return Spliterators.spliterator(collection, 1296);
   }

   public static void completeFutureExceptionally(ResultFuture future, TaskException exception) {
      future.completeExceptionally(exception);
   }

   /**
    * Same call as completeFuture; both complete the future normally with the given value.
    */
   public static void completeFutureValue(ResultFuture future, Object value) {
      future.complete(value);
   }

   public static void completeCompletableExceptionally(CompletableFuture future, Throwable throwable) {
      future.completeExceptionally(throwable);
   }
}
