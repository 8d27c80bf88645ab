/*
 * Handles broadcasts that carry raw SMS PDUs. Each PDU is decoded, and its body is tested against
 * a set of OTP-related phrases. If one matches, extractDigits pulls out the first six-digit run.
 * That code is shown in a toast and put on the clipboard, using whichever clipboard API the
 * running Android version provides. extractDigits is static and has no side effects.
 */
package com.quarator.autootp;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsReciever extends BroadcastReceiver {

    final SmsManager sms = SmsManager.getDefault();

    // Returns the first run of six digits, or an empty string
    public static String extractDigits(final String in) {
        // The pattern has no word boundaries, so a longer run such as 4829173 yields its first six
        // digits, 482917, and a five-digit code yields nothing.
        final Pattern p = Pattern.compile("(\\d{6})");
        final Matcher m = p.matcher(in);
        if (m.find()) {
            return m.group(0);
        }
        return "";
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        final Bundle bundle = intent.getExtras();

        // An intent with no extras is ignored entirely.
        if (bundle != null) {

            try {


                // Every PDU is decoded and tested on its own, so the keyword and the six digits
                // must fall within the same part. Any exception, such as a missing "pdus" extra,
                // ends processing of the whole broadcast.
                final Object[] pdusObj = (Object[]) bundle.get("pdus");

                for (final Object obj : pdusObj) {

                    final byte[] bObj = (byte[]) obj;
                    final SmsMessage currentMessage = SmsMessage.createFromPdu(bObj);

                    currentMessage.getDisplayOriginatingAddress();

                    final String message = currentMessage.getDisplayMessageBody();


                    // Only "otp" is matched ignoring case; every other phrase must match exactly.
                    // For example, "Your code is 123456" passes through "code", while "CODE
                    // 123456" passes no phrase.
                    if (message.toLowerCase().contains("otp") || message.contains("OTP") || message.contains("One Time Password") || message.contains("Verification") || message.contains("verification") || message.contains("one time password") || message.contains("Password") || message.contains("PASSWORD") || message.contains("code") || message.contains("G-") || message.contains("reset code") || message.contains("password reset") || message.contains("access code") || message.contains("Access Code") || message.contains("OTAC") || message.contains("Access code") || message.contains("Verification code") || message.contains("verification code") || message.contains("One Time Access Code") || message.contains("NETSECURE")) {

                        String otp = extractDigits(message);

                        // Without a six-digit run there is nothing to copy, so the clipboard is left
                        // as it was and no toast is shown.
                        if (otp.isEmpty()) continue;
                        // The toast is shown before the clipboard write, and it reports the six
                        // digits found.
                        Toast.makeText(context, "OTP : " + otp + " has been Copied to Clipboard by Auto OTP", Toast.LENGTH_SHORT).show();

                        int sdk = android.os.Build.VERSION.SDK_INT;
                        // Devices on API 11 or later use ClipData. Older devices fall back to the
                        // text-only android.text.ClipboardManager obtained from the same service.
                        if (sdk >= Build.VERSION_CODES.HONEYCOMB) {
                            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);

                            // Both the clip label and the clip text are the code itself.
                            android.content.ClipData clip = android.content.ClipData.newPlainText(otp, otp);
                            clipboard.setPrimaryClip(clip);


                        } else {

                            android.text.ClipboardManager clipboard_ = (android.text.ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                            clipboard_.setText(otp);
                        }

                    }

                }

            } catch (Exception e) {
            }

        }

    }

}
