package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's player activity. The engine is not rebuilt: this is a plain
 * Activity, so the game's activity runs its own code on top of it.
 */
public class UnityPlayerActivity extends Activity {
}
