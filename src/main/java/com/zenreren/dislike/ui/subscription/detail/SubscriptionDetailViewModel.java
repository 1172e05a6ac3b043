/*
 * Holds the state for a subscription detail screen by turning three input values into three
 * streams of repository results. Callers push a subscription id, a case to create or a case id to
 * delete through the setters. Each input is mapped with switchMap to the matching repository call,
 * and the screen observes the getters for the Resource that comes back. A newer input replaces the
 * previous request's stream, so observers follow only the latest request.
 */
package com.zenreren.dislike.ui.subscription.detail;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.support.annotation.NonNull;

import com.zenreren.dislike.db.models.SubscriptionCase;
import com.zenreren.dislike.db.models.SubscriptionDetail;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.vo.ServerResponse;

import android.arch.core.util.Function;
import unnamed.SubscriptionRepository;

public class SubscriptionDetailViewModel extends AndroidViewModel {

  private LiveData<Resource<SubscriptionDetail>> observableSubscriptionCase;
  /**
   * Trigger values for the switchMaps below; a repository call runs only while its result LiveData
   * has an active observer.
   */
  private MutableLiveData<String> subscriptionIdLiveData = new MutableLiveData<>();
  private MutableLiveData<SubscriptionCase> subscriptionCaseLiveData = new MutableLiveData<>();
  private MutableLiveData<String> deleteCaseIdLiveData = new MutableLiveData<>();
  private LiveData<Resource<SubscriptionCase>> postResult;
  private LiveData<Resource<ServerResponse>> deleteResult;

  public SubscriptionDetailViewModel (
          @NonNull Application application, final SubscriptionRepository repository) {
    super(application);

    // Each new id calls getSubscriptionDetail and switches observers to the returned LiveData, so
    // the previous id's stream stops being forwarded.
    observableSubscriptionCase = Transformations.switchMap(
            subscriptionIdLiveData,
            new Function<String, LiveData<Resource<SubscriptionDetail>>>() {
              @Override
              public LiveData<Resource<SubscriptionDetail>> apply (String subscriptionId) {
                return repository.getSubscriptionDetail(subscriptionId);
              }
            });

    // A case passed to setSubscriptionCaseLiveData is sent to createSubscriptionCase; if
    // postResult is never observed, the create call does not run.
    postResult = Transformations.switchMap(subscriptionCaseLiveData, new Function<SubscriptionCase, LiveData<Resource<SubscriptionCase>>>() {
      @Override
      public LiveData<Resource<SubscriptionCase>> apply(SubscriptionCase subscriptionCase) {
        return repository.createSubscriptionCase(subscriptionCase);
      }
    });

    deleteResult = Transformations.switchMap(deleteCaseIdLiveData, new Function<String, LiveData<Resource<ServerResponse>>>() {
      @Override
      public LiveData<Resource<ServerResponse>> apply(String caseId) {
        return repository.deleteSubscriptionCase(caseId);
      }
    });
  }

  public LiveData<Resource<ServerResponse>> getDeleteResult () {
    return deleteResult;
  }

  public LiveData<Resource<SubscriptionDetail>> getObservableSubscriptionCase () {
    return observableSubscriptionCase;
  }

  public LiveData<Resource<SubscriptionCase>> getPostResult () {
    return postResult;
  }

  /**
   * setValue must be called on the main thread, and each call, even with the same id, is
   * dispatched to deleteResult's switchMap while it is observed.
   */
  public void setDeleteCaseId (String caseId) {
    deleteCaseIdLiveData.setValue(caseId);
  }

  public void setSubscriptionCaseLiveData (SubscriptionCase subscriptionCase) {
    subscriptionCaseLiveData.setValue(subscriptionCase);
  }

  /**
   * The int becomes its decimal string, for example 42 becomes "42", because getSubscriptionDetail
   * is called with a String id.
   */
  public void setSubscriptionId (int subscriptionId) {
    subscriptionIdLiveData.setValue(subscriptionId + "");
  }
}
