/*
 * Carries the listeners HookCore installs, built through Builer: each buildOnClickListener call
 * replaces the one before, and create copies the current choice into a new manager.
 */
package com.obvefen.app.hooklistener;

/**
 * The listeners HookCore puts in front of the views' own ones.
 */
public class ListenerManager {
    /**
     * Package-private so HookCore reads it directly.
     */
    HookListenerContract.OnClickListener onClickListener;

    private ListenerManager(Builer builer) {
        this.onClickListener = builer.onClickListener;
    }

    public static ListenerManager create(Builer builer) {
        return new ListenerManager(builer);
    }

    public static class Builer {
        private HookListenerContract.OnClickListener onClickListener;

        public Builer buildOnClickListener(HookListenerContract.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }
    }
}
