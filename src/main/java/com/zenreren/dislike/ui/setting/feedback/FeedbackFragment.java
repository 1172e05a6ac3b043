/*
 * Runs the feedback screen: a text box for sending feedback above a list of the user's earlier
 * feedback and its replies. All wiring happens in onActivityCreated. It gets the activity-scoped
 * FeedbackViewModel and posts the stored user id, which starts the list request. It then observes
 * the list to rebuild the adapter, observes post results to clear the input and reload, and hooks
 * the submit button to the model. The rows read the user's name and avatar from the MMKV keys that
 * the login screen writes.
 */
package com.zenreren.dislike.ui.setting.feedback;

import android.app.AlertDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.R;
import com.zenreren.dislike.arch.BaseFragment;
import com.zenreren.dislike.arch.nestlistview.NestFullListView;
import com.zenreren.dislike.arch.nestlistview.NestListAdapter;
import com.zenreren.dislike.arch.nestlistview.NestViewHolder;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.view.Toolbar;
import com.zenreren.dislike.vo.ServerResponse;
import com.zenreren.dislike.vo.UserFeedBack;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;
import unnamed.AppViewModelFactory;
import unnamed.DateUtils;
import unnamed.ViewBackgroundHelper;

public class FeedbackFragment extends BaseFragment {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.lstv)
    NestFullListView mGroupListView;
    @BindView(R.id.feedBack)
    EditText feedBackContent;
    @BindView(R.id.tv_submit)
    TextView submitButton;
    @BindView(R.id.tv_list_title)
    TextView listTitleView;


    public FeedbackFragment() {
    }

    /**
     * Flattens entries into display order, each followed directly by its replies. For example, A
     * (replies r1, r2) and B (no replies) become [A, r1, r2, B]. A null input gives an empty list,
     * a null reply list adds nothing, and replies are not searched for replies of their own.
     */
    private List<UserFeedBack> convertToDisplayList(List<UserFeedBack> dataList) {
        List<UserFeedBack> displayList = new ArrayList<>();
        if (dataList != null) {
            for (UserFeedBack data : dataList) {
                displayList.add(data);
                if (data.getFeedbackReplyList() != null) {
                    displayList.addAll(data.getFeedbackReplyList());
                }
            }
        }
        return displayList;
    }

    /**
     * Factory used instead of calling the constructor directly; it takes no arguments, so there is
     * nothing to configure.
     */
    public static FeedbackFragment create() {
        return new FeedbackFragment();
    }

    @Override
    public int getContentViewLayout() {
        return R.layout.fragment_feed_back;
    }


    /**
     * Only sets up the toolbar; the back button pops this fragment off the back stack.
     */
    @Override
    public void initViews() {
        Log.d("FeedbackFragment", "init view.");

        toolbar.setCenterTitle(R.string.feedback);
        toolbar.setCenterTitleSize(getResources().getDimension(R.dimen.common_title_text_size));
        toolbar.addLeftImageButton(R.drawable.btn_back).setOnClickListener(new View.OnClickListener() { // Toolbar上左侧的返回按钮
            @Override
            public void onClick(View view) {
                FeedbackFragment.this.popBackStack();
            }
        });
    }


    @Override
    public void loadData() {

    }

    @Override
    public void observe() {
    }

    @Override
    public void setListeners() {
    }


    /**
     * The model comes from the activity's ViewModelProviders scope, so any fragment of the same
     * activity asking for FeedbackViewModel gets this same instance and its LiveData.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        final FeedbackViewModel model = ViewModelProviders.of(getActivity(), factory).get(FeedbackViewModel.class);

        MMKV mmkv = MMKV.defaultMMKV();
        // Posting the id is what triggers the list request, because the list LiveData is a
        // switchMap over this id.
        model.setUserId(mmkv.decodeString("mmkv_user_uin"));

        // Each emission builds a fresh adapter over the flattened list. A Resource whose data is
        // null leaves the current list and title untouched.
        model.getUserFeedBackList().observe(this, new Observer<Resource<List<UserFeedBack>>>() {
            @Override
            public void onChanged(@Nullable Resource<List<UserFeedBack>> listResource) {
                List<UserFeedBack> userFeedBackList = listResource.data;
                if (userFeedBackList != null) {
                    final List<UserFeedBack> data = convertToDisplayList(userFeedBackList);
                    // The list title is shown only when there is at least one row, counting
                    // replies.
                    if (data.size() > 0) {
                        listTitleView.setVisibility(View.VISIBLE);
                    } else {
                        listTitleView.setVisibility(View.GONE);
                    }
                    Timber.d("userFeedBackList size is %s", userFeedBackList.size());
                    mGroupListView.setAdapter(new NestListAdapter<UserFeedBack>(R.layout.feed_back_subview_item_layout, data) {

                        @Override
                        public void onBind(int position, UserFeedBack userFeedBack, NestViewHolder holder) {
                            Timber.d("userFeedBack title is %s", userFeedBack.getFeedBackTxt());
                            // The nick name is read again for every bound row; when it is missing
                            // or empty, the default name string is used.
                            String userName = mmkv.decodeString("mmkv_user_nick_name");
                            if (TextUtils.isEmpty(userName)){
                                userName = FeedbackFragment.this.getContext().getString(R.string.default_user_name);
                            }
                            // Rows with a positive parent id get the feedback_subview_item_left
                            // background, the fixed dislike_han name and the default header image.
                            // All other rows keep the user's own name and get the _right
                            // background.
                            if (userFeedBack.getParentId() > 0) {
                                ViewBackgroundHelper.setBackgroundKeepingPadding(holder.getConvertView(),R.drawable.feedback_subview_item_left);
                                userName = FeedbackFragment.this.getContext().getString(R.string.dislike_han);
                                ImageView headerView = (ImageView) holder.getView(R.id.iv_header);
                                headerView.setImageResource(R.drawable.bg_default_header);
                            } else {
                                ViewBackgroundHelper.setBackgroundKeepingPadding(holder.getConvertView(),R.drawable.feedback_subview_item_right);
                                ImageView headerView = (ImageView) holder.getView(R.id.iv_header);
                                // Loads the stored avatar URL with the default header as
                                // placeholder, circle-cropped. The timeout is 600000 ms, that is
                                // ten minutes.
                                Glide.with(FeedbackFragment.this.getContext()).load(mmkv.decodeString("mmkv_user_avatar")).placeholder(R.drawable.bg_default_header)
                                        .apply(RequestOptions.bitmapTransform(new CircleCrop())).apply(RequestOptions.timeoutOf(600000)).into(headerView);
                            }
                            ((TextView) holder.getView(R.id.tv_author)).setText(userName);
                            ((TextView) holder.getView(R.id.tv_title)).setText(userFeedBack.getFeedBackTxt());
                            ((TextView) holder.getView(R.id.tv_date)).setText(DateUtils.getDisplayDateString(userFeedBack.getCreateTime()));
                        }
                    });
                }
            }
        });

        // A post that succeeded clears the input and re-posts the user id. That reloads the list,
        // so the new entry appears; while loading or after a failure the text stays.
        model.getServerResponse().observe(this, new Observer<Resource<ServerResponse>>() {
            @Override
            public void onChanged(@Nullable Resource<ServerResponse> response) {
                if (response.status != Resource.Status.SUCCESS) {
                    return;
                }
                Timber.d("post feedback success");
                feedBackContent.setText("");
                // Re-posting an unchanged id still reloads, because LiveData delivers every set
                // value, even one equal to the last, and switchMap re-runs the repository call.
                model.setUserId(mmkv.decodeString("mmkv_user_uin"));
            }
        });

        // Empty text opens a dialog whose only button dismisses it, and nothing is sent.
        // TextUtils.isEmpty checks only length, so text made only of spaces is still submitted.
        submitButton.setOnClickListener(new View.OnClickListener() {// 提交按钮
            @Override
            public void onClick(View view) {
                String content = feedBackContent.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    new AlertDialog.Builder(getContext()).setMessage(getString(R.string.feed_back_content_is_empty))
                            .setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }).create().show();
                } else {
                    // Hands the text to the model, which builds the request and fires the post;
                    // the result arrives through the server-response observer above.
                    model.setUserFeedBackPostData(content);
                }
            }
        });
    }
}
