/*
 * Holds the LiveData for the subscription list screens. The list of subscription types is
 * requested from the repository once, when the view model is built. The subscriptions list is
 * fetched again each time initSubscriptionList posts to the trigger. Observers keep one stable
 * LiveData, and switchMap swaps the repository source in behind it.
 */
package com.zenreren.dislike.ui.subscription.list;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.zenreren.dislike.db.models.Subscription;
import com.zenreren.dislike.db.models.SubscriptionType;
import com.zenreren.dislike.repositories.base.Resource;

import java.util.List;

import android.arch.core.util.Function;
import unnamed.SubscriptionRepository;

public class SubscriptionViewModel extends AndroidViewModel {

  private MutableLiveData<String> listTrigger = new MutableLiveData<>();

  private LiveData<Resource<List<Subscription>>> observableSubscriptions;

  private LiveData<Resource<List<SubscriptionType>>> subscriptionTypes;

  public SubscriptionViewModel(@NonNull Application application,
      final SubscriptionRepository repository) {
    super(application);

    // The posted string is ignored. Each trigger value calls getSubscriptionList again and moves
    // observers onto the LiveData that call returns.
    observableSubscriptions = Transformations.switchMap(this.listTrigger,
        new Function<String, LiveData<Resource<List<Subscription>>>>() {
          @Override public LiveData<Resource<List<Subscription>>> apply(String input) {
            return repository.getSubscriptionList();
          }
        });

    subscriptionTypes = repository.getSubscriptioTypeList();
  }

  public LiveData<Resource<List<Subscription>>> getObservableSubscriptions() {
    return observableSubscriptions;
  }

  public LiveData<Resource<List<SubscriptionType>>> getSubscriptionTypeLiveData() {
    return subscriptionTypes;
  }

  /**
   * postValue hands the value to the main thread. Posting the same empty string again still fires,
   * because MutableLiveData does not skip equal values.
   */
  public void initSubscriptionList() {
    this.listTrigger.postValue("");
  }
}
