/*
 * Minimal fragment that shows one string: newInstance stores the text in its arguments under the
 * key "text", and onCreateView reads it back into a TextView built in code.
 */
package com.lanrolix.happyschoolparent.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ExampleFragment extends Fragment {
    /**
     * Create it through this factory; onCreateView reads getArguments() without a null check, so a
     * fragment built without arguments throws there.
     */
    public static ExampleFragment newInstance(String text) {
        ExampleFragment fragment = new ExampleFragment();
        Bundle args = new Bundle();
        args.putString("text", text);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView tv = new TextView(getActivity());
        String text = getArguments().getString("text");
        tv.setText(text);
        return tv;
    }
}
