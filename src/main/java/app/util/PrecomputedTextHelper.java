package app.util;

import android.text.PrecomputedText;
import android.text.TextPaint;

/**
 * Thin wrappers that keep the PrecomputedText types (API 28) within this one class.
 */
public abstract class PrecomputedTextHelper {
   public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint textPaint) {
      return new PrecomputedText.Params.Builder(textPaint);
   }

   public static void build(PrecomputedText.Params.Builder paramsBuilder) {
      paramsBuilder.build();
   }
}
