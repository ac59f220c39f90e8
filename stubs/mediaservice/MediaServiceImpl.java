// Stand-in for MediaBrowserServiceCompat's API 21 implementation: queued root extras and the framework service.
package mediaservice;

import android.os.Bundle;

import media.FrameworkMediaService;

import java.util.ArrayList;

public class MediaServiceImpl {
    public final ArrayList<Bundle> rootExtrasList = new ArrayList<>();
    public final FrameworkMediaService frameworkService;

    public MediaServiceImpl(FrameworkMediaService frameworkService) {
        this.frameworkService = frameworkService;
    }
}
