/*
 * Shows a markdown text as styled content with tappable links, under a given title. newInstance
 * stores both strings in the argument bundle, which Android keeps when it recreates the fragment.
 * onCreateView renders the content through MarkdownHelper, and getTitle reads the title back from
 * the same bundle.
 */
package com.synelix.fragment;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.synelix.BaseFragment;
import com.synelix.R;
import com.synelix.util.MarkdownHelper;

/**
 * A page of markdown content under its title.
 */
public class MarkdownContentFragment extends BaseFragment {

    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_CONTENT = "content";

    @Bind(R.id.tv_content) TextView mTvContent;

    /**
     * Values go into arguments rather than constructor parameters because the system rebuilds
     * fragments through the no-argument constructor.
     */
    public static MarkdownContentFragment newInstance(String title, String content) {
        MarkdownContentFragment fragment = new MarkdownContentFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_TITLE, title);
        args.putString(EXTRA_CONTENT, content);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_markdown_content, container, false);
        ButterKnife.bind(this, view);

        // The fragment has to be made by newInstance. Without arguments, getArguments returns null
        // and this line throws.
        mTvContent.setText(MarkdownHelper.getSpannedFromMarkdown(getArguments().getString(EXTRA_CONTENT), getActivity()));
        // Without a movement method the links in the text never receive taps.
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());

        return view;
    }

    @Override
    public String getTitle() {
        return getArguments().getString(EXTRA_TITLE);
    }
}
