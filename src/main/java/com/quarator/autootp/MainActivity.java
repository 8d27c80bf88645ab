/*
 * Builds the launcher screen: a two-page ViewPager whose adapter creates Otpcopy for page 0 and
 * GenerateOp for the other page, then asks for RECEIVE_SMS if it has not been granted yet.
 */
package com.quarator.autootp;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;

/**
 * The launcher: swipes between the copy-OTP page and the pin page, and asks for RECEIVE_SMS so
 * that SmsReciever gets incoming messages.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // getCount caps positions at 0 and 1, so every position other than 0 here is page
                // 1.
                return position == 0 ? new Otpcopy() : new GenerateOp();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });

        String receiveSms = android.Manifest.permission.RECEIVE_SMS;
        // The check avoids showing the dialog again on every launch once the permission is held.
        if (ContextCompat.checkSelfPermission(this, receiveSms) != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous, so onCreate returns before the user answers.
            ActivityCompat.requestPermissions(this, new String[]{receiveSms}, 0);
        }
    }
}
