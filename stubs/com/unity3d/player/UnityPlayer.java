// Stand-in for Unity's player class, which the game brings at run time; the jar leaves it out.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer{
	public static Activity currentActivity;
	
	public static void UnitySendMessage(String gameObject, String method, String message){
		System.out.println(gameObject + "." + method + "(" + message + ")");
	}
}
