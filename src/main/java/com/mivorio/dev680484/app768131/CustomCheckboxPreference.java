/*
 * A checkbox preference that lets its title wrap onto several lines. After the standard binding it
 * turns off single-line mode on the title TextView; all other behaviour is inherited.
 */
package com.mivorio.dev680484.app768131;

import android.content.Context;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomCheckboxPreference extends CheckBoxPreference {
  public CustomCheckboxPreference(final Context context) {
    super(context);
  }

  public CustomCheckboxPreference(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  public CustomCheckboxPreference(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
  }

  public CustomCheckboxPreference(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  /**
   * Runs after super so the title has already been bound. The null check covers layouts that have
   * no android.R.id.title view.
   */
  @Override public final void onBindViewHolder(PreferenceViewHolder holder) {
    super.onBindViewHolder(holder);

    TextView titleView = (TextView) holder.findViewById(android.R.id.title);
    if (titleView != null) {
      titleView.setSingleLine(false);
    }
  }

}
