/*
 * Shows a random four-digit PIN, drawn once when the view is created and again on each Generate
 * click. Save copies the shown PIN into the default SharedPreferences under "savePin" and mirrors
 * it in the saved-PIN view, which reads "0000" until something is saved. Share and copy act on
 * that saved PIN, not on the freshly generated one. While the Save button is held down, the
 * saved-PIN view is enlarged and recoloured.
 */
package com.quarator.autootp;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;

import info.hoang8f.widget.FButton;

import java.util.Random;

public class GenerateOp extends Fragment {


    private TextView textViewPin;
    private SharedPreferences pref;
    private TextView textViewSavedPin;
    private Typeface fontRanga;
    private final Random randomPin = new Random();
    private InterstitialAd interstitial;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.generateotp, container, false);
        FButton buttonGenerate = rootView.findViewById(R.id.buttonGenerate);
        textViewPin = rootView.findViewById(R.id.textViewPin);
        FButton buttonSave = rootView.findViewById(R.id.buttonSave);
        textViewSavedPin = rootView.findViewById(R.id.textViewLastGeneratedPin);
        TextView textViewBannerText = rootView.findViewById(R.id.textViewBannerText);
        FButton FABCopy = rootView.findViewById(R.id.FABPaste);
        FButton FABShare = rootView.findViewById(R.id.FABShare);



        // The typeface is loaded from the app's assets on every view creation and shared by the
        // banner, saved-PIN and current-PIN views.
        fontRanga = Typeface.createFromAsset(getActivity().getAssets(), "ranga.ttf");
        textViewBannerText.setTypeface(fontRanga);
        textViewSavedPin.setTypeface(fontRanga);

        textViewPin.setTypeface(fontRanga);


        pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        // With no stored value the default "0000" is shown, so the view is never empty.
        textViewSavedPin.setText(pref.getString("savePin", "0000"));


        // Fills the PIN view before any click, so Save always has a four-digit value to store.
        generateRandomPin();

        buttonGenerate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                generateRandomPin();
            }
        });


        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                SharedPreferences.Editor edit = pref.edit();
                edit.putString("savePin", textViewPin.getText().toString());
                // apply() writes to disk in the background but updates the in-memory preferences
                // at once, so the read on the next line already sees the new PIN.
                edit.apply();
                textViewSavedPin.setText(pref.getString("savePin", "0000"));

            }
        });


        // The touch listener runs before the click listener, and returning false leaves the event
        // unconsumed, so the Save click still fires after ACTION_UP.
        buttonSave.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    // setTextSize(float) takes sp units, so the view grows from 50sp to 70sp while
                    // pressed and returns to 50sp on release.
                    textViewSavedPin.setTextSize(70);
                    textViewSavedPin.setTextColor(Color.parseColor("#999900"));
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {

                    textViewSavedPin.setTextSize(50);
                    textViewSavedPin.setTextColor(Color.parseColor("#61F737"));

                }
                return false;
            }
        });


        FABShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // Shares the saved PIN, so an unsaved generated PIN is never sent.
                sendIntent.putExtra(Intent.EXTRA_TEXT, textViewSavedPin.getText().toString());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });

        FABCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(getActivity().getBaseContext().CLIPBOARD_SERVICE);
                int sdk = android.os.Build.VERSION.SDK_INT;


                // ClipData and the content ClipboardManager need API 11 (Honeycomb), so older
                // devices only get a toast and nothing is copied.
                if (sdk < android.os.Build.VERSION_CODES.HONEYCOMB) {

                    Toast.makeText(getActivity().getBaseContext(),
                            "Your Version of Android does not support copy/paste feature.",
                            Toast.LENGTH_SHORT).show();

                } else {

                    // "Pin Generator" is only the clip's label; the clip text is the saved PIN.
                    android.content.ClipData clip = android.content.ClipData
                            .newPlainText("Pin Generator", textViewSavedPin.getText()
                                    .toString());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(getActivity().getBaseContext(), "Pin copied to the clipboard.",
                            Toast.LENGTH_SHORT).show();
                }

            }
        });


        return rootView;
    }

    /**
     * Sole writer of textViewPin; it is called at creation and on each Generate click, and it
     * replaces the view's text with a new zero-padded value each time.
     */
    private void generateRandomPin() {


        // nextInt(10000) gives 0 to 9999; the loop pads to four digits, so 42 becomes "0042" and 7
        // becomes "0007".
        String randomNumber = randomPin.nextInt(10000) + "";
        // Left-pad with zeros to four digits
        if (randomNumber.length() < 4) {
            for (int i = 0; randomNumber.length() < 4; i++) {
                randomNumber = "0" + randomNumber;
            }
        }


        int rand = randomPin.nextInt(9999);
        if (rand % 2 == 0) ;

        textViewPin.setText(randomNumber);


    }


}
