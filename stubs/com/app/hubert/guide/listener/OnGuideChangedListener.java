// Stand-in for the guide overlay library's (com.app.hubert.guide) listener told when a guide
// layer is shown and removed.
package com.app.hubert.guide.listener;

import com.app.hubert.guide.core.Controller;

public interface OnGuideChangedListener {
    void onShowed(Controller controller);

    void onRemoved(Controller controller);
}
