/*
 * Stands for a Play Services internal (obfuscated, its exact class unknown), under the name the
 * copy ResultAdapter gives it: the base of an API call on a GoogleApiClient, whose result is
 * pending until the call ends.
 */
package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BasePendingResult;

abstract class ApiCallBase extends BasePendingResult<Result> {

    ApiCallBase(GoogleApiClient client) {
        super(client);
    }
}
