/*
 * Converts a dp spacing to pixels once and pads every cell by half of it, so neighbours sit a full
 * spacing apart.
 */
package com.mivorio.dev680484.app768131;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/** Equal spacing between grid cells: half of it on each side of every cell. */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
  private final int halfSpacing;

  public GridSpacingDecoration(Context context, float dp) {
    // Halved before rounding: 8 dp at xhdpi is 16 px, giving 8 px per side.
    halfSpacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
        context.getResources().getDisplayMetrics()) / 2);
  }

  @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
  }
}
