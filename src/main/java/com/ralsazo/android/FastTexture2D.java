package com.ralsazo.android;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class FastTexture2D{
	public static HashMap<String, TextureLoaderInformation> Images = new HashMap<String, TextureLoaderInformation>();
	
	public static String TextureCallbackGameObjectName;
	public static String TextureLoadCallbackMethodName;
	public static String TextureAttachCallbackMethodName;
	
	public static void SetTextureCallbackNames(String gameObjectName, String textureLoadedCallback, String textureAttachCallback){
		TextureCallbackGameObjectName = gameObjectName;
		TextureLoadCallbackMethodName = textureLoadedCallback;
		TextureAttachCallbackMethodName = textureAttachCallback;
	}
	
	public static void AsyncLoadTexture(String uuid, String path, Context context){
		AsyncTextureLoader ATL = new AsyncTextureLoader();
		TextureLoaderInformation information = new TextureLoaderInformation();
		information.UUID = uuid;
		information.Path = path;
		information.Context = Extension.GetUnityActivity();
		ATL.execute(information);
	}
	
	public static void AttachTexture(String uuid){
		int[] textureHandles = new int[1];
		GLES20.glGenTextures(1, textureHandles, 0);
		
		// The uuid must already be in Images with a decoded BMP. A missing entry makes result null
		// here.
		TextureLoaderInformation result = Images.get(uuid);
		result.Result = textureHandles[0];
		// Bind to the texture in OpenGL
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, result.Result);

		// Set filtering properties for the texture
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);

		// Load the image.
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, result.BMP, 0);

		
		// texImage2D has copied the pixels into GL, so the bitmap can be freed. After this, BMP is
		// unusable and the same entry cannot be attached again.
		result.BMP.recycle();
		
		// Send the callback message so the image can be attached as needed.
		Extension.SendMessage(TextureCallbackGameObjectName, TextureAttachCallbackMethodName, (result.UUID + ";" + result.Result));
	}
	
	/**
	 * Loads an image from the asset library of a specified context. 
	 * @param uuid A Unique string to identify multiple textures as they complete being loaded & attached.
	 * @param path The path to the File under the assets folder.
	 * @param context Android Context, expecting Unity Activity thru the Extension Class.
	 */
	public static void LoadTexture(String uuid, String path, Context context){
		
		int[] textureHandles = new int[1];
		AssetManager assetManager = context.getAssets();
		
		GLES20.glGenTextures(1, textureHandles, 0);
		
		try{
			if(textureHandles[0] != 0){
				InputStream is = assetManager.open(path);
				Bitmap decoded = BitmapFactory.decodeStream(is);
				is.close();
				if(decoded == null){
					throw new IOException(path);
				}
				
				// Flip because of texture coordinates
				Matrix matrix = new Matrix();
				matrix.postScale(1f, -1f);
				
				// The matrix mirrors the bitmap vertically so that row 0 becomes the last row,
				// e.g. in a 256x128 image row 0 becomes row 127. The size stays the same.
				Bitmap mBitmap = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
				decoded.recycle();
				
				// Bind to the texture in OpenGL
				GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandles[0]);

				// Set filtering properties for the texture
				GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
				// NEAREST needs no mipmaps, so the texture is complete with only level 0 uploaded.
				GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);

				// Load the image.
				GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, mBitmap, 0);

				
				mBitmap.recycle();

			}
		}
		catch(IOException ex){
			ex.printStackTrace();
			CleanUpTexture(textureHandles[0]);
			textureHandles[0] = 0;
		}
		
		// GL never hands out texture name 0, so 0 means no name was generated or the load failed.
		if(textureHandles[0] == 0){
			throw new RuntimeException("Error loading texture.");
		}
		
		// The message is "uuid;handle", e.g. "a1;3".
		Extension.SendMessage(TextureCallbackGameObjectName, TextureAttachCallbackMethodName, (uuid + ";" + textureHandles[0]));
	}
	
	/**
	 * GL ignores name 0 and unknown names. This must run on the thread that holds the GL context.
	 */
	public static void CleanUpTexture(int textureID){
		int[] textures = new int[1];
		textures[0] = textureID;
		GLES20.glDeleteTextures(1, textures, 0);
	}
}
