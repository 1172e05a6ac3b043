/*
 * Lists MySubscription items, each with its title and subscribed count, and opens the subscription
 * detail screen for a tapped one. Once the activity exists, a fragment-scoped
 * MySubscriptionViewModel is obtained through the shared AppViewModelFactory and its LiveData is
 * observed. Each update with a non-null list gets a fresh adapter and click listener over it. The
 * screen reuses the event list's layout and shows every item without filtering.
 */
package com.zenreren.dislike.ui.setting.mysubscription;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenreren.dislike.R;
import com.zenreren.dislike.arch.BaseFragment;
import com.zenreren.dislike.db.models.MySubscription;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.ui.subscription.detail.SubscriptionDetailFragment;
import com.zenreren.dislike.view.Toolbar;

import java.util.List;

import unnamed.AppViewModelFactory;
import unnamed.UiUtils;

public class MySubscriptionFragment extends BaseFragment {

    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    public static MySubscriptionFragment create() {
        // No arguments are needed; the list comes from the fragment-scoped view model.
        return new MySubscriptionFragment();
    }

    @Override
    public int getContentViewLayout() {
        return R.layout.fragment_mysubscription;
    }

    @Override
    public void initViews() {
        // Toolbar setup is static here: a fixed title and size, and a back arrow that calls
        // popFragment.
        toolbar.setCenterTitle(R.string.menu_my_subscription);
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
        MySubscriptionViewModel viewModel = ViewModelProviders.of(this, factory).get(MySubscriptionViewModel.class);

        mListView.setDivider(null);
        // The observer is bound to this fragment's lifecycle. Updates whose data is null keep
        // whatever adapter is already set.
        viewModel.getMySubscriptionListLiveData().observe(this, new Observer<Resource<List<MySubscription>>>() {
            @Override
            public void onChanged(@Nullable Resource<List<MySubscription>> listResource) {

                final List<MySubscription> subscriptions = listResource.data;
                if (subscriptions != null) {
                    // Each update replaces the whole adapter, so the titles and counts shown
                    // always come from the latest list.
                    mListView.setAdapter(new BaseAdapter() {
                        @Override
                        public int getCount() {
                            return subscriptions.size();
                        }

                        @Override
                        public Object getItem(int position) {
                            return subscriptions.get(position);
                        }

                        @Override
                        public long getItemId(int position) {
                            // All rows report id 0; the click handler uses position instead.
                            return 0;
                        }

                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {

                            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_single_text_line_with_email, parent, false);
                            MySubscription subscription = subscriptions.get(position);

                            TextView titleView = itemView.findViewById(2131296600);
                            titleView.setText(subscription.getSubscriptionTitle());

                            // The view with id email holds the subscribed count in this row.
                            TextView countView = itemView.findViewById(R.id.email);
                            // Concatenating with "" selects setText's CharSequence overload; the
                            // int overload would treat the number as a string resource id.
                            countView.setText("" + subscription.getSubscribedCount());
                            UiUtils.addListCellBorder(itemView, subscriptions, position);
                            return itemView;
                        }
                    });
                    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The tapped subscription's id goes into SubscriptionDetailFragment,
                            // which keeps it in its arguments.
                            SubscriptionDetailFragment fragment = SubscriptionDetailFragment.create(subscriptions.get(position).getSubscriptionId());
                            pushFragment(fragment);
                        }
                    });

                }
            }
        });
    }

}
