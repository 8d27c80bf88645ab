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

    @Test
    public void extractDigitsTakesTheFirstSixDigitRun() {
        assertEquals("123456", SmsReciever.extractDigits("a 12345 b 123456 c 654321"));
        assertEquals("", SmsReciever.extractDigits("no code 12345"));
    }
}
