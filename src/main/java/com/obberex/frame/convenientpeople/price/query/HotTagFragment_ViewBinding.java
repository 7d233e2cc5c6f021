/*
 * Connects HotTagFragment's eight tag views to its onTagClick handler when the fragment's view is
 * bound, and undoes that on unbind. The constructor looks up each view, keeps it in a field and
 * attaches a listener. unbind detaches every listener and clears every field, so the constructor
 * must have run first.
 */
package com.obberex.frame.convenientpeople.price.query;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obberex.frame.R;
import com.obberex.frame.base.BaseFragment_ViewBinding;

public class HotTagFragment_ViewBinding<T extends HotTagFragment> extends BaseFragment_ViewBinding<T> {

    /**
     * Each field keeps a looked-up view only so that unbind can remove its listener later.
     */
    private View view2131624370;//tv1
    private View view2131624371;//tv2
    private View view2131624372;//tv3
    private View view2131624373;//tv4
    private View view2131624374;//tv5
    private View view2131624375;//tv6
    private View view2131624376;//tv7
    private View view2131624377;//tv8

    public HotTagFragment_ViewBinding(final T target, View source) {
        super(target, source);

        // findRequiredView fails if the layout lacks the id, and this text names the handler
        // method in that failure message.
        view2131624370 = Utils.findRequiredView(source, R.id.tv1, "method 'onTagClick'");
        // DebouncingOnClickListener ignores further clicks on any debounced view until the main
        // thread has handled the current one, so a quick double tap calls onTagClick once.
        view2131624370.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                // Passes the clicked view itself, because onTagClick reads the keyword from that
                // view's text.
                target.onTagClick(v);
            }
        });
        view2131624371 = Utils.findRequiredView(source, R.id.tv2, "method 'onTagClick'");
        view2131624371.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onTagClick(v);
            }
        });
        view2131624372 = Utils.findRequiredView(source, R.id.tv3, "method 'onTagClick'");
        view2131624372.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onTagClick(v);
            }
        });
        view2131624373 = Utils.findRequiredView(source, R.id.tv4, "method 'onTagClick'");
        view2131624373.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onTagClick(v);
            }
        });
        view2131624374 = Utils.findRequiredView(source, R.id.tv5, "method 'onTagClick'");
        view2131624374.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onTagClick(v);
            }
        });
        view2131624375 = Utils.findRequiredView(source, R.id.tv6, "method 'onTagClick'");
        view2131624375.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onTagClick(v);
            }
        });
        view2131624376 = Utils.findRequiredView(source, R.id.tv7, "method 'onTagClick'");
        view2131624376.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onTagClick(v);
            }
        });
        view2131624377 = Utils.findRequiredView(source, R.id.tv8, "method 'onTagClick'");
        view2131624377.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onTagClick(v);
            }
        });

    }

    /**
     * Runs the base unbind first, then detaches all eight listeners and drops the views, so the
     * binding no longer holds the fragment's views after unbind.
     */
    @Override
    public void unbind() {
        super.unbind();

        // Each field is nulled right after its listener is removed, so unbind may run only once
        // per binding.
        view2131624370.setOnClickListener(null);
        view2131624370 = null;
        view2131624371.setOnClickListener(null);
        view2131624371 = null;
        view2131624372.setOnClickListener(null);
        view2131624372 = null;
        view2131624373.setOnClickListener(null);
        view2131624373 = null;
        view2131624374.setOnClickListener(null);
        view2131624374 = null;
        view2131624375.setOnClickListener(null);
        view2131624375 = null;
        view2131624376.setOnClickListener(null);
        view2131624376 = null;
        view2131624377.setOnClickListener(null);
        view2131624377 = null;


    }
}
