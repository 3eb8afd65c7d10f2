/*
 * Checks the start flow. On first launch WelcomeActivity gives way to GuideActivity and finishes,
 * and the guide's Start button opens HomeActivity. A later launch of WelcomeActivity goes straight
 * to HomeActivity, so the guide is not shown again.
 */
package com.taldatra.ssqjhssds;

import com.taldatra.ssqjhssds.page.home.activity.HomeActivity;
import com.taldatra.ssqjhssds.page.welcome.GuideActivity;
import com.taldatra.ssqjhssds.page.welcome.WelcomeActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void firstLaunchShowsGuideThenHomeAndLaterLaunchesGoHome() {
        WelcomeActivity welcome = launch(WelcomeActivity.class);
        idle(1100);
        GuideActivity guide = follow(GuideActivity.class);
        assertTrue(welcome.isFinishing());

        click(guide.findViewById(R.id.Start));
        follow(HomeActivity.class);

        launch(WelcomeActivity.class);
        idle(1100);
        follow(HomeActivity.class);
    }
}
