package unnamed;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.cloudbridge.AppEventsCAPIManager;
import com.facebook.appevents.codeless.ViewIndexer;
import com.facebook.internal.Logger;
import com.facebook.login.LoginManager;

/**
 * Graph request callback whose kind picks the reaction. 0 passes the response to
 * AppEventsCAPIManager, 1 logs the user out, and any other kind logs that the app index was sent.
 */
public final class GraphResponseCallback implements GraphRequest.Callback {

    public final int kind;

    public GraphResponseCallback(int kind) {
        this.kind = kind;
    }

    @Override // com.facebook.GraphRequest.Callback
    public final void onCompleted(GraphResponse response) {
        switch (this.kind) {
            case 0:
                AppEventsCAPIManager.INSTANCE.getCAPIGSettingsFromGraphResponse$facebook_core_release(response);
                return;
            case 1:
                // The response is not inspected here, so logout happens whatever the request
                // returned, errors included.
                LoginManager.getInstance().logOut();
                return;
            default:
                Logger.Companion.log(LoggingBehavior.APP_EVENTS, ViewIndexer.class.getCanonicalName(), "App index sent to FB!");
                return;
        }
    }
}
