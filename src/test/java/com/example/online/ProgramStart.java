/*
 * Opens the login screen with native graphics at a 360x640dp xhdpi size and writes what its decor
 * view draws to a PNG file.
 */
package com.example.online;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start (README): launches the launcher activity under Robolectric, against the
 * stand-in server, and saves a picture of its screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProgramStart extends AppTest {

	@Test
	public void start() throws Exception {
		LoginActivity activity = start(LoginActivity.class);
		// The screen is only captured once the login button exists.
		idleUntil("login screen", () -> activity.findViewById(R.id.btnLogin) != null);
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// Drawing the decor view into an ARGB_8888 bitmap of the same size captures the whole
		// window.
		root.draw(new Canvas(bitmap));
		// The screen.file system property chooses the output path; without it
		// target/login-screen.png under the working directory is used.
		File file = new File(System.getProperty("screen.file", "target/login-screen.png")).getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so compress ignores the quality value 100.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Login screen saved to " + file);
	}
}
