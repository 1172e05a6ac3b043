package com.google.firebase.components;

import android.support.annotation.GuardedBy;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

/**
 * Routes events to handlers by exact event type. Events published before
 * enablePublishingAndFlushPending() wait in pendingEvents and are delivered in publish order when
 * it runs.
 */
class EventBus implements Subscriber, Publisher {
  // executor used by subscribe(type, handler)
  private final Executor defaultExecutor;

  // handlers and their executors, keyed by event type
  @GuardedBy("this")
  private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> handlerMap =
      new HashMap();

  // events published before enablePublishingAndFlushPending() was called; null once drained
  @GuardedBy("this")
  private Queue<Event<?>> pendingEvents = new ArrayDeque();

  EventBus(Executor executor) {
    this.defaultExecutor = executor;
  }

  /**
   * Returns the live entry set of a ConcurrentHashMap. publish walks it outside the lock, and a
   * concurrent subscribe or unsubscribe does not make that walk throw.
   */
  private synchronized Set<Entry<EventHandler<Object>, Executor>> getHandlers(Event<?> event) {
    Map<EventHandler<Object>, Executor> handlersForType = this.handlerMap.get(event.getType());
    if (handlersForType == null) {
      return Collections.emptySet();
    }
    return handlersForType.entrySet();
  }

  @Override
  public void publish(Event<?> event) {
    Preconditions.checkNotNull(event);
    // The check and the enqueue share one lock, so enablePublishingAndFlushPending() cannot drain
    // pendingEvents between them and lose the event.
    synchronized (this) {
      if (this.pendingEvents != null) {
        this.pendingEvents.add(event);
        return;
      }
    }
    // Each handler runs on the executor it was subscribed with.
    for (Entry<EventHandler<Object>, Executor> handlerEntry : getHandlers(event)) {
      handlerEntry.getValue().execute(() -> deliver(handlerEntry, event));
    }
  }

  static void deliver(Entry handlerEntry, Event event) {
    ((EventHandler) handlerEntry.getKey()).handle(event);
  }

  @Override
  public synchronized <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler) {
    Preconditions.checkNotNull(type);
    Preconditions.checkNotNull(handler);
    Preconditions.checkNotNull(executor);
    // Subscribing the same handler again only replaces its executor.
    if (!this.handlerMap.containsKey(type)) {
      this.handlerMap.put(type, new ConcurrentHashMap());
    }
    ((ConcurrentHashMap) this.handlerMap.get(type)).put(handler, executor);
  }

  @Override
  public synchronized <T> void unsubscribe(Class<T> type, EventHandler<? super T> handler) {
    Preconditions.checkNotNull(type);
    Preconditions.checkNotNull(handler);
    if (this.handlerMap.containsKey(type)) {
      ConcurrentHashMap<EventHandler<Object>, Executor> classHandlers = (ConcurrentHashMap) this.handlerMap.get(type);
      classHandlers.remove(handler);
      // Empty maps are removed, so this map holds only types that have handlers.
      if (classHandlers.isEmpty()) {
        this.handlerMap.remove(type);
      }
    }
  }

  // publishes the queued events once and stops queueing further ones
  void enablePublishingAndFlushPending() {
    Queue<Event<?>> pending = null;
    // pendingEvents is taken and set to null under the lock. Its events are then published outside
    // the lock and go straight to handlers. A second call finds null and does nothing.
    synchronized (this) {
      if (this.pendingEvents != null) {
        pending = this.pendingEvents;
        this.pendingEvents = null;
      }
    }
    if (pending != null) {
      Iterator<Event<?>> iterator = pending.iterator();
      while (iterator.hasNext()) {
        publish(iterator.next());
      }
    }
  }

  @Override
  public <T> void subscribe(Class<T> type, EventHandler<? super T> handler) {
    subscribe(type, this.defaultExecutor, handler);
  }
}
