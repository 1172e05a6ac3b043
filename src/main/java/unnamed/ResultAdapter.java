/*
 * Supplies the failed-result hook of its base call by returning the Status itself, since a Status
 * is a Result.
 */
package unnamed;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class ResultAdapter extends ApiCallBase {
    public ResultAdapter(com.google.android.gms.common.api.GoogleApiClient mGoogleService){
        super(mGoogleService);
    }

    @Override
     public Result createFailedResult(Status status){
        return status;
    }
}
