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
import com.google.firebase.events.Subscriber;
import unnamed.ResultPublisher;

/**
 * Routes events to handlers by exact event type. Events published before a() wait in b and are
 * delivered in publish order when a() runs.
 */
class q implements Subscriber, ResultPublisher {
  // executor used by subscribe(type, handler)
  private final Executor c;

  // handlers and their executors, keyed by event type
  @GuardedBy("this")
  private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> a =
      new HashMap();

  // events published before a() was called; null once drained
  @GuardedBy("this")
  private Queue<Event<?>> b = new ArrayDeque();

  q(Executor executor) {
    this.c = executor;
  }

  /**
   * Returns the live entry set of a ConcurrentHashMap. publish walks it outside the lock, and a
   * concurrent subscribe or unsubscribe does not make that walk throw.
   */
  private synchronized Set<Entry<EventHandler<Object>, Executor>> getHandlers(Event<?> event) {
    Map<EventHandler<Object>, Executor> handlersForType = (Map) this.a.get(event.getType());
    if (handlersForType == null) {
      return Collections.emptySet();
    }
    return handlersForType.entrySet();
  }

  @Override
  public void publish(Event<?> event) {
    Preconditions.checkNotNull(event);
    // The check and the enqueue share one lock, so a() cannot drain b between them and lose the
    // event.
    synchronized (this) {
      if (this.b != null) {
        this.b.add(event);
        return;
      }
    }
    // Each handler runs on the executor it was subscribed with.
    for (Entry<EventHandler<Object>, Executor> handlerEntry : getHandlers(event)) {
      ((Executor) handlerEntry.getValue()).execute(() -> access$2200(handlerEntry, event));
    }
  }

  static void access$2200(Entry handlerEntry, Event event) {
    ((EventHandler) handlerEntry.getKey()).handle(event);
  }

  @Override
  public synchronized <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler) {
    Preconditions.checkNotNull(type);
    Preconditions.checkNotNull(handler);
    Preconditions.checkNotNull(executor);
    // Subscribing the same handler again only replaces its executor.
    if (!this.a.containsKey(type)) {
      this.a.put(type, new ConcurrentHashMap());
    }
    ((ConcurrentHashMap) this.a.get(type)).put(handler, executor);
  }

  @Override
  public synchronized <T> void unsubscribe(Class<T> type, EventHandler<? super T> handler) {
    Preconditions.checkNotNull(type);
    Preconditions.checkNotNull(handler);
    if (this.a.containsKey(type)) {
      ConcurrentHashMap<EventHandler<Object>, Executor> classHandlers = (ConcurrentHashMap) this.a.get(type);
      classHandlers.remove(handler);
      // Empty maps are removed, so this map holds only types that have handlers.
      if (classHandlers.isEmpty()) {
        this.a.remove(type);
      }
    }
  }

  // publishes the queued events once and stops queueing further ones
  void a() {
    Queue<Event<?>> pending = null;
    // b is taken and set to null under the lock. Its events are then published outside the lock
    // and go straight to handlers. A second call finds null and does nothing.
    synchronized (this) {
      if (this.b != null) {
        Queue<Event<?>> temp = this.b;
        this.b = null;
        pending = temp;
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
    subscribe(type, this.c, handler);
  }
}
