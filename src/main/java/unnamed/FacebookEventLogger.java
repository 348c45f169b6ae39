/*
 * Subclass of AppEventsLogger that only passes its three constructor arguments to the superclass
 * and adds nothing.
 */
package unnamed;

import com.facebook.AccessToken;
import com.facebook.appevents.AppEventsLogger;

class FacebookEventLogger extends AppEventsLogger {

    FacebookEventLogger(String contextName, String applicationId, AccessToken accessToken) {
        super(contextName, applicationId, accessToken);
    }


}
