/*
 * Pins the app's layout rules: how the column grid picks its span count on wide and phone screens,
 * and how AspectRatioImageView sizes itself from its drawable, flags, parent ratio and padding. It
 * also covers how the photo index divides its width into cells and that the checkbox preference
 * lets its title wrap. Most checks build real activities under qualifiers; the aspect-ratio checks
 * measure views directly without a layout pass.
 */
package com.mivorio.dev680484.app768131;

import android.app.Activity;
import android.graphics.drawable.ShapeDrawable;
import android.support.v7.preference.PreferenceViewHolder;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class LayoutRulesTest {

  @Test @Config(qualifiers = "sw600dp-w600dp-h960dp-xhdpi")
  public void wideScreensFitTheColumnCountToTheColumnWidth() {
    // The comment's example: 1080 px wide, default 2, column width 600 px (300 dp at xhdpi) gives 4.
    RecyclerView recycler = new RecyclerView(RuntimeEnvironment.getApplication());
    // Gives the unattached recycler a 1080 px width without any measure pass.
    recycler.layout(0, 0, 1080, 500);
    ColumnGridLayoutManager manager = new ColumnGridLayoutManager(recycler.getContext(), 2);
    // The manager is never set on the recycler, so its reference is filled in by hand.
    manager.recyclerRef = new WeakReference<>(recycler);
    assertEquals(4, manager.computeSpanCount(2));
  }

  @Test public void phoneDashboardKeepsItsDefaultColumns() {
    Activity dashboard = Robolectric.buildActivity(MainDashboardActivity.class).setup().get();
    RecyclerView sections = (RecyclerView) dashboard.findViewById(R.id.recycler);
    // The default test screen is under 600 dp at its smallest side, so the count stays at its
    // default of 2.
    assertEquals(2, ((GridLayoutManager) sections.getLayoutManager()).getSpanCount());
  }

  private static View measure(FrameLayout parent, AttributeSet attrs, int padding, int widthSpec, int heightSpec) {
    // Each call adds a fresh view to the same parent and measures it directly; the 200 by 100
    // drawable fixes a 2:1 shape.
    AspectRatioImageView view = new AspectRatioImageView(parent.getContext(), attrs);
    // Padding is horizontal only, so measured heights come straight from the content width.
    view.setPadding(padding, 0, padding, 0);
    ShapeDrawable drawable = new ShapeDrawable();
    drawable.setIntrinsicWidth(200);
    drawable.setIntrinsicHeight(100);
    view.setImageDrawable(drawable);
    parent.addView(view);
    view.measure(widthSpec, heightSpec);
    return view;
  }

  @Test public void aspectRatioImageViewSizesToItsDrawableWithinItsBounds() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    FrameLayout parent = new FrameLayout(activity);
    int at300 = MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST);

    // Both fixed: a 200x100 drawable in 300x300 bounds scales by 1.5.
    View both = measure(parent, Robolectric.buildAttributeSet().addAttribute(R.attr.fixFlags, "width|height").build(), 0, at300, at300);
    assertEquals(300, both.getMeasuredWidth());
    assertEquals(150, both.getMeasuredHeight());

    // Width fixed at 400: the height follows the drawable's shape.
    View width = measure(parent, Robolectric.buildAttributeSet().addAttribute(R.attr.fixFlags, "width").build(), 0,
        MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), at300);
    assertEquals(400, width.getMeasuredWidth());
    assertEquals(200, width.getMeasuredHeight());

    // A 1000 px wide ancestor with widthRatio 0.5 and 20 px padding caps the width at 480.
    FrameLayout ancestor = new FrameLayout(activity);
    // The id is what parentId names below.
    ancestor.setId(R.id.pager);
    // The ancestor is never measured, so its 1000 px can only come from these layout params.
    ancestor.setLayoutParams(new LinearLayout.LayoutParams(1000, 2000));
    ancestor.addView(parent);
    int at2000 = MeasureSpec.makeMeasureSpec(2000, MeasureSpec.AT_MOST);
    View capped = measure(parent, Robolectric.buildAttributeSet()
        .addAttribute(R.attr.fixFlags, "width|height")
        .addAttribute(R.attr.parentId, "@id/pager")
        .addAttribute(R.attr.widthRatio, "0.5").build(), 10, at2000, at2000);
    // Content width is 1000 × 0.5 − 20 = 480; the measured width adds the 10 px a side back to
    // 500, and the height is 480 / 2 = 240.
    assertEquals(500, capped.getMeasuredWidth());
    assertEquals(240, capped.getMeasuredHeight());
  }

  private static void assertGrid(String qualifiers, int columns, int cellSize) {
    // Applies to activities built after this call.
    RuntimeEnvironment.setQualifiers(qualifiers);
    Gallery135337 index = Robolectric.buildActivity(Gallery135337.class).setup().get();
    RecyclerView grid = (RecyclerView) index.findViewById(R.id.recycler);
    assertEquals(columns, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    // The first cell's thumbnail width must equal the expected cell size.
    assertEquals(cellSize, grid.getChildAt(0).findViewById(R.id.thumbnail).getLayoutParams().width);
  }

  @Test public void indexCellsFillTheWidthInWholeColumns() {
    // At mdpi a dp is a pixel, so 1080 dp splits into 3 columns of 360 with nothing left over.
    assertGrid("w1080dp-h1920dp-mdpi", 3, 360);
    // 1000 / 333 leaves a strip, so the count rounds up and the cells shrink.
    assertGrid("w1000dp-h1800dp-mdpi", 4, 250);
  }

  @Test public void checkboxPreferenceTitleMayWrap() {
    CustomCheckboxPreference preference = new CustomCheckboxPreference(RuntimeEnvironment.getApplication());
    LinearLayout item = new LinearLayout(RuntimeEnvironment.getApplication());
    TextView title = new TextView(item.getContext());
    title.setId(android.R.id.title);
    title.setSingleLine(true);
    item.addView(title);
    // Binds the preference to a single-line title; afterwards the title must wrap.
    preference.onBindViewHolder(PreferenceViewHolder.createInstanceForTests(item));
    assertFalse(title.isSingleLine());
  }
}
