/*
 * The start command's runner (see stubs/start): launches the manifest's launcher activity on the
 * stand-in device, follows the app from screen to screen and taps the texts listed in the file
 * named by -Ddevice.taps, one a line, in order. Not a test: surefire runs it only when named.
 */
package com.telletec.device;

import com.telletec.telletec.activity.SplashScreen.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppLauncher {

    @Test
    public void run() throws IOException {
        String file = System.getProperty("device.taps");
        List<String> taps = file == null || !Files.exists(Paths.get(file)) ? Collections.<String>emptyList()
                : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8);
        Device device = new Device().printing();
        device.launch(SplashScreenActivity.class);
        for (String text : taps) {
            if (text.trim().isEmpty()) {
                continue;
            }
            System.out.println("-- tap \"" + text + "\"");
            if (text.equals("back")) {
                device.back();
            } else {
                device.tap(text);
            }
        }
        System.out.println("-- waiting for the user on " + device.top().getClass().getSimpleName());
    }
}
