/*
 * Tracks activities in a most-recent-first list of weak references, so tracking an activity does
 * not keep it from being garbage collected. push moves an activity to the front, pop removes it
 * only when it sits at the front, and getTopActivity returns the front entry after purging
 * collected entries.
 */
package com.taldatra.ssqjhssds.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class ActivityStack {

    /**
     * Index 0 is the top of the stack, and the static list is shared by every caller.
     */
    private static List<WeakReference<Activity>> activities = new LinkedList<>();

    public static void push(Activity activity) {
        // 移除已存在
        for (WeakReference<Activity> activityRef: activities) {
            Activity current = activityRef.get();
            if (current == activity) {
                // The break right after the removal keeps the for-each iterator from advancing
                // over the modified list.
                activities.remove(activityRef);
                break;
            }
        }
        // 移除已被垃圾回收的activity
        removeDeadReferences();

        // 添加到栈首
        activities.add(0, new WeakReference<>(activity));
    }

    public static void pop(Activity activity) {
        if (activities.size() > 0) {
            // 从栈顶移除
            if (activities.get(0).get() == activity) {
                activities.remove(0);
            } else {
                // 重叠或损坏情况下，移除已被回收的
                removeDeadReferences();
            }
        }
    }

    private static void removeDeadReferences() {
        for (int i = 0; i < activities.size(); i++) {
            if (activities.get(i).get() == null) {
                // The i-- makes the loop re-check the index that the following element has just
                // shifted into.
                activities.remove(i--);
            }
        }
    }

    public static Activity getTopActivity() {
        removeDeadReferences();
        return activities.size() > 0 ? activities.get(0).get() : null;
    }
}
