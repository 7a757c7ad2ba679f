package com.mivorio.dev680484.app768131;

import android.content.Context;
import android.util.TypedValue;

final class ScreenUtils {
  private static final float COLUMN_WIDTH_DP = 300f;

  private ScreenUtils() {
  }

  /** Phones keep a grid's default column count; screens of 600 dp and wider fit theirs to the width. */
  static boolean shouldAdjustColumns(Context context) {
    // smallestScreenWidthDp does not change on rotation, so a wide screen adjusts in both
    // orientations.
    return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
  }

  /** The width a column aims at, in pixels. */
  static int getColumnWidth(Context context) {
    // For example, 300 dp at xhdpi (x2) is 600 px.
    return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, COLUMN_WIDTH_DP,
        context.getResources().getDisplayMetrics()));
  }
}
