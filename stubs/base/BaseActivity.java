// Stand-in for Flutter's FlutterActivity: no engine or Dart runs; onCreate makes the messenger that plays the
// engine and hands it to the configure hook, where the activity registers its method channels.
package base;

import android.app.Activity;
import android.os.Bundle;

public class BaseActivity extends Activity {
    public Messenger messenger;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        messenger = new Messenger();
        configureFlutterEngine(messenger);
    }

    public void configureFlutterEngine(Messenger messenger) {
    }
}
