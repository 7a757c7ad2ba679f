/*
 * Sizes an image view from its drawable's intrinsic aspect ratio, optionally capped by the size of
 * a chosen ancestor view. The constructor reads the styled attributes once into final fields.
 * onMeasure takes the space offered by the measure specs minus padding and may shrink it to the
 * ancestor's size times the ratios. It then picks a sizing branch from the fix flags and passes
 * EXACTLY specs to ImageView.onMeasure. With no drawable, no flags set, or an intrinsic size that
 * is not positive, the incoming specs are passed through unchanged.
 */
package com.mivorio.dev680484.app768131;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {

  /**
   * Both flags come from the same fixFlags value; when both are set, the image is scaled to fit
   * inside the available box instead of following one side.
   */
  private final boolean heightFixed;
  private final boolean widthFixed;

  /**
   * View id of the ancestor whose size caps this view; the search stops at the first matching
   * ancestor.
   */
  private final int parentId;
  /**
   * Fractions of the ancestor's width and height; both default to 1.0, and the cap is skipped when
   * both stay at 1.0.
   */
  private final double widthRatio;
  private final double heightRatio;

  public AspectRatioImageView(Context context, AttributeSet attributeSet) {
    this(context, attributeSet, 0);
  }

  public AspectRatioImageView(Context context, AttributeSet attributeSet, int defStyle) {
    super(context, attributeSet, defStyle);
    TypedArray a =
      context.obtainStyledAttributes(attributeSet, R.styleable.AspectRatioImageView, defStyle, 0);
    // fixFlags: bit 1 derives height from width, bit 2 derives width from height
    widthFixed = (a.getInt(R.styleable.AspectRatioImageView_fixFlags, 0) & 0x01) == 0x01;
    heightFixed = (a.getInt(R.styleable.AspectRatioImageView_fixFlags, 0) & 0x02) == 0x02;
    // parentId View.NO_ID means no ancestor cap. The ancestor is consulted only when a ratio
    // differs from 1.0.
    parentId = a.getResourceId(R.styleable.AspectRatioImageView_parentId, View.NO_ID);
    widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0f);
    heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0f);
    // All values are copied into fields before recycling, since a recycled TypedArray must not be
    // read again.
    a.recycle();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
    int padding = getPaddingLeft() + getPaddingRight();
    int verticalPadding = getPaddingTop() + getPaddingBottom();
    // Content space is the spec size minus padding whatever the mode, so an UNSPECIFIED spec of
    // size 0 yields a negative maximum.
    double maxWidth = MeasureSpec.getSize(widthMeasureSpec) - padding;
    double maxHeight = MeasureSpec.getSize(heightMeasureSpec) - verticalPadding;
    if (parentId != View.NO_ID && (widthRatio != 1.0 || heightRatio != 1.0)) {
      View view = (View) getParent();
      while (view != null) {
        if (view.getId() == parentId) {
          ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
          if (layoutParams != null) {
            // A positive LayoutParams width is an explicit pixel size; MATCH_PARENT and
            // WRAP_CONTENT are negative and fall back to the ancestor's last measured width.
            // Example: width 1000, widthRatio 0.5, padding 20 gives a cap of 480.
            double widthRef = layoutParams.width > 0 ? layoutParams.width : view.getMeasuredWidth();
            double widthCap = widthRef * widthRatio - padding;
            double heightCap;
            if (layoutParams.height > 0) {
              heightCap = layoutParams.height * heightRatio - verticalPadding;
            } else {
              heightCap = view.getMeasuredHeight() * heightRatio - verticalPadding;
            }
            // Caps only ever shrink the limits, and a cap of zero or less (for example an ancestor
            // not yet measured) is ignored.
            if (widthCap > 0.0 && maxWidth > widthCap) {
              maxWidth = widthCap;
            }
            if (heightCap > 0.0 && maxHeight > heightCap) {
              maxHeight = heightCap;
            }
          }
          break;
        }
        view = (View) view.getParent();
      }
    }
    Drawable drawable = getDrawable();
    if (drawable != null) {
      if (widthFixed && heightFixed) {
        double intrinsicWidth = drawable.getIntrinsicWidth();
        double intrinsicHeight = drawable.getIntrinsicHeight();
        if (intrinsicWidth > 0.0 && intrinsicHeight > 0.0) {
          // Fit inside the box by taking the smaller scale factor. Example: max 400x300 and
          // intrinsic 200x100 give factors 2 and 3, so 2 is used and the result is 400x200 plus
          // padding.
          double finalMultiplier =
            Math.min(Math.abs(maxWidth / intrinsicWidth), Math.abs(maxHeight / intrinsicHeight));
          // Adding 0.5 before the int cast rounds non-negative values to the nearest pixel.
          int finalWidth = (int) ((intrinsicWidth * finalMultiplier) + 0.5);
          int finalHeight = (int) ((intrinsicHeight * finalMultiplier) + 0.5);
          finalWidth += padding;
          finalHeight += verticalPadding;
          super.onMeasure(MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY));
        } else {
          // Drawables without an intrinsic size report -1, so the default ImageView measurement is
          // used.
          super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
      } else if (widthFixed) {
        double dwidth = drawable.getIntrinsicWidth();
        if (dwidth > 0.0) {
          // Height follows the width at the drawable's ratio. Example: maxWidth 300 and intrinsic
          // 200x100 give a height of 150 before vertical padding is added. The width spec is
          // passed on unchanged.
          double dheight = maxWidth * drawable.getIntrinsicHeight() / dwidth;
          int height = (int) (dheight + 0.5) + verticalPadding;
          int measureSpecHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
          super.onMeasure(widthMeasureSpec, measureSpecHeight);
        } else {
          super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
      } else if (heightFixed) {
        double dheight = drawable.getIntrinsicHeight();
        if (dheight > 0.0) {
          // Mirror of the width case: the width follows the height at the drawable's ratio, and
          // the height spec is passed on unchanged.
          double dwidth = maxHeight * drawable.getIntrinsicWidth() / dheight;
          int width = (int) (dwidth + 0.5) + padding;
          int measureSpecWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
          super.onMeasure(measureSpecWidth, heightMeasureSpec);
        } else {
          super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
      } else {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      }
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }
}
