/*
 * Static wrappers over UnityPlayer: one returns its current activity, the other forwards a message
 * to a named game object's method.
 */
package com.ralsazo.android;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

public class Extension{
	public static Activity GetUnityActivity(){
		return UnityPlayer.currentActivity;
	}
	
	public static void SendMessage(String gameObjectName, String methodName, String message){
		UnityPlayer.UnitySendMessage(gameObjectName, methodName, message);
	}
}
