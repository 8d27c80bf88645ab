/*
 * Inflates the copyotp layout and sets the p.ttf asset font on its txt12 text view. It adds no
 * listeners and keeps no state beyond the two fields.
 */
package com.quarator.autootp;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class Otpcopy extends Fragment {

    private TextView textViewPin;

    private Typeface fontP;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.copyotp, container, false);


        textViewPin = rootView.findViewById(R.id.txt12);

        // getActivity() is non-null while onCreateView runs, so the asset lookup can rely on it.
        fontP = Typeface.createFromAsset(getActivity().getAssets(), "p.ttf");
        textViewPin.setTypeface(fontP);

        return rootView;
    }
}
