package com.mivorio.dev680484.app768131;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A plain ViewPager that only adds the drag-state field.
 */
public class PhotoViewPager extends ViewPager {
  /** A drag under way on the pager; cleared once a page is selected. */
  Object dragState;

  public PhotoViewPager(Context context) {
    super(context);
  }

  /**
   * This constructor is the one used when the pager is inflated from XML.
   */
  public PhotoViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
