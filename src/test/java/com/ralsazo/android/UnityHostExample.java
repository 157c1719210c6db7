/*
 * Runs each asset named in the comma-separated textures system property through both load paths,
 * as a host game would. It makes a synchronous load under path-gl and an async load under
 * path-async, then attaches the async one and cleans up its Result. It asserts nothing.
 */
package com.ralsazo.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityHostExample{
	@Test
	public void Play() throws InterruptedException{
		UnityPlayer.currentActivity = Robolectric.setupActivity(Activity.class);
		FastTexture2D.SetTextureCallbackNames("Textures", "OnTextureLoaded", "OnTextureAttached");
		// The textures property must be set, e.g. a.png,b.png; otherwise split is called on null.
		for(String path : System.getProperty("textures").split(",")){
			FastTexture2D.LoadTexture(path + "-gl", path, UnityPlayer.currentActivity);
			String uuid = path + "-async";
			FastTexture2D.AsyncLoadTexture(uuid, path, UnityPlayer.currentActivity);
			while(!FastTexture2D.Images.containsKey(uuid)){
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			FastTexture2D.AttachTexture(uuid);
			// Result is read only after AttachTexture, which the other test shows sets it nonzero.
			FastTexture2D.CleanUpTexture(FastTexture2D.Images.get(uuid).Result);
		}
	}
}
