/*
 * A RecyclerView that drops its adapter when detached from the window. It swaps in null with
 * removeAndRecycleExistingViews set to true, so the current item views are removed and recycled.
 */
package com.mivorio.dev680484.app768131;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {
  public DetachingRecyclerView(Context context) {
    super(context);
  }

  public DetachingRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    swapAdapter(null, true);
  }
}
