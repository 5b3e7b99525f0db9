package lorlelin;

public interface StateListener {
    /**
     * 蓝牙状态发生改变时回调监听
     *
     * @param state 状态
     */
    void onStateChanged(int state);
}
