// Stand-in for the framework MediaBrowserService that MediaBrowserServiceCompat wraps; setSessionToken is the framework's.
package media;

import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.service.media.MediaBrowserService;

import java.util.List;

public class FrameworkMediaService extends MediaBrowserService {
    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        // Always refuses the client, whereas the compat wrapper asks MediaBrowserServiceCompat's
        // onGetRoot.
        return null;
    }

    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowser.MediaItem>> result) {
        result.sendResult(null);
    }
}
