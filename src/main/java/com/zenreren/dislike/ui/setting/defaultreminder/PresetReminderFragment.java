/*
 * Lets the user pick one morning and one evening reminder time from preset lists, and saves the
 * choice on leaving. onActivityCreated rebuilds the activity-scoped PresetReminderViewModel's data
 * from the stored times and hands it to the adapter. It also sets a click handler that changes
 * selection flags directly on the shared item objects. The back button then calls
 * setUserForUpdateiveData, which reads those same objects, stores the chosen times and starts the
 * server update. The update result is only logged.
 */
package com.zenreren.dislike.ui.setting.defaultreminder;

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
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.ui.event.ReminderItem;
import com.zenreren.dislike.view.Toolbar;
import com.zenreren.dislike.vo.User;

import java.util.List;

import timber.log.Timber;
import unnamed.AppViewModelFactory;

public class PresetReminderFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.preset_reminder_list)
    ListView mGroupListView;

    public static PresetReminderFragment create() {
        return new PresetReminderFragment();
    }

    @Override
    public int getContentViewLayout() {
        return R.layout.preset_reminder_layout;
    }

    /**
     * The view model reads the selection from its current PresetReminderData, so no arguments are
     * passed.
     */
    private void postSettingToServer() {
        Timber.d("postSettingToServer");
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        PresetReminderViewModel viewModel = ViewModelProviders.of(getActivity(), factory).get(PresetReminderViewModel.class);
        viewModel.setUserForUpdateiveData();

    }

    @Override
    public void initViews() {
        toolbar.setCenterTitle(R.string.preset_reminder_title);
        toolbar.setCenterTitleSize(getResources().getDimension(R.dimen.toolbarText1));
        toolbar.addLeftImageButton(R.drawable.ic_back).setOnClickListener(v -> {
            // The post runs before the pop. Setting the update input calls postUserSetting at once
            // only while this fragment's result observer is still active, which the switchMap
            // needs.
            postSettingToServer();
            popBackStack();
        });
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

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        PresetReminderViewModel viewModel = ViewModelProviders.of(getActivity(), factory).get(PresetReminderViewModel.class);
        // Rebuilt from the stored times, so a choice left without saving does not show as saved.
        viewModel.setPresetReminderData();
        PresetReminderAdapter adapter = new PresetReminderAdapter(getContext());
        mGroupListView.setAdapter(adapter);
        mGroupListView.setDivider(null);
        // Receives the value posted by setPresetReminderData. Each call refills the adapter and
        // replaces the click listener with one bound to this data.
        viewModel.getPresetReminderLiveData().observe(this, new Observer<PresetReminderData>() {
            @Override
            public void onChanged(@Nullable PresetReminderData presetReminderData) {
                if (presetReminderData != null) {
                    // Positions in this list match the rows shown, separators included.
                    List<ReminderItem> list = adapter.setmData(presetReminderData.getData());
                    mGroupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            ReminderItem clickItem = list.get(position);
                            // Tapping the selected item does nothing, so a group cannot lose its
                            // selection. Title and separator rows are marked shouldNotSelected and
                            // are ignored too.
                            if (clickItem.isSelected()) {
                                return;
                            } else if (clickItem.isShouldNotSelected()) {
                                return;
                            } else {
                                //不管怎么样选择，至少会选中时间项
                                // 比如0代表上午列表，1代表下午列表
                                int selectRow = 0;
                                // Finds which group holds the clicked title; the titles are
                                // distinct across groups. Example: the rows are the morning title,
                                // 8:00, 9:00, 10:00, a separator, the evening title, 19:00, 20:00,
                                // 21:00 and a separator, so position 3 is 10:00 and selectRow
                                // becomes 0.
                                for (int i = 0; i < presetReminderData.getData().size(); i++) {
                                    for (ReminderItem reminderItem : presetReminderData.getData().get(i)) {
                                        if (reminderItem.getItemTitle().equals(clickItem.getItemTitle())) {
                                            selectRow = i;
                                            break;
                                        }
                                    }
                                }
                                // Clears every other item in that group, the title included, so
                                // each group keeps one selected time. The other group is left
                                // untouched.
                                for (ReminderItem item : presetReminderData.getData().get(selectRow)) {
                                    if (!item.getItemTitle().equals(clickItem.getItemTitle())) {
                                        item.setSelected(false);
                                    }
                                }
                                // The item was unselected to reach this branch, so this always
                                // selects it.
                                clickItem.setSelected(!clickItem.isSelected());
                                // The adapter reads isSelected from the same objects, so a redraw
                                // is enough to move the checkmark.
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        });
        // This observer keeps the update switchMap active, so postUserSetting actually runs. The
        // message is logged for any resource, whatever its status, even null.
        viewModel.getUpdateResult().observe(this, new Observer<Resource<User>>() {
            @Override
            public void onChanged(@Nullable Resource<User> userResource) {
                Timber.d("update user setting success");
            }
        });
    }

}
