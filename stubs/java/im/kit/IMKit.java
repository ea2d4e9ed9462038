package im.kit;

import android.content.Context;
import android.content.Intent;

/** Stand-in for the customer-service IM kit, which no registry serves: it opens its conversation screen. */
public class IMKit {
    private final Context mContext;

    public IMKit(Context context) {
        mContext = context;
    }

    public Intent getConversationActivityIntent() {
        return new Intent(mContext, ConversationActivity.class);
    }
}
