/*
 * Under Robolectric, checks that pushing a second activity of the same class onto the shared
 * activity stack finishes the first and leaves only the second as top.
 */
package com.android.dennis.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityStackTest {

    @After
    public void tearDown() {
        // The stack is a process-wide singleton, so it is emptied after each test for the next
        // one.
        AppActivityStack.getInstance().finishAllActivities();
    }

    @Test
    public void pushingSameClassFinishesOlderInstance() {
        AppActivityStack stack = AppActivityStack.getInstance();
        // screens that earlier tests in this JVM left open are still on the (static) stack
        stack.finishAllActivities();
        // Both are plain Activity instances, so they share a class and the second push replaces
        // the first.
        Activity first = Robolectric.buildActivity(Activity.class).create().get();
        Activity second = Robolectric.buildActivity(Activity.class).create().get();

        stack.pushActivity(first);
        stack.pushActivity(second);

        assertTrue(first.isFinishing());
        assertFalse(second.isFinishing());
        assertEquals(1, stack.size());
        assertSame(second, stack.getTopActivity());
    }
}
