/*
 * Robolectric tests driving the app's real services and screens: SMS-code broadcasts, starting the
 * SMS retriever, store links, the scan screen with mocked ML Kit scanning, and the SBP signed
 * screen. Service tests reach their targets through App.core(), so the test application must be
 * App. Time moves only through idle(), and shadows stand in for the camera, package manager and
 * started activities.
 */
package ru.fenrivex.physical;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.hardware.Camera;
import android.os.Looper;
import android.view.*;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.*;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.internal.MlKitInitProvider;
import com.google.mlkit.vision.barcode.*;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import java.nio.charset.Charset;
import java.time.Duration;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.*;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;
import ru.fenrivex.physical.google.receivers.SmsReceiver;
import ru.fenrivex.physical.subscriptions.sbp.ui.SbpSubscriptionSignedActivity;
import ru.fenrivex.physical.ui.main.payments.docs.create.sbp.SbpDocumentDraft;
import ru.fenrivex.physical.ui.main.payments.docs.verify.AbstractSignedDocumentFragment;
import ru.fenrivex.physical.ui.scan.ScanActivity;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs main-looper work due within the given seconds, moving the paused clock forward; idle(0)
     * runs only what is due now.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Registers a new local listener for the received-code event, sends each intent as a system
     * broadcast, drains the looper and returns the relayed codes in order. Receivers are never
     * unregistered, so each returned list holds only events sent after its own registration.
     */
    private List<String> retrieved(Intent... intents) {
        List<String> codes = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                codes.add(intent.getStringExtra(SmsReceiver.EXTRA_SMS_CODE));
            }
        }, new IntentFilter(SmsReceiver.EVENT_SMS_RECEIVED));
        for (Intent intent : intents) app.sendBroadcast(intent);
        idle(0);
        return codes;
    }

    /**
     * An SMS_RETRIEVED broadcast with the given status code and message body, shaped as Play
     * services sends it.
     */
    private static Intent sms(int status, String message) {
        return new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtra(SmsRetriever.EXTRA_STATUS, new Status(status))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message);
    }

    @Test
    public void smsCodeGoesToAuthCodeManagerAndLocalListenersOnlyOnSuccess() {
        // None may relay a code: a timeout despite a well-formed code, a success without one, and
        // an intent with no status or message.
        assertEquals(List.of(), retrieved(sms(CommonStatusCodes.TIMEOUT, "N 12: 345678"),
                sms(CommonStatusCodes.SUCCESS, "no code"), new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)));
        assertNull(App.core().getAuthCodeManager().get("12"));
        // From the message Your code N 12: 345678 the number is 12 and the code 345678, relayed
        // once and stored under 12.
        assertEquals(List.of("345678"), retrieved(sms(CommonStatusCodes.SUCCESS, "Your code N 12: 345678")));
        assertEquals("345678", App.core().getAuthCodeManager().get("12"));
    }

    @Test
    public void smsRetrieverStartFailsQuietlyWithoutPlayServices() {
        // Passes if neither the start call nor work it posts within a second throws while Play
        // services is unavailable.
        App.core().getSmsRetrieverStarter().startSmsRetriever(Robolectric.setupActivity(Activity.class));
        idle(1);
    }

    @Test
    public void storePageOpensInPlayStoreWhenInstalledElseOnTheWeb() {
        // The first pass has no Play Store package and expects the web link; adding the package
        // makes the second pass expect the market link.
        for (int link : new int[] {R.string.link, R.string.market_link}) {
            App.core().getAppUpdater().openInStore();
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(app.getString(link), intent.getDataString());
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
            shadowOf(app.getPackageManager()).addPackage("com.android.vending");
        }
    }

    @Test
    public void scanScreenRunsBackCameraAndFlashAndReturnsPaymentCodeInItsCharset() {
        // Default info means facing 0, CAMERA_FACING_BACK.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo()); // back
        // The screen opens its own camera, so the test relies on these flash settings reaching it.
        Camera.Parameters parameters = Camera.open(0).getParameters();
        shadowOf(parameters).setSupportedFlashModes("off", "torch");
        parameters.setFlashMode("off");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Robolectric.setupContentProvider(MlKitInitProvider.class);
        // ML Kit's decoder is native: the result is given
        String text = "ST00011|Name=ООО «Ромашка»";
        Barcode barcode = mock(Barcode.class);
        when(barcode.getRawBytes()).thenReturn(text.getBytes(Charset.forName("windows-1251")));
        BarcodeScanner scanner = mock(BarcodeScanner.class);
        when(scanner.process(any(InputImage.class))).thenReturn(Tasks.forResult(List.of(barcode)));
        try (MockedStatic<BarcodeScanning> scanning = mockStatic(BarcodeScanning.class)) {
            // The mock is returned only for options equal to QR, PDF417 and Aztec, so the widget's
            // requested formats are checked too.
            scanning.when(() -> BarcodeScanning.getClient(new BarcodeScannerOptions.Builder()
                    .setBarcodeFormats(Barcode.FORMAT_QR_CODE, Barcode.FORMAT_PDF417, Barcode.FORMAT_AZTEC).build())).thenReturn(scanner);
            var controller = Robolectric.buildActivity(ScanActivity.class).setup();
            Activity activity = controller.get();
            SurfaceView preview = activity.findViewById(R.id.preview);
            // The fake surface fires no callbacks itself, so surfaceCreated is called by hand to
            // start the camera.
            shadowOf(preview).getFakeSurfaceHolder().getCallbacks().forEach(c -> c.surfaceCreated(preview.getHolder()));
            Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(
                    activity.findViewById(R.id.qr_camera), "cameraSource"), "camera");
            View flash = activity.findViewById(R.id.btn_flash);
            // Two clicks turn the torch on then off; the button is selected only while the flash
            // is off.
            for (String mode : new String[] {"torch", "off"}) {
                flash.performClick();
                idle(1); // ButterKnife's static debouncing enables clicks
                assertEquals(mode, camera.getParameters().getFlashMode());
                assertEquals(mode.equals("off"), flash.isSelected());
            }
            // One NV21 frame for 320 by 240 pixels: 320 × 240 × 3 / 2 = 115200 bytes; its content
            // does not matter since the scanner is mocked.
            shadowOf(camera).invokePreviewCallback(new byte[320 * 240 * 3 / 2]);
            idle(0);
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertEquals(text, shadowOf(activity).getResultIntent().getStringExtra(ScanActivity.EXTRA_RESULT));
            // Pausing stops the scan, which must release the camera.
            controller.pause();
            assertTrue(shadowOf(camera).isReleased());
        }
    }

    /**
     * Opens the SBP screen with a draft holding the URL and a timeout of 5000, under the extra the
     * fragment reads as its draft.
     */
    private static Activity sbpScreen(String redirectUrl) {
        SbpDocumentDraft draft = new SbpDocumentDraft();
        draft.redirectUrl = redirectUrl;
        draft.redirectTimeout = 5000;
        return Robolectric.buildActivity(SbpSubscriptionSignedActivity.class,
                new Intent().putExtra(AbstractSignedDocumentFragment.ARG_DOCUMENT_DRAFT, draft)).setup().get();
    }

    @Test
    public void sbpScreenCountsDownToOpenRedirectUrlInANewClearedTaskAndWithoutOneCompletesStartingNothing() {
        Activity activity = sbpScreen("");
        // With an empty URL the redirect block is hidden and completing starts nothing.
        assertEquals(View.GONE, activity.findViewById(R.id.redirect_block).getVisibility());
        activity.findViewById(R.id.btn_payment_complete).performClick();
        idle(5);
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity = sbpScreen("https://bank.test/back");
        // Five seconds cover the 5000 timeout, so the countdown has opened the URL by now.
        idle(5);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://bank.test/back", intent.getDataString());
        // All three flags, so the URL opens in a new task with the old one cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
    }
}
