// Stand-in for Unity's player class; the game brings the real one.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer{
	public static Activity currentActivity;
	
	public static void UnitySendMessage(String gameObject, String method, String message){
		System.out.println(gameObject + "." + method + "(" + message + ")");
	}
}
