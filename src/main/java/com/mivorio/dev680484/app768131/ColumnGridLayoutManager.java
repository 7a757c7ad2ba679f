/*
 * Grid layout manager that re-chooses its span count from the RecyclerView's width when attached.
 * If the view has no width yet, a one-shot global-layout listener repeats the calculation after
 * layout. The view is held weakly and cleared on detach. setSpanCount records the last count,
 * which is the starting default for each new calculation.
 */
package com.mivorio.dev680484.app768131;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {

  /**
   * Weak so the layout manager does not keep a detached view alive; it is empty until attach, and
   * while empty computeSpanCount returns the default.
   */
  protected WeakReference<RecyclerView> recyclerRef = new WeakReference<>(null);
  protected int spanCount;

  public ColumnGridLayoutManager(Context context, int spanCount) {
    super(context, spanCount);
  }

  protected final int computeSpanCount(final int defaultValue) {
    RecyclerView recyclerView = recyclerRef.get();
    if (recyclerView == null) {
      return defaultValue;
    }
    // A width of 0 means the view is not laid out yet. Each such call registers another listener.
    if (recyclerView.getWidth() == 0) {
      ViewTreeObserver vto = recyclerView.getViewTreeObserver();
      vto.addOnGlobalLayoutListener(new SpanCountUpdater(recyclerView));
      return defaultValue;
    }
    Context context = recyclerView.getContext();
    if (ScreenUtils.shouldAdjustColumns(context)) {
      int width = recyclerView.getWidth();
      int optWidth = ScreenUtils.getColumnWidth(context);
      int x = 0;
      int bestSize = defaultValue;
      int err = Integer.MAX_VALUE;
      int lastError;
      // Tries counts from the default up to default+8 and scores each by how far width/count is
      // from optWidth/default. It returns as soon as a score gets worse than the best so far.
      // Example: width 1080, default 2, optWidth 600 gives a target of 300; counts 2, 3, 4, 5
      // score 240, 60, 30, 84, so 4 is returned.
      do {
        int count = defaultValue + x;
        int size = width / count;
        int error = Math.abs(size - optWidth / defaultValue);
        lastError = err;
        if (error < err) {
          bestSize = count;
          err = error;
        } else {
          if (error <= lastError) {
            lastError = err;
            err = error;
          } else {
            return bestSize;
          }
        }
        ++x;
      } while (x < 9);
      return bestSize;
    }
    return defaultValue;
  }

  @Override
  public void onAttachedToWindow(RecyclerView view) {
    super.onAttachedToWindow(view);
    recyclerRef = new WeakReference<>(view);
    // Recalculates with the current span count as the default and stores the result through the
    // overridden setSpanCount.
    setSpanCount(computeSpanCount(spanCount));
  }

  @Override
  public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
    super.onDetachedFromWindow(view, recycler);
    // Later calculations fall back to the default until the next attach.
    recyclerRef = new WeakReference<>(null);
  }

  @Override
  public void setSpanCount(int value) {
    super.setSpanCount(value);
    spanCount = value;
  }

  protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener {
    private RecyclerView recyclerView;

    public SpanCountUpdater(RecyclerView recyclerView) {
      this.recyclerView = recyclerView;
    }

    /**
     * The listener removes itself before recalculating, so it runs only once. Before Jelly Bean
     * the removal method had a different name.
     */
    @Override public final void onGlobalLayout() {
      if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
        recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      } else {
        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      }
      ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(computeSpanCount(spanCount));
    }
  }
}
