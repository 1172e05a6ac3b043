/*
 * Turns a Retrofit result into one object with the HTTP code, the parsed body and an error text.
 * Check isSuccessful before reading body.
 */
package unnamed;

import android.support.annotation.Nullable;

import java.io.IOException;

import retrofit2.Response;

/**
 * The outcome of one server call: the body on success, otherwise the error text.
 */
public class ApiResponse<T> {

    public final int code;
    @Nullable
    public final T body;
    @Nullable
    public final String errorMessage;

    /**
     * No HTTP response exists, so 500 stands in to make isSuccessful false; errorMessage is null
     * when the throwable has no message.
     */
    public ApiResponse(Throwable error) {
        code = 500;
        body = null;
        errorMessage = error.getMessage();
    }

    public ApiResponse(Response<T> response) {
        code = response.code();
        if (response.isSuccessful()) {
            body = response.body();
            errorMessage = null;
        } else {
            // Example: a 404 with an empty error body leaves message blank, so the status line's
            // text, such as "Not Found", is used.
            String message = null;
            if (response.errorBody() != null) {
                try {
                    message = response.errorBody().string();
                } catch (IOException ignored) {
                }
            }
            if (message == null || message.trim().isEmpty()) {
                message = response.message();
            }
            body = null;
            errorMessage = message;
        }
    }

    /**
     * Goes by the code alone, so a 2xx with no body, such as 204, counts as a success with body
     * null.
     */
    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}
