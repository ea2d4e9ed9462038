package im.kit;

import android.app.Activity;

/** Stand-in for the IM kit's conversation screen: it shows its title only. */
public class ConversationActivity extends Activity {
}
