/*
 * Walks a view tree depth-first. onView runs on each view before its children, starting with the
 * root itself, and afterTraverse runs once with the root when the walk is done.
 */
package com.seltatra.gaia.helper.utils;

import android.view.View;
import android.view.ViewGroup;

/** Visits every view under a view group, then tells the visitor the walk is over. */
public class ViewTraverser {

    public interface Visitor {
        void onView(View view);

        void afterTraverse(ViewGroup view);
    }

    private final Visitor visitor;

    private ViewTraverser(Visitor visitor) {
        this.visitor = visitor;
    }

    public static ViewTraverser with(Visitor visitor) {
        return new ViewTraverser(visitor);
    }

    public void traverse(ViewGroup root) {
        visit(root);
        visitor.afterTraverse(root);
    }

    private void visit(View view) {
        visitor.onView(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // The child count is read after onView has run on the group, so children that onView
            // adds or removes there are reflected in the walk.
            for (int i = 0; i < group.getChildCount(); i++) visit(group.getChildAt(i));
        }
    }
}
