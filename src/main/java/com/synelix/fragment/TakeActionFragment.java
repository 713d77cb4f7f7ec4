/*
 * Lists the immediate actions of the current plan as coloured rows and, when one is tapped, pushes
 * a steps screen for that action. onCreateView binds the RecyclerView and reads the theme and the
 * action list from the inherited mCompany, using the plan and role from mContentManager. It then
 * builds ActionsAdapter with a listener that routes clicks to pushStepsFragment. A
 * LinearLayoutManager subclass gives every row a height derived from the list's measured height
 * less the app bar height, and a white divider separates rows. The adapter paints each row in its
 * action's colour and tints titles with a single colour, and icons too unless the theme turns that
 * off.
 */
package com.synelix.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.synelix.BaseFragment;
import com.synelix.R;
import com.synelix.model.ImmediateAction;
import com.synelix.model.Theme;
import com.synelix.util.DividerItemDecoration;

import java.util.List;

public class TakeActionFragment extends BaseFragment {

    /**
     * Set by ButterKnife.bind in onCreateView; null until then.
     */
    @Bind(R.id.lv_actions)
    RecyclerView mRecyclerView;

    private ActionsAdapter mActionsAdapter;
    /**
     * App bar height in pixels, cached here because the row height override subtracts it on every
     * measure.
     */
    private int mAppBarHeight;

    public static TakeActionFragment newInstance() {
        return new TakeActionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_take_action, container, false);
        ButterKnife.bind(this, view);

        Resources res = getResources();

        // getDimension returns pixels as a float; the cast drops the fraction.
        mAppBarHeight = (int) res.getDimension(R.dimen.app_bar_height);

        Theme theme = mCompany.getTheme(mContentManager.getPlan(), mContentManager.getRole());

        List<ImmediateAction> immediateActions = mCompany.getImmediateActions(mContentManager.getPlan());

        // The listener forwards taps to pushStepsFragment; the adapter exists before the layout
        // manager is set, because the height override calls its getItemCount.
        mActionsAdapter = new ActionsAdapter(inflater, immediateActions, theme, new ActionsAdapter.ActionAdapterListener() {
            @Override
            public void onActionClicked(ImmediateAction action) {
                pushStepsFragment(action);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()) {
            // Rows split the space below the app bar: a third each for up to two rows,
            // equal shares for up to five rows, otherwise 19% each.
            @Override
            public int getDecoratedMeasuredHeight(View child) {
                // Example: a measured height of 1200 px with a 200 px app bar leaves 1000; two
                // rows get 333 each (integer division), four rows get 250 and seven rows get 190.
                // The result ignores the child, so all rows share one height, recomputed on each
                // call.
                return
                    mActionsAdapter.getItemCount() <= 2
                        ? (mRecyclerView.getMeasuredHeight() - mAppBarHeight) / 3
                        : mActionsAdapter.getItemCount() <= 5
                            ? (mRecyclerView.getMeasuredHeight() - mAppBarHeight) / mActionsAdapter.getItemCount()
                            : (int) ((mRecyclerView.getMeasuredHeight() - mAppBarHeight) * 0.19f);
            }
        });

        mRecyclerView.setAdapter(mActionsAdapter);

        float density = res.getDisplayMetrics().density;
        ShapeDrawable divider = new ShapeDrawable(new RectShape());
        // The divider is 2 dp converted to pixels; at density 3.0 that is 6 px.
        divider.setIntrinsicHeight((int) (2 * density));
        divider.getPaint().setColor(Color.WHITE);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(divider, LinearLayoutManager.VERTICAL);
        // No divider is drawn under the final row, so only the gaps between rows are marked.
        dividerItemDecoration.setIgnoreLastItem(true);

        mRecyclerView.addItemDecoration(dividerItemDecoration);

        return view;
    }

    /**
     * newInstance carries the action as serialized JSON in the new fragment's arguments.
     */
    final void pushStepsFragment(ImmediateAction action) {
        pushFragment(TakeActionStepsFragment.newInstance(action), TransitionAnimator.PUSH);
    }

    @Override
    public String getTitle() {
        return getString(R.string.take_immediate_action);
    }

    @Override
    public int getAppBarColor() {
        return getResources().getColor(R.color.take_action_appbar);
    }

    /**
     * Adapter showing one row per action in list order, with a single listener shared by all rows
     * for taps.
     */
    public static final class ActionsAdapter extends RecyclerView.Adapter<ActionsAdapter.ViewHolder> {

        /**
         * Used for both the title text colour and the icon tint.
         */
        private final int mContentTintColor;
        private final Context mContext;
        private final Resources mResources;

        public interface ActionAdapterListener {
            void onActionClicked(ImmediateAction action);
        }

        private final LayoutInflater mLayoutInflater;
        private final boolean mDisableImmediateActionTint;
        private List<ImmediateAction> mImmediateActions;
        private final ActionAdapterListener mListener;

        public ActionsAdapter(LayoutInflater layoutInflater, List<ImmediateAction> immediateActions, Theme theme, ActionAdapterListener actionAdapterListener) {
            mLayoutInflater = layoutInflater;
            mContext = layoutInflater.getContext();
            mResources = mContext.getResources();
            mDisableImmediateActionTint = theme.disableImmediateActionIconTint;
            // A tint colour of 0 counts as unset and falls back to black.
            mContentTintColor = theme.immediateActionTintColor != 0 ? theme.immediateActionTintColor : Color.BLACK;
            setImmediateActions(immediateActions);
            mListener = actionAdapterListener;
        }

        public void setImmediateActions(List<ImmediateAction> immediateActions) {
            mImmediateActions = immediateActions;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.row_action, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.bind(mImmediateActions.get(position));
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty rather than failing.
            return mImmediateActions != null ? mImmediateActions.size() : 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * The last action bound to this holder; the click listener reads it at click time, so
             * a recycled holder reports the row it currently shows.
             */
            private ImmediateAction mImmediateAction;
            @Bind(R.id.tv_title)
            TextView mTvTitle;
            @Bind(R.id.img_icon)
            ImageView mImgIcon;

            private View mView;

            public ViewHolder(View itemView) {
                super(itemView);
                mView = itemView;
                ButterKnife.bind(this, itemView);
                // One listener per holder, attached once here instead of on every bind.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onActionClicked(mImmediateAction);
                    }
                });
            }

            public void bind(ImmediateAction immediateAction) {
                mView.setBackgroundColor(immediateAction.color);
                mImmediateAction = immediateAction;
                // Upper-casing uses the default locale.
                mTvTitle.setText(immediateAction.title.toUpperCase());
                mTvTitle.setTextColor(mContentTintColor);
                // mutate gives this row its own drawable state, so the colour filter does not
                // spread to other drawables loaded from the same resource.
                Drawable icon = ContextCompat.getDrawable(mContext, immediateAction.getIconRes(mResources)).mutate();
                if (!mDisableImmediateActionTint) {
                    // SRC_ATOP keeps the icon's alpha and fills its visible pixels with the tint.
                    icon.setColorFilter(mContentTintColor, PorterDuff.Mode.SRC_ATOP);
                }
                mImgIcon.setImageDrawable(icon);
            }
        }
    }
}
