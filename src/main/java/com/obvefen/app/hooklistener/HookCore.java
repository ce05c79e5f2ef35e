/*
 * Walks an activity's whole view tree from the decor view. For each view that already has a click
 * listener, it swaps that listener, through reflection, for a wrapper that first calls the
 * ListenerManager's listener and then the original. The singleton holds no state, so a hook only
 * reaches views that exist and have listeners when startHook runs. Views added or listeners set
 * later stay unwrapped until startHook runs again.
 */
package com.obvefen.app.hooklistener;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.marvin.utils.MGLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Wraps the click listener of every view in an activity's window, so that the manager's listener runs first and
 * the view's own listener after it.
 */
public class HookCore {
    private static HookCore hookCore;

    private HookCore() {
    }

    public static synchronized HookCore getInstance() {
        if (hookCore == null) {
            hookCore = new HookCore();
        }
        return hookCore;
    }

    public void startHook(Activity activity, ListenerManager listenerManager) {
        hookViews(activity.getWindow().getDecorView(), listenerManager);
    }

    private void hookViews(View view, ListenerManager listenerManager) {
        // hasOnClickListeners skips views without a listener, so no wrapper is installed where a
        // click would do nothing.
        if (view.hasOnClickListeners()) {
            hookOnClick(view, listenerManager);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // The recursion goes as deep as the view hierarchy does.
            for (int i = 0; i < group.getChildCount(); i++) {
                hookViews(group.getChildAt(i), listenerManager);
            }
        }
    }

    // View keeps its click listener in ListenerInfo.mOnClickListener, which has no public getter.
    private void hookOnClick(View view, ListenerManager listenerManager) {
        try {
            Method getListenerInfo = View.class.getDeclaredMethod("getListenerInfo");
            getListenerInfo.setAccessible(true);
            Object listenerInfo = getListenerInfo.invoke(view);
            // Any reflection failure lands in the catch below: it is logged and the view keeps its
            // own listener.
            Field field = listenerInfo.getClass().getDeclaredField("mOnClickListener");
            field.setAccessible(true);
            View.OnClickListener original = (View.OnClickListener) field.get(listenerInfo);
            // onStart hooks again on every return to the screen: wrap each listener once.
            if (original != null && !(original instanceof HookedOnClickListener)) {
                field.set(listenerInfo, new HookedOnClickListener(original, listenerManager.onClickListener));
            }
        } catch (Exception e) {
            MGLog.i("hook click failed:" + e);
        }
    }

    private static class HookedOnClickListener implements View.OnClickListener {
        private final View.OnClickListener original;
        private final HookListenerContract.OnClickListener before;

        HookedOnClickListener(View.OnClickListener original, HookListenerContract.OnClickListener before) {
            this.original = original;
            this.before = before;
        }

        @Override
        public void onClick(View v) {
            // A manager built without a click listener leaves the wrapper calling only the
            // original.
            if (before != null) {
                before.doInListener(v);
            }
            original.onClick(v);
        }
    }
}
