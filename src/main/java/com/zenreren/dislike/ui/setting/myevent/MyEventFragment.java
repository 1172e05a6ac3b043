/*
 * Shows the user's events as a list and opens the event editor for a tapped one. Once the activity
 * exists, a fragment-scoped MyEventViewModel is obtained through the shared AppViewModelFactory
 * and its LiveData is observed. Each update that carries a list has events of type 5 or 1 removed,
 * then gets a new adapter and click listener built over that same list. Toolbar setup happens
 * separately in initViews because it does not depend on loaded data.
 */
package com.zenreren.dislike.ui.setting.myevent;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.zenreren.dislike.R;
import com.zenreren.dislike.arch.BaseFragment;
import com.zenreren.dislike.db.models.UserEvent;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.ui.event.CreateEventFragment;
import com.zenreren.dislike.view.Toolbar;

import java.util.Iterator;
import java.util.List;

import unnamed.AppViewModelFactory;
import unnamed.UiUtils;

public class MyEventFragment extends BaseFragment {

    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    public static MyEventFragment create() {
        return new MyEventFragment();
    }

    @Override
    public int getContentViewLayout() {
        return R.layout.fragment_mysubscription;
    }

    /**
     * Removes every event of type 5 or 1 in place. It removes through the Iterator, so deleting
     * during the walk does not throw ConcurrentModificationException. The caller passes the list
     * held by the Resource, so that list is changed as well. An empty list stays empty.
     */
    private void filterUserEvent(List<UserEvent> userEvents) {

        for (Iterator<UserEvent> iterator = userEvents.iterator(); iterator.hasNext();) {
            UserEvent event = iterator.next();
            if (event.getEventType() == 5
                    || event.getEventType() == 1) {
                iterator.remove();
            }
        }
    }

    @Override
    public void initViews() {
        // Title and back arrow do not depend on the loaded data, so they are set once here; the
        // arrow's click calls popFragment.
        toolbar.setCenterTitle(R.string.menu_my_event);
        toolbar.setCenterTitleSize(getResources().getDimension(R.dimen.font_size_1_5_normal));
        toolbar
                .addLeftImageButton(R.drawable.ic_arrow_back_white_24dp)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popFragment();
                    }
                });
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void observe() {

    }


    /**
     * The view model belongs to this fragment, so each visit asks the server for the list again.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        MyEventViewModel viewModel = ViewModelProviders.of(this, factory).get(MyEventViewModel.class);

        mListView.setDivider(null);
        // The observer is tied to this fragment's lifecycle. An update whose data is null leaves
        // the adapter already on the list untouched.
        viewModel.getUserEventLiveData().observe(this, new Observer<Resource<List<UserEvent>>>() {
            @Override
            public void onChanged(@Nullable Resource<List<UserEvent>> listResource) {

                final List<UserEvent> events = listResource.data;
                if (events != null) {
                    // Filtering runs before the adapter is built, so getCount and getView see the
                    // same shortened list. For example, five events with two of type 1 give three
                    // rows.
                    filterUserEvent(events);
                    mListView.setAdapter(new BaseAdapter() {
                        @Override
                        public int getCount() {
                            return events.size();
                        }

                        @Override
                        public Object getItem(int position) {
                            return events.get(position);
                        }

                        @Override
                        public long getItemId(int position) {
                            // Every row reports id 0; the click handler works from position
                            // instead.
                            return 0;
                        }

                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {

                            // A new row is inflated on each call; parent only supplies layout
                            // parameters because the row is not attached.
                            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_single_text_line, parent, false);
                            UserEvent event = events.get(position);

                            TextView titleView = itemView.findViewById(2131296629);
                            titleView.setText(event.getEventTitle());

                            ImageView iconView = itemView.findViewById(R.id.icon);
                            UiUtils.addListCellBorder(itemView, events, position);
                            // The icon resource is chosen from event type, repeat type and status.
                            // A result of 0 is skipped, so Glide only loads non-zero ids and the
                            // icon otherwise keeps what the layout gives it.
                            if (UiUtils.getTimelineTypeIconDrawable(
                                    event.getEventType(), event.getRepeatType(), event.getStatus()) != 0) {
                                Glide.with(getContext())
                                    .load(UiUtils.getTimelineTypeIconDrawable(
                                            event.getEventType(), event.getRepeatType(), event.getStatus()))
                                    .into(iconView);
                            }
                            return itemView;
                        }
                    });
                    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The position indexes the filtered list, so the id passed to
                            // CreateEventFragment matches the row that was tapped.
                            CreateEventFragment fragment = CreateEventFragment.create(events.get(position).getUserEventId());
                            pushFragment(fragment);
                        }
                    });

                }
            }
        });
    }
}
