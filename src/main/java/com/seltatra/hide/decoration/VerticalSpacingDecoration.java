/*
 * Adds the same top and bottom inset to every RecyclerView item and none at the sides, with the
 * size given in pixels or as a dimension resource.
 */
package com.seltatra.hide.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;

public class VerticalSpacingDecoration extends androidx.recyclerview.widget.RecyclerView.ItemDecoration {
    private int spacing;

    public VerticalSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, androidx.recyclerview.widget.RecyclerView parent, androidx.recyclerview.widget.RecyclerView.State state) {
        // Left and right stay 0, so items keep their full width, and two stacked items end up 2 ×
        // spacing apart.
        outRect.set(0, spacing, 0, spacing);
    }

    public VerticalSpacingDecoration(@NonNull Context context, @DimenRes int spacingResId) {
        this(context.getResources().getDimensionPixelSize(spacingResId));
    }
}
