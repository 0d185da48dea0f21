/*
 * Gives every RecyclerView item the same inset on all four sides, with the size given either in
 * pixels or as a dimension resource.
 */
package com.seltatra.hide.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;

public class SpacingItemDecoration extends androidx.recyclerview.widget.RecyclerView.ItemDecoration {
    private int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, androidx.recyclerview.widget.RecyclerView parent, androidx.recyclerview.widget.RecyclerView.State state) {
        // Neighbouring items each add their own inset, so the gap between two items comes to twice
        // spacing.
        outRect.set(spacing, spacing, spacing, spacing);
    }

    public SpacingItemDecoration(@NonNull Context context, @DimenRes int spacingResId) {
        this(context.getResources().getDimensionPixelSize(spacingResId));
    }
}
