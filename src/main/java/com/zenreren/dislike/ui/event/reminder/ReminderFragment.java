/*
 * Shows the reminder choices held by a ReminderViewModel that is shared with the activity, and
 * lets the user pick one. Once the activity is created, the fragment attaches an adapter to the
 * list and observes the reminder data. Each update recalculates the reminders, hands the data to
 * the adapter and installs a click listener over the list the adapter returns. A click marks one
 * row selected and counts its row index without section gaps. It stores that index back in the
 * data and re-posts the data, which runs the observer again.
 */
package com.zenreren.dislike.ui.event.reminder;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.zenreren.dislike.R;
import com.zenreren.dislike.arch.BaseFragment;
import com.zenreren.dislike.ui.event.ReminderItem;
import com.zenreren.dislike.view.Toolbar;

import java.util.List;

import timber.log.Timber;
import unnamed.AppViewModelFactory;

public class ReminderFragment extends BaseFragment {

    @Override
    public void initViews() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        final ReminderViewModel mViewModel = ViewModelProviders.of(getActivity(), factory).get(ReminderViewModel.class);
        toolbar.addLeftImageButton(2131165547).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack();
            }
        });
    }

    @Override
    public void setListeners() {

    }

    @Override
    public int getContentViewLayout() {
        return 2131492939;
    }

    @Override
    public void observe() {

    }

    @Override
    public void loadData() {

    }

    @BindView(R.id.toolbar)
    com.zenreren.dislike.view.Toolbar toolbar;
    @BindView(R.id.group_list)
    ListView mGroupListView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Timber.d("ReminderFragment create");
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        // Scoped to the activity, so fragments on the same activity share one instance and one
        // ReminderData.
        final ReminderViewModel mViewModel = ViewModelProviders.of(getActivity(), factory).get(ReminderViewModel.class);
        final ReminderAdapter adapter = new ReminderAdapter(getContext());
        mGroupListView.setAdapter(adapter);
        mGroupListView.setDivider(null);
        // Tied to the view lifecycle owner, so updates stop once the fragment's view is destroyed.
        mViewModel.getReminderLiveData().observe(getViewLifecycleOwner(), new Observer<ReminderData>() {
            @Override
            public void onChanged(@Nullable ReminderData reminderData) {
                // The view model sets a value in its constructor, so the first delivery here
                // carries data.
                reminderData.getReminderDataList();
                reminderData.calculateReminder(true);
                // The listener below indexes into this returned list. It is installed again on
                // every update so that it always reads the latest list.
                final List<ReminderItem> list = adapter.setmData(reminderData);
                mGroupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView parent, View view, int position, long id) {
                        //在点击完一个列表项之后，当前列表项应该被选中，其他列表项要取消选中，如果取消选中，应该更新当前选择的行
                        Timber.d("click position %s", position);
                        ReminderItem reminderItem = list.get(position);
                        if (reminderItem.isDisable() || reminderItem.getItemType() == 1) {
                            // 禁用状态不响应点击事件
                            // The gaps between sections (item type 1) don't respond either.
                            return;
                        } else {
                            // Selection is exclusive: the clicked row is set and every other row
                            // is cleared.
                            reminderItem.setSelected(true);
                            for (int j = 0; j < list.size(); j++) {
                                if (j != position) {
                                    // 取消其他列表项的选中
                                    ReminderItem otherReminderItem = list.get(j);
                                    otherReminderItem.setSelected(false);
                                }
                            }

                            // 选中行 = 选中项之前类型不为 1 的项数
                            int selectRow = 0;
                            // Example: a type-0 row at position 0, a type-1 gap at position 1, and
                            // the clicked row at position 2. The loop counts position 0, skips
                            // position 1, stops at position 2, and selectRow ends as 1.
                            for (int k = 0; k < list.size(); k++) {
                                ReminderItem selectedREminderItem = list.get(k);
                                if (selectedREminderItem.isSelected()) {
                                    break;
                                }
                                Timber.d("click reminder item: %s, type is%s", selectedREminderItem.getItemTitle(), selectedREminderItem.getItemType());
                                if (selectedREminderItem.getItemType() != 1
                                        ) {
                                    selectRow++;
                                }
                            }
                            reminderData.setReminderSelectRow(selectRow);
                            // postValue delivers later on the main thread and runs the observer
                            // above again. That observer recalculates the data, resets the adapter
                            // and replaces this listener.
                            mViewModel.getReminderLiveData().postValue(reminderData);
                            // Redraws the rows right away with the new selection flags, before the
                            // posted value arrives.
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }
}
