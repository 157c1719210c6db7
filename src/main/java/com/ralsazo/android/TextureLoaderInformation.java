/*
 * Mutable record for one texture load, shared between caller, loader and FastTexture2D.
 */
package com.ralsazo.android;

import android.content.Context;
import android.graphics.Bitmap;

public class TextureLoaderInformation{
	public String UUID;
	public String Path;
	public Context Context;
	public Bitmap BMP;
	public int Result;
}
