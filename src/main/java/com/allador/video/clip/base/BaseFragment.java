/*
 * Base for fragment pages: onCreateView inflates the layout id a subclass returns from
 * getLayoutId, binds its ButterKnife fields to that view and stores the host activity.
 * onViewCreated then calls initViews, so subclasses set up their views there with bindings already
 * in place.
 */
package com.allador.video.clip.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

/**
 * Base of every page: layout from getLayoutId(), ButterKnife binding, then initViews().
 */
public abstract class BaseFragment extends Fragment {
    protected FragmentActivity activity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        // Set each time the view is created, so a subclass that reads activity before onCreateView
        // sees null.
        activity = getActivity();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() 此时已可用
        initViews();
    }

    protected abstract int getLayoutId();

    protected void initViews() {
    }
}
