/*
 * ButterKnife binder for RepeatFragment. The constructor finds each @BindView id in the inflated
 * root view and stores it, cast to the field's type, into the fragment's package-visible fields,
 * and unbind nulls those fields again. findRequiredViewAsType throws if an id is missing or its
 * view has another type, so the layout must contain all nine ids. unbind can run only once per
 * binder because it clears its reference to the fragment.
 */
package com.zenreren.dislike.ui.event.repeat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenreren.dislike.R;
import com.zenreren.dislike.view.Toolbar;

import butterknife.internal.Utils;

public class RepeatFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the binding as already released.
   */
  private RepeatFragment b;

  @UiThread
  public RepeatFragment_ViewBinding(RepeatFragment repeatFragment, View source) {
    this.b = repeatFragment;
    repeatFragment.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    repeatFragment.repeatWeekGrid = Utils.findRequiredViewAsType(source, R.id.repeat_week_grid, "field 'repeatWeekGrid'", GridView.class);
    repeatFragment.repeatMonthGrid = Utils.findRequiredViewAsType(source, R.id.repeat_month_grid, "field 'repeatMonthGrid'", GridView.class);
    repeatFragment.onOffTextView = Utils.findRequiredViewAsType(source, R.id.on_off_text_view, "field 'onOffTextView'", TextView.class);
    repeatFragment.repeatEventDayTextView = Utils.findRequiredViewAsType(source, R.id.repeat_event_day_text_view, "field 'repeatEventDayTextView'", TextView.class);
    repeatFragment.repeatEventWeekTextView = Utils.findRequiredViewAsType(source, R.id.repeat_event_week_text_view, "field 'repeatEventWeekTextView'", TextView.class);
    repeatFragment.repeatEventMonthTextView = Utils.findRequiredViewAsType(source, R.id.repeat_event_month_text_view, "field 'repeatEventMonthTextView'", TextView.class);
    repeatFragment.repeatEventYearTextView = Utils.findRequiredViewAsType(source, R.id.repeat_event_year_text_view, "field 'repeatEventYearTextView'", TextView.class);
    repeatFragment.yearPickerFragment = Utils.findRequiredViewAsType(source, R.id.year_picker_fragment, "field 'yearPickerFragment'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepeatFragment target = this.b;
    // A second unbind throws IllegalStateException instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.b = null;

    // Nulling the fields drops the fragment's references to views of a hierarchy that is being
    // released.
    target.toolbar = null;
    target.repeatWeekGrid = null;
    target.repeatMonthGrid = null;
    target.onOffTextView = null;
    target.repeatEventDayTextView = null;
    target.repeatEventWeekTextView = null;
    target.repeatEventMonthTextView = null;
    target.repeatEventYearTextView = null;
    target.yearPickerFragment = null;
  }
}
