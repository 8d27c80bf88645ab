/*
 * Tests SmsReciever by building a raw SMS PDU and broadcasting it as SMS_RECEIVED to the
 * application context. The main looper is then run, and the clipboard and latest toast are read
 * back. receive() seeds the clipboard with "before", so an unchanged clipboard shows that the
 * receiver copied nothing.
 */
package com.quarator.autootp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsMessage;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SmsRecieverTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ClipboardManager clipboard =
            (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

    /** A GSM SMS-DELIVER PDU from 1234 with a UCS-2 body. */
    private static byte[] pdu(String body) {
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        // Only the last header byte depends on the body: it is the body's UTF-16 length in bytes.
        // For example, "Your OTP is 482913" is 18 characters, so 36.
        byte[] head = {0, 4, 4, (byte) 0x81, 0x21, 0x43, 0, 8, 0x62, 0x21, 0x61, 0, 0, 0, 0, (byte) text.length};
        byte[] pdu = new byte[head.length + text.length];
        System.arraycopy(head, 0, pdu, 0, head.length);
        System.arraycopy(text, 0, pdu, head.length, text.length);
        // Decoding the PDU back to the body rules out a malformed PDU as the cause of a failing
        // receiver test.
        assertEquals(body, SmsMessage.createFromPdu(pdu).getDisplayMessageBody());
        return pdu;
    }

    /** Sends SMS_RECEIVED the way Android does and returns the clipboard's text afterwards. */
    private String receive(Intent intent) {
        clipboard.setPrimaryClip(ClipData.newPlainText("before", "before"));
        context.sendBroadcast(intent.setAction("android.provider.Telephony.SMS_RECEIVED"));
        // sendBroadcast queues delivery on the main looper, and idle() runs it before the
        // clipboard is read.
        shadowOf(Looper.getMainLooper()).idle();
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void otpMessageIsCopied() {
        Intent intent = new Intent().putExtra("pdus", new Object[] {pdu("Your OTP is 482913")});
        assertEquals("482913", receive(intent));
        assertEquals("OTP : 482913 has been Copied to Clipboard by Auto OTP", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherMessagesAndMissingPdusChangeNothing() {
        // A six-digit run alone is not enough: without the OTP wording, the clipboard keeps
        // "before".
        assertEquals("before", receive(new Intent().putExtra("pdus", new Object[] {pdu("Lunch at 123456?")})));
        assertEquals("before", receive(new Intent().putExtra("pdus", new Object[] {pdu("Your code is 12345")})));
        // This intent has no "pdus" extra at all.
        assertEquals("before", receive(new Intent().putExtra("format", "3gpp")));
        // None of the three broadcasts may raise a toast.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void extractDigitsTakesTheFirstSixDigitRun() {
        // The five-digit run is skipped, and of the two six-digit runs the earlier one wins.
        assertEquals("123456", SmsReciever.extractDigits("a 12345 b 123456 c 654321"));
        // With no six-digit run, the result is an empty string rather than null.
        assertEquals("", SmsReciever.extractDigits("no code 12345"));
    }
}
