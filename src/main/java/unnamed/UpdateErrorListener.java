package unnamed;

import com.xuexiang.xupdate.entity.UpdateError;

public interface UpdateErrorListener{
    /**
     * Called with the error whenever an update step fails.
     */
    void onFailure(UpdateError updateError);
}
