package com.obberex.frame.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import rx.subscriptions.CompositeSubscription;

/**
 * Base of the app's fragments: inflates provideLayoutRes(), binds the views, and calls
 * onAfterActivityCreated() once the activity exists. A fragment that declares @Subscribe methods
 * is registered on EventBus from onCreate to onDestroy. Requests added to mSubscriptions are
 * cancelled when the view goes, so no answer lands on unbound views.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder mUnbinder;
    private boolean mRegistered;
    protected final CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (hasSubscriberMethod()) {
            EventBus.getDefault().register(this);
            mRegistered = true;
        }
    }

    private boolean hasSubscriberMethod() {
        for (Class<?> clazz = getClass(); clazz != null && clazz != BaseFragment.class; clazz = clazz.getSuperclass()) {
            for (Method method : clazz.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(provideLayoutRes(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onAfterActivityCreated();
    }

    protected abstract int provideLayoutRes();

    /**
     * Runs once the views are bound and getActivity() is set.
     */
    protected abstract void onAfterActivityCreated();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mSubscriptions.clear();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        if (mRegistered) {
            EventBus.getDefault().unregister(this);
            mRegistered = false;
        }
        super.onDestroy();
    }
}
