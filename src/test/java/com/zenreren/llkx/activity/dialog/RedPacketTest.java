/*
 * Tests the new-user reward dialog. User o1002, with the guide flag at 0, opens MainActivity, and
 * the test waits for the dialog tagged "xrhb". Once the packet view is laid out it is tapped, and
 * the test checks the amount and button text shown and that the guide flag has become 1.
 */
package com.zenreren.llkx.activity.dialog;

import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.zenreren.llkx.AppTest;
import com.zenreren.llkx.R;
import com.zenreren.llkx.activity.main.MainActivity;
import com.zenreren.llkx.base.MyApplication;
import com.zenreren.llkx.utils.AppConfig;
import com.zenreren.llkx.utils.SharedPrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class RedPacketTest extends AppTest {

    @Test
    public void newUserOpensTheRedPacket() throws Exception {
        // The flag starts at 0; the last assert checks that opening the packet sets it to 1.
        MyApplication.setMGuideArtInfo(0);
        SharedPrefsUtils.putString(MyApplication.getMappContext(), AppConfig.Companion.getOpenIdKey(), "o1002");
        // The permission is granted before the activity is built, so it is in place when
        // MainActivity starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> main.get().getSupportFragmentManager().findFragmentByTag("xrhb") != null);
        NewUserRewardDialog dialog = (NewUserRewardDialog) main.get().getSupportFragmentManager().findFragmentByTag("xrhb");
        View packet = dialog.findViewById(R.id.dialog_new_user_kai_bg);
        // The click is sent only after layout has given the packet a size.
        await(() -> packet.getWidth() > 0 && packet.getHeight() > 0);
        packet.performClick();
        TextView money = (TextView) dialog.findViewById(R.id.dialog_new_user_get_money_text);
        // The amount view counts as ready only once it is both shown and laid out.
        await(() -> money.isShown() && money.getWidth() > 0);
        assertEquals("¥0.88", money.getText().toString());
        assertEquals("查看余额", ((TextView) dialog.findViewById(R.id.dialog_new_user_look_money_btn)).getText().toString());
        assertEquals(1, MyApplication.getMGuideArtInfo());
        // This class has no @After for the activity, so the test tears it down itself.
        main.pause().stop().destroy();
    }
}
