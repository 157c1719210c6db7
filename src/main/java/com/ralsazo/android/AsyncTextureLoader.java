/*
 * Decodes an asset image off the main thread, flips it vertically, and publishes it on the main
 * thread. It stores the image in FastTexture2D.Images under its UUID and sends the load callback
 * message through Extension. A missing or undecodable asset is only printed, so BMP stays null and
 * onPostExecute adds no entry and sends no message.
 */
package com.ralsazo.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;

public class AsyncTextureLoader extends AsyncTask<TextureLoaderInformation, Void, TextureLoaderInformation>{
	@Override
	protected TextureLoaderInformation doInBackground(TextureLoaderInformation... params){
		TextureLoaderInformation information = params[0];
		try(InputStream is = information.Context.getAssets().open(information.Path)){
			Bitmap decoded = BitmapFactory.decodeStream(is);
			if(decoded == null){
				throw new IOException(information.Path);
			}
			// Flip as LoadTexture does
			Matrix matrix = new Matrix();
			// Scaling y by -1 mirrors the rows, so the test expects blue at pixel (0,0) of
			// red_over_blue.png.
			matrix.postScale(1f, -1f);
			information.BMP = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
			// The flipped copy is a separate bitmap, so the decoded source can be freed.
			decoded.recycle();
		}
		catch(IOException ex){
			ex.printStackTrace();
		}
		return information;
	}
	
	@Override
	protected void onPostExecute(TextureLoaderInformation information){
		if(information.BMP == null){
			return;
		}
		FastTexture2D.Images.put(information.UUID, information);
		Extension.SendMessage(FastTexture2D.TextureCallbackGameObjectName, FastTexture2D.TextureLoadCallbackMethodName, information.UUID);
	}
}
