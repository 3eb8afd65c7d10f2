package com.taldatra.ssqjhssds.page.welcome;

/**
 * Posted with the splash delay, it calls leaveSplash on the held activity.
 */
final class StartupTask implements Runnable {
  private final WelcomeActivity activity;

  private StartupTask(WelcomeActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(WelcomeActivity welcomeActivity) {
    return new StartupTask(welcomeActivity);
  }

  @Override
  public void run() {
    activity.leaveSplash();
  }

}
