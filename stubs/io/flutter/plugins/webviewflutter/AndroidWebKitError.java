// Stand-in for webview_flutter's error: a code, a message and details, replied as they are.
package io.flutter.plugins.webviewflutter;

/**
 * The plugin's error extends Throwable, not RuntimeException.
 */
public class AndroidWebKitError extends RuntimeException {
    public final String code;
    public final String message;
    public final Object details;

    public AndroidWebKitError(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.message = message;
        this.details = details;
    }
}
