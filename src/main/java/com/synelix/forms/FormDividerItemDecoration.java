/*
 * Draws the vertical list divider under form rows, leaving it out under rows whose adapter
 * positions are listed as footers.
 */
package com.synelix.forms;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.synelix.util.DividerItemDecoration;

import java.util.List;

/**
 * The theme's list divider below every form row except the section footers.
 */
public class FormDividerItemDecoration extends DividerItemDecoration {
    /**
     * Adapter positions with no divider. The list is held, not copied, so later changes to it take
     * effect on the next draw.
     */
    private final List<Integer> mFooterRows;

    public FormDividerItemDecoration(Context context, List<Integer> footerRows) {
        super(context, LinearLayoutManager.VERTICAL);
        mFooterRows = footerRows;
    }

    @Override
    protected boolean hasDivider(View child, RecyclerView parent, RecyclerView.State state) {
        return !mFooterRows.contains(parent.getChildAdapterPosition(child));
    }
}
