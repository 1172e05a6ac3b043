/*
 * Builds the settings screen: a header showing the account and a grouped list of rows whose taps
 * push other fragments. All row taps go through one listener, which picks the target by comparing
 * the row's title with string resources. In onActivityCreated it observes the login type held by
 * an activity-scoped AccountViewModel. That type switches the header between logged-in and
 * logged-out states and shows the rows that depend on it. It also observes a feedback unread count
 * to mark the feedback row, and while started it receives login messages from the EventBus and
 * feeds them into the same view models.
 */
package com.zenreren.dislike.ui.setting;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.R;
import com.zenreren.dislike.arch.BaseFragment;
import com.zenreren.dislike.arch.grouplist.DislikeBaseListItemView;
import com.zenreren.dislike.arch.grouplist.DislikeCommonListItemView;
import com.zenreren.dislike.arch.grouplist.DislikeGroupListView;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.ui.setting.account.AccountFragment;
import com.zenreren.dislike.ui.setting.account.AccountViewModel;
import com.zenreren.dislike.ui.setting.defaultreminder.PresetReminderFragment;
import com.zenreren.dislike.ui.setting.feedback.FeedbackFragment;
import com.zenreren.dislike.ui.setting.feedback.FeedbackViewModel;
import com.zenreren.dislike.ui.setting.login.LoginFragment;
import com.zenreren.dislike.ui.setting.myevent.MyEventFragment;
import com.zenreren.dislike.ui.setting.mysubscription.MySubscriptionFragment;
import com.zenreren.dislike.ui.subscription.list.SubscriptionViewModel;
import com.zenreren.dislike.ui.today.TodayHomeViewModel;
import com.zenreren.dislike.view.Toolbar;
import com.zenreren.dislike.vo.ServerResponse;
import com.zenreren.dislike.vo.WeixinLoginMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;
import unnamed.AppViewModelFactory;

public class SettingFragment extends BaseFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.group_list_view)
    DislikeGroupListView mGroupListView;
    @BindView(R.id.user_avatar)
    AppCompatImageView userAvatar;
    @BindView(R.id.user_name)
    TextView userNameTextView;
    @BindView(R.id.login_cell)
    LinearLayout loginCell;

    /**
     * The password row, shown only for login type 2; it is kept as a field so the login type
     * observer can toggle it.
     */
    private DislikeBaseListItemView loginTypeTwoItem;
    /**
     * Shown only for login type 1, toggled by the login type observer.
     */
    private DislikeBaseListItemView loginTypeOneItem;

    /**
     * Kept so the unread count observer can set its red dot.
     */
    private DislikeBaseListItemView feedbackItem;


    /**
     * Creates each row with an icon and a title from string resources, then groups the rows into
     * three sections that share one click listener; no row has detail text or an accessory.
     */
    private void initGroupListView() {
        DislikeBaseListItemView eventItem = mGroupListView.createItemView(
                ContextCompat.getDrawable(getContext(), R.drawable.star),
                getContext().getString(R.string.my_event),
                null,
                LinearLayout.VERTICAL,
                DislikeCommonListItemView.ACCESSORY_TYPE_NONE);

        DislikeBaseListItemView presetItem = mGroupListView.createItemView(
                ContextCompat.getDrawable(getContext(), R.drawable.downward),
                getContext().getString(R.string.preset_setting),
                null,
                LinearLayout.VERTICAL,
                DislikeCommonListItemView.ACCESSORY_TYPE_NONE);



        loginTypeTwoItem=mGroupListView.createItemView(
                ContextCompat.getDrawable(getContext(),R.drawable.lock),
                getContext().getString(R.string.modify_password),
                null,
                LinearLayout.VERTICAL,
                DislikeCommonListItemView.ACCESSORY_TYPE_NONE);



        loginTypeOneItem = mGroupListView.createItemView(
                ContextCompat.getDrawable(getContext(), R.drawable.qrcode),
                getContext().getString(R.string.login_pc),
                null,
                LinearLayout.VERTICAL,
                DislikeCommonListItemView.ACCESSORY_TYPE_NONE);

        DislikeBaseListItemView allSubscriptionItem = mGroupListView.createItemView(
                ContextCompat.getDrawable(getContext(), R.drawable.list),
                getContext().getString(R.string.my_subscription),
                null,
                LinearLayout.VERTICAL,
                DislikeCommonListItemView.ACCESSORY_TYPE_NONE);



        DislikeBaseListItemView aboutItem = mGroupListView.createItemView(
                ContextCompat.getDrawable(getContext(), R.drawable.info),
                getContext().getString(R.string.about),
                null,
                LinearLayout.VERTICAL,
                DislikeCommonListItemView.ACCESSORY_TYPE_NONE);


        feedbackItem = mGroupListView.createItemView(
                ContextCompat.getDrawable(getContext(), R.drawable.message),
                getContext().getString(R.string.feedback),
                null,
                LinearLayout.VERTICAL,
                DislikeCommonListItemView.ACCESSORY_TYPE_NONE);

        // Routes a tap by the row's title, comparing the text with a string resource. A row's
        // title and its branch must therefore use the same resource, or the row does nothing when
        // tapped. The checks are separate ifs, so with distinct titles only one branch runs per
        // tap.
        View.OnClickListener itemClickListener = new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                DislikeCommonListItemView itemView = (DislikeCommonListItemView)v;
                CharSequence text = itemView.getText();
                if (getContext().getString(R.string.feedback).equals(text)){
                    FeedbackFragment feedbackFragment = FeedbackFragment.create();
                    pushFragment(feedbackFragment);
                }

                if (getContext().getString(R.string.my_subscription).equals(text)) {
                    MySubscriptionFragment mySubscriptionFragment = new MySubscriptionFragment();
                    pushFragment(mySubscriptionFragment);
                }

                if (getContext().getString(R.string.my_event).equals(text)){
                    MyEventFragment myEventFragment = MyEventFragment.create();
                    pushFragment(myEventFragment);

                }

                if (getContext().getString(R.string.preset_setting).equals(text)){
                    PresetReminderFragment presetReminderFragment = PresetReminderFragment.create();
                    pushFragment(presetReminderFragment);
                }
                if (getContext().getString(R.string.clear_cache).equals(text)){
                    MMKV.defaultMMKV().clearAll();



                }
                if (getContext().getString(R.string.about).equals(text)){
                    AboutFragment aboutFragment = AboutFragment.create();
                    pushFragment(aboutFragment);

                }

            }
        };

        DislikeGroupListView.newSection(getContext())
                .setDescription("")
                .addItemView(loginTypeTwoItem, itemClickListener)//修改密码
                .addTo(mGroupListView);

        // The password row starts hidden in its own section and appears only after the observer
        // sees login type 2.
        loginTypeTwoItem.setVisibility(View.GONE);

        // Sections appear in the order they are added: password, then preset, subscription and
        // event, then feedback and about.
        DislikeGroupListView.newSection(getContext())
                .setDescription("")
                .addItemView(presetItem, itemClickListener)
                .addItemView(allSubscriptionItem, itemClickListener)
                .addItemView(eventItem, itemClickListener)
                .addTo(mGroupListView);

        DislikeGroupListView.newSection(getContext())
                .setDescription("")
                .addItemView(feedbackItem, itemClickListener)
                .addItemView(aboutItem, itemClickListener)
                .addTo(mGroupListView);

    }

    /**
     * Fills the header from the avatar URL and nickname stored in MMKV, crops the avatar to a
     * circle, and makes a tap on the header open the account screen.
     */
    private void loginViewSetting(){
        MMKV defaultMMKV = MMKV.defaultMMKV();
        String avatar = defaultMMKV.decodeString("mmkv_user_avatar");
        String nickName = defaultMMKV.decodeString("mmkv_user_nick_name");
        Glide.with(this.getContext()).load(avatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(userAvatar);
        userNameTextView.setText(nickName);

        loginCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AccountFragment myAccountFragment = AccountFragment.create();
                pushFragment(myAccountFragment);
            }
        });

    }

    /**
     * Clears the avatar image so the placeholder background shows, and shows the not-logged-in
     * label. A tap on the header then opens the login screen; each state change replaces the
     * previous header click listener.
     */
    private void notLoginViewSetting(){
        userAvatar.setImageDrawable(null);
        userAvatar.setBackgroundResource(R.drawable.up);
        userNameTextView.setText(getContext().getString(R.string.user_not_login));
        loginCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginFragment loginFragment = new LoginFragment();
                pushFragment(loginFragment);
            }
        });
    }


    @Override
    public void loadData() {

    }

    @Override
    public void observe() {

    }

    /**
     * Runs the group list setup, which creates the row fields that the observers in
     * onActivityCreated change.
     */
    @Override
    public void initViews() {
        Log.d("SettingFragment","init view.");
        toolbar.setCenterTitle(R.string.tab_title_setting);
        toolbar.setCenterTitleSize(getResources().getDimension(R.dimen.title_font_size));
        initGroupListView();
    }

    @Override
    public void setListeners() {

    }

    @Override
    public int getContentViewLayout() {
        return R.layout.fragment_setting;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // AccountViewModel is taken from the activity, so fragments of that activity share one
        // instance; onMessageEvent sets the login type on that same instance, which reaches the
        // observer below.
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        AccountViewModel accountViewModel = ViewModelProviders.of(getActivity(),factory).get(AccountViewModel.class);

        // Observing with the view lifecycle owner ties updates to the view's lifetime, so they
        // stop when the bound views are torn down.
        accountViewModel.getLoginType().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer loginType) {
                Timber.d("SettingFragment accountViewModel.getLoginType change, loginType is %s",loginType);

                // Any positive type counts as logged in; type 2 also shows the password row and
                // type 1 the PC login row. For example, 2 gives the logged-in header with the
                // password row visible and the PC row hidden, while 0 gives the logged-out header
                // with both hidden.
                if(loginType>0){
                    loginViewSetting();

                }else{
                    notLoginViewSetting();
                }
                if(loginType==2){
                    loginTypeTwoItem.setVisibility(View.VISIBLE);
                }else{
                    loginTypeTwoItem.setVisibility(View.GONE);
                }
                if(loginType==1){
                    loginTypeOneItem.setVisibility(View.VISIBLE);
                }else{
                    loginTypeOneItem.setVisibility(View.GONE);
                }
            }
        });

        // The feedback view model is scoped to this fragment, unlike the account one, so it lives
        // and dies with the fragment.
        FeedbackViewModel viewModel = ViewModelProviders.of(this,factory).get(FeedbackViewModel.class);
        viewModel.setUserIdUnReadCountLiveData("");
        viewModel.getUnreadCountLiveData().observe(getViewLifecycleOwner(), new Observer<Resource<ServerResponse>>() {
            @Override
            public void onChanged(@Nullable Resource<ServerResponse> serverResponseResource) {
                // Only the response payload is null-checked. A count above zero puts a red dot on
                // the feedback row, and zero removes it.
                ServerResponse serverResponse = serverResponseResource.data;
                if(serverResponse!=null) {
                    feedbackItem.showRedDot(serverResponse.getCount()>0);

                }
            }
        });

    }


    /**
     * Handles a login message posted on the EventBus and delivered on the main thread. It pushes
     * the new login type into the shared account view model, reloads the subscription list and
     * invalidates the today data source. Screens sharing these activity-scoped view models then
     * pick up the new account.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WeixinLoginMessage weixinLoginMessage){
        Timber.d("event bus on MessageEvent, user uin, nicknamme ");
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        AccountViewModel accountViewModel = ViewModelProviders.of(getActivity(),factory).get(AccountViewModel.class);
        TodayHomeViewModel todayHomeViewModel = ViewModelProviders.of(getActivity(),factory).get(TodayHomeViewModel.class);

        accountViewModel.setLoginType(weixinLoginMessage.getLoginType());
        SubscriptionViewModel subscriptionViewModel = ViewModelProviders.of(getActivity(),factory).get(SubscriptionViewModel.class);
        subscriptionViewModel.initSubscriptionList();
        todayHomeViewModel.invalidateDataSource();
    }



    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means login messages reach this
        // fragment only while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
