package org.cocos2dx.lua;

import android.app.Activity;

/** The game screen that LaunchActivity opens. On a phone the engine draws into it. */
public class AppActivity extends Activity {
}
