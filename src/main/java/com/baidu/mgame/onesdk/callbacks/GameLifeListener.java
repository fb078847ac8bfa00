/*
 * Lifecycle hooks the game forwards, plus a status-coded callback that carries arguments.
 */
package com.baidu.mgame.onesdk.callbacks;

import java.util.Map;

/**
 * 游戏的生命周期回调
 */
public interface GameLifeListener {
    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onLifeCallBack(int status, Map<String, Object> args);
}
