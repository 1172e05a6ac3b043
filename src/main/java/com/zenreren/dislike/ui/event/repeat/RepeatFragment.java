/*
 * Shows the repeat settings screen: five rows (never, daily, weekly, monthly, yearly), a 7-cell
 * week grid, a 31-cell month grid and a month and day picker. Each of them edits the one
 * RepeatData held by an activity-scoped RepeatViewModel in place and then sets the same object
 * back into its LiveData. The single observer then rebuilds both grid adapters, rebinds the row
 * listeners, moves the check mark and shows only the grid or picker for the chosen row.
 * initOptionYearPicker must run before the observer is registered because the observer shows
 * yearPicker, and initViews must fill repeatTypeTextViews before the first delivery.
 */
package com.zenreren.dislike.ui.event.repeat;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.zenreren.dislike.R;
import com.zenreren.dislike.arch.BaseFragment;
import com.zenreren.dislike.ui.event.ReminderItem;
import com.zenreren.dislike.view.Toolbar;

import java.util.List;

import timber.log.Timber;
import unnamed.AppViewModelFactory;

public class RepeatFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.repeat_week_grid)
    GridView repeatWeekGrid; //周视图
    @BindView(R.id.repeat_month_grid)
    GridView repeatMonthGrid; // 月视图

    @BindView(R.id.on_off_text_view)
    TextView onOffTextView;
    @BindView(R.id.repeat_event_day_text_view)
    TextView repeatEventDayTextView;
    @BindView(R.id.repeat_event_week_text_view)
    TextView repeatEventWeekTextView;
    @BindView(R.id.repeat_event_month_text_view)
    TextView repeatEventMonthTextView;
    @BindView(R.id.repeat_event_year_text_view)
    TextView repeatEventYearTextView;

    @BindView(R.id.year_picker_fragment)
    FrameLayout yearPickerFragment;


    private OptionsPickerView yearPicker;

    @Override
    public void initViews() {
        // Array order fixes each view's row value: index 0 is the on/off (never) row through 4 for
        // yearly, matching RepeatData's repeatViewSelectRow.
        repeatTypeTextViews = new TextView[]{onOffTextView ,repeatEventDayTextView, repeatEventWeekTextView, repeatEventMonthTextView, repeatEventYearTextView};
        // The button only leaves the screen; edits are already applied to the shared RepeatData,
        // so nothing is saved or undone here.
        View backImgBtn = toolbar.addLeftImageButton(R.drawable.icon_day_pressed);
        backImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popBackStack();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Timber.d("RepeatFragment create");
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        // Scoped to the activity, so any caller asking the activity's provider for RepeatViewModel
        // gets this same instance and its one RepeatData.
        final RepeatViewModel viewModel = ViewModelProviders.of(getActivity() ,factory).get(RepeatViewModel.class);
        this.initOptionYearPicker(viewModel) ;

        // Lifecycle-bound; LiveData also delivers its current value when the fragment becomes
        // active, so the screen draws once from the ViewModel's RepeatData without any click.
        viewModel.getRepeatLiveData().observe(this, new Observer<RepeatData>() {
            @Override
            public void onChanged(@Nullable RepeatData data) {
                // New adapters on each delivery make the grids redraw from the current selections;
                // gridType 0 is week and 1 is month.
                repeatWeekGrid.setAdapter(new RepeatGridAdapter(getContext() , data.getWeekData() , 0));
                repeatMonthGrid.setAdapter(new RepeatGridAdapter(getContext(),data.getMonthDate() , 1));

                for(int i=0 ;i < repeatTypeTextViews.length ; i ++ ) {
                    TextView view = repeatTypeTextViews[i];
                    // Listeners are rebound every time but point at the same RepeatData instance,
                    // since every setValue in this screen passes that object back.
                    view.setOnClickListener(new RepeatRowClickListener(i , data , viewModel));
                }

                Timber.d("repeatData.getRepeatViewSelectRow() is %d" ,data.getRepeatViewSelectRow() );

                // A row of 5 or more gets no check mark and leaves grid and picker visibility as
                // it was.
                if(data.getRepeatViewSelectRow() < repeatTypeTextViews.length) {
                    TextView selectedTextView = repeatTypeTextViews[data.getRepeatViewSelectRow()];
                    selectedTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_single_chosen, 0);

                    if(data.getRepeatViewSelectRow() == 2 ) {
                        repeatWeekGrid.setVisibility(View.VISIBLE);
                    } else {
                        repeatWeekGrid.setVisibility(View.GONE);
                    }

                    if(data.getRepeatViewSelectRow() == 3) {
                        repeatMonthGrid.setVisibility(View.VISIBLE);
                    } else {
                        repeatMonthGrid.setVisibility(View.GONE);
                    }

                    // While yearly is chosen the picker is shown into its container on every
                    // delivery, including those its own scroll callback triggers.
                    if(data.getRepeatViewSelectRow() == 4) {
                        yearPickerFragment.setVisibility(View.VISIBLE);
                        yearPicker.show(yearPickerFragment , false);
                    } else {
                        yearPickerFragment.setVisibility(View.GONE);
                    }
                }

                // Clears the check mark from every row but the chosen one; with an out-of-range
                // row all five are cleared.
                for(int i=0;i < repeatTypeTextViews.length ; i++) {
                    TextView other = repeatTypeTextViews[i];
                    if(i != data.getRepeatViewSelectRow()) {
                        other.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                }
            }
        });
    }

    TextView[] repeatTypeTextViews  ;

    /**
     * Stores only the row index; calculateRepeatExpression is not called here, so repeatExpression
     * and repeatDesc keep their old values until it runs.
     */
    class RepeatRowClickListener implements View.OnClickListener {
        private int index ;
        private RepeatData repeatData ;
        private RepeatViewModel viewModel;

        public RepeatRowClickListener(int index , RepeatData repeatData ,RepeatViewModel viewModel) {
            this.index = index ;
            this.repeatData = repeatData ;
            this.viewModel = viewModel ;
        }

        @Override
        public void onClick(View view) {
            Timber.d("click view index is %d", index);
            this.repeatData.setRepeatViewSelectRow(index);
            // LiveData dispatches on every setValue even with the same object, which is what makes
            // the observer redraw.
            viewModel.getRepeatLiveData().setValue(repeatData);
        }
    }

    /**
     * Draws ReminderItems into a grid and toggles their selection in place; the list is the
     * RepeatData's own, so taps change the shared data directly.
     */
    class RepeatGridAdapter extends BaseAdapter {
        private Context context ;
        private List<ReminderItem> items ;

        public RepeatGridAdapter(Context context , List<ReminderItem> list , int gridType) {
            this.context = context ;
            this.items = list ;
            this.gridType = gridType ;
        }

        @Override
        public int getCount() {
            return items.size() ;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        private int gridType ; // 0 week ,1 month

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // These starting values are overwritten by both branches below.
            int itemViewLayout = R.layout.item_week_view ;
            int itemViewTitleId  = R.id.week_view_title_text_view;
            int selectedTextColorId = R.color.colorTextOrange;
            int selectedStyleId = R.drawable.shape_selected_text_background;

            if(gridType == 0) {
                // week
                itemViewLayout = R.layout.item_week_view ;
                itemViewTitleId  = R.id.week_view_title_text_view;
                selectedTextColorId = R.color.colorTextOrange;
                selectedStyleId = R.drawable.shape_selected_text_background;
                // unselectedStyleId and unselectedTextColorId are fields but are reassigned on
                // every call before use, so no value carries over between cells.
                unselectedStyleId = R.drawable.shape_normal_text_background;
            } else {
                itemViewLayout = R.layout.item_month_view ;
                itemViewTitleId = R.id.month_view_title_text_view ;
                selectedTextColorId = R.color.colorDayText;
                selectedStyleId = R.drawable.shape_month_day_selected_background ;
                unselectedStyleId = R.drawable.shape_cell_text_background;
            }

            unselectedTextColorId = R.color.colorEventIndicatorBg;

            // Month cells get edge shapes by position with 7 cells per row: 0 takes the left-top
            // pair, 1 to 6 the middle-top pair, 7, 14, 21 and 28 the right-top pair, and others
            // such as 10 keep the default cell shapes.
            if(gridType == 1 ) {
                // first cell
                if(position == 0) {
                    selectedStyleId=R.drawable.shape_month_day_left_top_corner ;
                    unselectedStyleId = R.drawable.shape_left_top_corner_cell_text_background ;
                } else if(position < 7) {
                    // 7 items per row
                    selectedStyleId=R.drawable.shape_month_day_middle_top_corner_selected_background ;
                    unselectedStyleId = R.drawable.shape_middle_top_corner_cell_text_background ;
                }
                else if((position % 7) == 0) {
                    selectedStyleId = R.drawable.shape_month_day_right_top_corner ;
                    unselectedStyleId = R.drawable.shape_right_top_corner_cell_text_background ;
                }
            }

            // convertView is not reused: each call inflates a new cell, so the click listener
            // below always binds to the item at this position.
            View cellView = LayoutInflater.from(parent.getContext()).inflate(itemViewLayout ,parent ,false);
            final TextView titleTextView = cellView.findViewById(itemViewTitleId);

            final ReminderItem item = items.get(position);
            titleTextView.setText(item.getItemTitle());

            if(item.isSelected()) {
                titleTextView.setTextColor(ContextCompat.getColor(context ,selectedTextColorId ));
                titleTextView.setBackground(ContextCompat.getDrawable(context , selectedStyleId ) );
            } else {
                titleTextView.setTextColor(ContextCompat.getColor(context , unselectedTextColorId));
                titleTextView.setBackground(ContextCompat.getDrawable(context , unselectedStyleId ));
            }

            titleTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deselecting is refused when this is the only selected item, and the count
                    // loop stops once it passes 1. With only day 5 selected, tapping it leaves it
                    // selected; with days 5 and 9 selected, it clears day 5.
                    if (item.isSelected()) {
                        // 至少保留一个选中项
                        int count = 0;
                        for (ReminderItem select : items) {
                            if (select.isSelected()) {
                                count += 1;
                            }
                            if (count > 1) {
                                break;
                            }
                        }
                        if (count > 1) {
                            item.setSelected(false);
                        }
                    } else {
                        item.setSelected(true);
                    }
                    // Pushed through LiveData, so the event form takes the new days in and the
                    // fragment observer redraws the grids.
                    RepeatViewModel viewModel = ViewModelProviders.of(getActivity(), AppViewModelFactory.getInstance(getActivity().getApplication())).get(RepeatViewModel.class);
                    // Same activity-scoped ViewModel as in onActivityCreated; its current value is
                    // the RepeatData whose list this adapter just changed.
                    viewModel.getRepeatLiveData().setValue(viewModel.getRepeatLiveData().getValue());
                }
            });

            return cellView ;
        }

        private int  unselectedTextColorId;
        private int  unselectedStyleId;
    }

    /**
     * 加载年的picker 数据
     *
     */
    private void initOptionYearPicker(RepeatViewModel viewModel) {
        // Read once: the picker callbacks keep this instance, which stays current because every
        // setValue in this screen passes the same object.
        final RepeatData data = viewModel.getRepeatLiveData().getValue();
        yearPicker = new OptionsPickerBuilder(getContext() ,new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
            }
        })
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        // Wheel positions go straight into RepeatData as 0-based month and day
                        // indexes, stored whenever the wheels move; the confirm listener above
                        // does nothing.
                        data.setYearDataSelectMonthIndex(options1);
                        data.setYearDataSelectDayIndex(options2);
                        // 更新 LiveData 的值
                        viewModel.getRepeatLiveData().setValue(data);
                    }
                })
                .setLayoutRes(R.layout.picker_option_custom_year_view, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        Timber.d("picker  customLayout");
                    }
                })
                .setOutSideCancelable(false)
                .setItemVisibleCount(5)
                .setDecorView(yearPickerFragment)
                .build();

        // Month names feed the first wheel and the 31 day strings the second, with null for a
        // third, so every month lists days 1 to 31.
        yearPicker.setNPicker(data.getYearMonthData(), data.getYearDayData(),null);
        // Starts on the stored indexes so a loaded event shows its saved month and day; the third
        // position is 0 as there is no third wheel.
        yearPicker.setSelectOptions(data.getYearDataSelectMonthIndex(), data.getYearDataSelectDayIndex() , 0);
        yearPicker.setKeyBackCancelable(false) ;

    }

    @Override
    public int getContentViewLayout() {
        return R.layout.fragment_repeat;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void setListeners() {
    }

    @Override
    public void observe() {
    }
}
