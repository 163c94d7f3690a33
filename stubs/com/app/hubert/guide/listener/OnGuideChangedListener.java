// Stand-in for the guide overlay library's (com.app.hubert.guide) listener told when a guide
// layer is shown (h) and removed (i).
package com.app.hubert.guide.b;

public interface b_2 {
    void h(com.app.hubert.guide.a.b_2 controller);

    void i(com.app.hubert.guide.a.b_2 controller);
}
