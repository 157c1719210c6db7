/*
 * Robolectric tests that drive FastTexture2D and match the exact callback text UnityPlayer prints,
 * which is captured in Messages. One test checks that a synchronous load of a missing asset throws
 * and that a real load reports an attach with a positive id. The other waits for an async load,
 * checks the flip and the load message, then attaches and checks the recycle and the attach
 * message.
 */
package com.ralsazo.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FastTexture2DTest{
	private final ByteArrayOutputStream Messages = new ByteArrayOutputStream();
	
	@Before
	public void SetUp(){
		UnityPlayer.currentActivity = Robolectric.setupActivity(Activity.class);
		FastTexture2D.SetTextureCallbackNames("Textures", "OnLoaded", "OnAttached");
		// Redirecting after setup captures only the test's own messages, and autoflush makes them
		// readable at once.
		System.setOut(new PrintStream(Messages, true));
	}
	
	@Test
	public void LoadTextureSendsAttachMessage(){
		assertThrows(RuntimeException.class, () -> FastTexture2D.LoadTexture("a0", "none.png", UnityPlayer.currentActivity));
		FastTexture2D.LoadTexture("a1", "red_over_blue.png", UnityPlayer.currentActivity);
		// The pattern [1-9][0-9]* demands a positive id without leading zeros, e.g.
		// Textures.OnAttached(a1;3).
		assertTrue(Messages.toString().trim().matches("Textures\\.OnAttached\\(a1;[1-9][0-9]*\\)"));
	}
	
	@Test
	public void AsyncLoadTextureThenAttachTextureSendMessages() throws InterruptedException{
		FastTexture2D.AsyncLoadTexture("b1", "red_over_blue.png", UnityPlayer.currentActivity);
		while(!FastTexture2D.Images.containsKey("b1")){
			Thread.sleep(10);
			// The task's result is posted to the paused main looper, so idling it runs
			// onPostExecute; otherwise the entry never appears.
			shadowOf(Looper.getMainLooper()).idle();
		}
		TextureLoaderInformation entry = FastTexture2D.Images.get("b1");
		assertEquals(Color.BLUE, entry.BMP.getPixel(0, 0));
		assertEquals("Textures.OnLoaded(b1)", Messages.toString().trim());
		
		// Clearing here leaves only the attach message for the last assertion.
		Messages.reset();
		FastTexture2D.AttachTexture("b1");
		assertTrue(entry.Result != 0);
		assertTrue(entry.BMP.isRecycled());
		assertEquals("Textures.OnAttached(b1;" + entry.Result + ")", Messages.toString().trim());
	}
}
