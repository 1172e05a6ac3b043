/*
 * Wraps a value of any type with a status of success, error or loading and an optional message, so
 * a caller can read the state of a load from one object. The three static factories fix the status
 * and decide which fields are filled.
 */
package com.zenreren.dislike.repositories.base;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class Resource<T> {
    @NonNull
    public final Resource.Status status;
    @Nullable
    public final T data;
    @Nullable
    public final String message;

    public Resource(@NonNull Resource.Status status, @Nullable T data, @Nullable String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    public static <T> Resource<T> success(@NonNull T data) {
        return new Resource<>(Resource.Status.SUCCESS, data, null);
    }

    /**
     * Error is the only factory that sets a message. Error and loading may also carry data, which
     * can be null.
     */
    public static <T> Resource<T> error(@NonNull String msg,
                                        @Nullable T data) {
        return new Resource<>(Resource.Status.ERROR, data, msg);
    }

    public static <T> Resource<T> loading(@Nullable T data) {
        return new Resource<>(Resource.Status.LOADING, data, null);
    }

    public enum Status {SUCCESS, ERROR, LOADING}

    @Override
    public String toString() {
        return "Resource{" +
                "status=" + status +
                ", data=" + data +
                ", message='" + message + '\'' +
                '}';
    }
}
