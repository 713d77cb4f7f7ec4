/*
 * Shows the steps of one immediate action. newInstance serializes the action to JSON with
 * LoganSquare and stores it in the arguments, and onCreate parses it back, so the action travels
 * with the fragment's arguments. onCreateView gives the action and the inherited mCompany to
 * ActionStepsAdapter, which lists an optional header row followed by one row per step. In step
 * text, ${companyName} is replaced by the company name, and step content is rendered from Markdown
 * with clickable links.
 */
package com.synelix.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bluelinelabs.logansquare.LoganSquare;
import com.synelix.BaseFragment;
import com.synelix.R;
import com.synelix.model.Company;
import com.synelix.model.ImmediateAction;
import com.synelix.model.ImmediateActionStep;
import com.synelix.util.DividerItemDecoration;
import com.synelix.util.MarkdownHelper;

import java.io.IOException;

public class TakeActionStepsFragment extends BaseFragment {

    /**
     * Bundle key for the serialized action JSON.
     */
    private static final String EXTRA_ACTION = "action";
    @Bind(R.id.lv_action_steps)
    RecyclerView mRecyclerView;
    private ImmediateAction mImmediateAction;

    private ActionStepsAdapter mActionStepsAdapter;

    public static TakeActionStepsFragment newInstance(ImmediateAction action) {
        TakeActionStepsFragment fragment = new TakeActionStepsFragment();
        Bundle args = new Bundle();
        // If serialization throws, only the stack trace is printed and the bundle carries no
        // action entry.
        try {
            args.putString(EXTRA_ACTION, LoganSquare.serialize(action));
        } catch (IOException e) {
            e.printStackTrace();
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If parsing throws, mImmediateAction stays null and the adapter reports no rows.
            mImmediateAction = LoganSquare.parse(getArguments().getString(EXTRA_ACTION), ImmediateAction.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_take_action_steps, container, false);
        ButterKnife.bind(this, view);

        mActionStepsAdapter = new ActionStepsAdapter(inflater);
        // The adapter keeps the company because step rows read its name when binding.
        mActionStepsAdapter.setImmediateAction(mImmediateAction, mCompany);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecyclerView.setAdapter(mActionStepsAdapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        return view;
    }

    @Override
    public String getTitle() {
        return mImmediateAction.title;
    }

    public static final class ActionStepsAdapter extends RecyclerView.Adapter<ActionStepsAdapter.ViewHolder> {

        private final Context mContext;
        /**
         * View type ids; onCreateViewHolder only needs to tell header from step.
         */
        private final int VIEW_TYPE_HEADER = 1;
        private final int VIEW_TYPE_STEP = 2;

        private final LayoutInflater mLayoutInflater;
        private ImmediateAction mImmediateAction;
        private Company mCompany;

        public ActionStepsAdapter(LayoutInflater layoutInflater) {
            mLayoutInflater = layoutInflater;
            mContext = layoutInflater.getContext();
        }

        public void setImmediateAction(ImmediateAction immediateAction, Company company) {
            mImmediateAction = immediateAction;
            mCompany = company;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // A header row exists only at position 0 and only when the action has a non-empty
            // header.
            return (position == 0 && mImmediateAction != null && !TextUtils.isEmpty(mImmediateAction.header))
                ? VIEW_TYPE_HEADER
                : VIEW_TYPE_STEP;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            ViewHolder holder;
            switch (viewType) {
                case VIEW_TYPE_HEADER:
                    holder = new HeaderViewHolder(mLayoutInflater.inflate(R.layout.row_action_header, parent, false));
                    break;
                case VIEW_TYPE_STEP:
                // Any unrecognised type also gets a step row.
                default:
                    holder = new StepViewHolder(mLayoutInflater.inflate(R.layout.row_action_steps, parent, false));
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (getItemViewType(position) == VIEW_TYPE_HEADER) {
                holder.bind(mImmediateAction, 0);
            } else {
                // Shifts past the header row. Example: with a header and three steps, positions 1,
                // 2 and 3 map to steps 0, 1 and 2; with no header, positions 0 to 2 map directly.
                holder.bind(mImmediateAction, !TextUtils.isEmpty(mImmediateAction.header) ? position - 1 : position);
            }
        }

        @Override
        public int getItemCount() {
            // Step count plus one when a header is shown; for example, a header with three steps
            // gives 4, and no action gives 0.
            return mImmediateAction != null ? (mImmediateAction.steps.size() + (TextUtils.isEmpty(mImmediateAction.header) ? 0 : 1)) : 0;
        }

        /**
         * ButterKnife.bind(this) uses the runtime class, so this one constructor call fills each
         * subclass's annotated fields.
         */
        public abstract class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            /**
             * position is a step index for step rows; header rows ignore it.
             */
            public abstract void bind(ImmediateAction immediateAction, int position);
        }

        public class StepViewHolder extends ViewHolder {
            @Bind(R.id.tv_title)
            TextView mTvTitle;
            @Bind(R.id.tv_content)
            TextView mTvContent;

            public StepViewHolder(View itemView) {
                super(itemView);
            }

            public void bind(ImmediateAction immediateAction, int position) {

                // position is already a step index, adjusted for the header in onBindViewHolder.
                ImmediateActionStep actionStep = immediateAction.steps.get(position);

                // Visibility is set on both branches because holders are reused, so a row with no
                // title must hide a title left over from an earlier bind.
                if (!TextUtils.isEmpty(actionStep.title)) {
                    mTvTitle.setVisibility(View.VISIBLE);
                    // Only the literal ${companyName} placeholder is substituted.
                    mTvTitle.setText(actionStep.title.replace("${companyName}", mCompany.name));
                } else {
                    mTvTitle.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(actionStep.content)) {
                    mTvContent.setVisibility(View.VISIBLE);
                    mTvContent.setText(MarkdownHelper.getSpannedFromMarkdown(actionStep.content.replace("${companyName}", mCompany.name), mContext));
                    // LinkMovementMethod makes the link spans in the Markdown text respond to
                    // taps.
                    mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    mTvContent.setVisibility(View.GONE);
                }
            }
        }

        public class HeaderViewHolder extends ViewHolder {
            @Bind(R.id.tv_title)
            TextView mTvTitle;

            public HeaderViewHolder(View itemView) {
                super(itemView);
            }

            public void bind(ImmediateAction immediateAction, int position) {
                // The header is shown as is, with no placeholder substitution or Markdown.
                mTvTitle.setText(immediateAction.header);
            }
        }
    }
}
